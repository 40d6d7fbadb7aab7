/*
 * Shows a paged list of sale records. loadPage asks the presenter for records using the fragment's
 * "bundle1" int argument and the current page. Each result reaches showSaleRecords: the first one
 * builds the adapter with paging, an empty-state text and icon, and last_page, and later ones go
 * to setData. This class's setData adds the row divider and a child-click listener that opens
 * SaleDetailActivity for the tapped record. showLoading and hideLoading drive the refresh
 * indicator.
 */
package com.draledor.kache.mvp.ui.sale

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerSaleRecordComponent
import com.draledor.kache.di.module.SaleRecordModule
import com.draledor.kache.mvp.contract.SaleRecordContract
import com.draledor.kache.mvp.model.entity.SaleRecordBean
import com.draledor.kache.mvp.model.entity.SaleRecordData
import com.draledor.kache.mvp.presenter.SaleRecordPresenter
import com.draledor.kache.mvp.ui.BaseListFragment
import com.draledor.kache.mvp.ui.adapter.SaleRecordAdapter
import com.draledor.kache.mvp.ui.adapter.decoration.DividerItemDecoration
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils

/**
 * 卖车记录列表
 *
 */
class SaleRecordFragment : BaseListFragment<SaleRecordBean,SaleRecordPresenter>(), SaleRecordContract.View2 {


    override fun showSaleRecords(saleRecordData: SaleRecordData) {
        if (adapter == null) {
            // The list is cast to ArrayList, so at runtime data must really be an ArrayList or
            // this throws. last_page is handed to the paging setup.
            setAdapterWithPaging(SaleRecordAdapter(saleRecordData.data as ArrayList<SaleRecordBean>),"暂无数据",R.mipmap.ic_no_data,saleRecordData.last_page)
        } else {
            // This calls the override below; the list passed in is not read there.
            setData(saleRecordData.data as ArrayList<SaleRecordBean>)

        }


    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerSaleRecordComponent
            .builder()
            .initialize(appComponent)
            .saleRecordModule(SaleRecordModule(this))
            .build()
            .inject(this)
    }

    override fun setData(data: Any?) {

        requireView().findViewById<RecyclerView>(R.id.recycler).addItemDecoration(DividerItemDecoration(baseActivity, 0.5f, R.color.line_color))

        requireView().findViewById<RecyclerView>(R.id.recycler).addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                when(view?.id){
                    // Only taps on the rl_sale_record child react; other child views are ignored.
                    R.id.rl_sale_record ->{

                        // i is the clicked adapter position. The item is read from
                        // the clicked adapter's data and must be a SaleRecordBean.
                        val bean = adapter!!.data[i] as SaleRecordBean
                        val intent = Intent(baseActivity, SaleDetailActivity::class.java)
                        // The record's product_id goes to the detail screen under the key
                        // "bundle1".
                        intent.putExtra("bundle1", bean.product_id)
                        launchActivity(intent)

                    }
                }
            }

        })
    }

    override fun  showLoading(){
        // The refresh indicator shows only for the first page; for example, loading page 2 shows
        // nothing here.
        if (page == 1)
            startRefresh()
    }

    override fun showMessage(message: String) {
        ArmsUtils.makeText(getActivity(),message)

    }



    override fun hideLoading() {
        stopRefresh()
    }

    override fun loadPage() {
        // Nothing loads until isLazyLoad is true. The !! throws if the fragment has no arguments,
        // and -1 is sent when "bundle1" is missing.
        if( isLazyLoad ) {

            presenter?.loadRecords(arguments!!.getInt("bundle1",-1), page)
        }
    }


    override fun onDestroyView() {



        super.onDestroyView()
    }

    companion object {

        /**
         * Builds a plain fragment; no arguments are attached here.
         */
        fun newInstance(): SaleRecordFragment {
            val fragment = SaleRecordFragment()
            return fragment
        }
    }
}
