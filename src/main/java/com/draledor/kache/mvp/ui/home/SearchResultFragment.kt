/*
 * Shows search results as a paged list of cars. search() stores the keyword, enables loading and
 * refreshes. loadPage then asks the presenter for that keyword and page, and the presenter answers
 * through showCarList. The first answer creates the paging adapter and later answers go through
 * setData. Tapping a row opens CarDetailActivity with that car's product id.
 */
package com.draledor.kache.mvp.ui.home

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draledor.kache.R
import com.draledor.kache.di.component.SearchComponent
import com.draledor.kache.di.module.SearchModule
import com.draledor.kache.mvp.contract.CarFilterContract
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.model.entity.CarListBean
import com.draledor.kache.mvp.presenter.SearchPresenter
import com.draledor.kache.mvp.ui.BaseListFragment
import com.draledor.kache.mvp.ui.adapter.CarAdapter
import com.draledor.kache.mvp.ui.adapter.decoration.DividerItemDecoration
import com.draledor.kache.mvp.ui.buy.CarDetailActivity
import com.jess.arms.di.component.AppComponent

class SearchResultFragment : BaseListFragment<CarBean, SearchPresenter>(), CarFilterContract.View2 {

    override fun showCarList(carListBean: CarListBean) {

        if(adapter == null){
            // The first result creates a CarAdapter with paging, an empty-state text and icon, and
            // last_page as the page limit.
            setAdapterWithPaging(CarAdapter(carListBean.data as ArrayList<CarBean> ),"暂无数据",R.mipmap.ic_no_data,carListBean.last_page)
        }else{
            setData(carListBean.data as ArrayList<CarBean>)
        }

    }

    override fun showMessage(message: String) {
        com.jess.arms.utils.ArmsUtils.makeText(baseActivity,message)
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        SearchComponent.builder()
                .appComponent(appComponent)
                .searchModule(SearchModule(this))
                .build()
                .inject(this)

    }

    override fun setData(savedInstanceState: Any?) {

        // Adds a 0.5 divider in line_color and row click handling to the recycler.
        requireView().findViewById<RecyclerView>(R.id.recycler).addItemDecoration(DividerItemDecoration(baseActivity, 0.5f, R.color.line_color))

        requireView().findViewById<RecyclerView>(R.id.recycler).addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                // Position i indexes the adapter data, and the id is sent as a string under
                // "bundle1", as HomeFragment does.
                val item:CarBean = this@SearchResultFragment.adapter!!.data[i] as CarBean
                val intent = Intent(activity, CarDetailActivity::class.java)
                intent.putExtra("bundle1", item.product_id.toString())
                launchActivity(intent)
            }
        })
    }

    override fun loadPage() {
        // Until search() sets isLazyLoad, page loads send no query.
        if(isLazyLoad){
            presenter?.search(keyword,page)
        }
    }

    /**
     * Stays empty until the first search(). loadPage reads it on every page load.
     */
    private var keyword = ""

    /**
     * For example, search("abc") sets isLazyLoad, stores "abc", then calls onRefresh to reload
     * results for the new keyword.
     */
    fun search(keyword:String){
        isLazyLoad = true
        this.keyword = keyword
        onRefresh()
    }

}
