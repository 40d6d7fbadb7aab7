/*
 * Shows the user's favourite cars as a paged list on top of BaseListFragment and keeps it in step
 * with the presenter. The base class calls loadPage with its page counter, and the presenter
 * answers through showCarList. The first answer builds a CarAdapter, and later answers go to
 * setData. Tapping a car row opens CarDetailActivity with the car's product id. Long-pressing
 * offers a delete item that asks the presenter to remove the favourite. killMyself and every
 * RefreshHolder event reload the list through onRefresh, and the loading callbacks map onto the
 * base class's refresh start and stop.
 */
package com.draledor.kache.mvp.ui.user

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.draledor.kache.R
import com.draledor.kache.di.component.FavorComponent
import com.draledor.kache.di.module.FavorModule
import com.draledor.kache.mvp.contract.CarListByIdContract
import com.draledor.kache.mvp.event.RefreshHolder
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.model.entity.CarListBean
import com.draledor.kache.mvp.presenter.FavorPresenter
import com.draledor.kache.mvp.ui.BaseListFragment
import com.draledor.kache.mvp.ui.adapter.CarAdapter
import com.draledor.kache.mvp.ui.adapter.decoration.DividerItemDecoration
import com.draledor.kache.mvp.ui.buy.CarDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils

import kotlinx.android.synthetic.main.fragment_base.*

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class FavorFragment : BaseListFragment<CarBean, FavorPresenter>(), CarListByIdContract.View2 {

    /**
     * The adapter is built only on the first response, with data.last_page passed so paging has an
     * upper bound. Later responses find the adapter already set and take the else branch.
     */
    override fun showCarList(data: CarListBean) {
        if (adapter==null) {
            setAdapterWithPaging(CarAdapter(data.data as ArrayList<CarBean>), "暂无数据", R.mipmap.ic_no_data,
                    data.last_page)
        }else{
            setData(data.data as ArrayList<CarBean>)
        }
    }

    /**
     * page is the base class's counter, and the result comes back asynchronously through
     * showCarList.
     */
    override fun loadPage() {
        presenter?.loadFavorList(page)
    }

    /**
     * A retry restarts from a full refresh rather than reloading only the current page.
     */
    fun onRetry() {
        onRefresh()
    }

    /**
     * Attaches the divider decoration and the click and long-click listeners to the recycler. The
     * data argument is not read here.
     */
    override fun setData(data: Any?) {
        //设置item分割线
        recycler.addItemDecoration(DividerItemDecoration(baseActivity, 0.5f, R.color.line_color))

        recycler.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                // Only taps on the rl_car child react, and the position i indexes the adapter's
                // current data list.
                if (view != null && view.id == R.id.rl_car) {
                    val car = adapter!!.data.get(i) as CarBean
                    val intent = Intent(activity, CarDetailActivity::class.java)
                    // The product id is sent as a String under the "bundle1" extra key.
                    intent.putExtra("bundle1", car.product_id.toString())
                    launchActivity(intent)
                }
            }
        })
        recycler.addOnItemTouchListener(object : OnItemChildLongClickListener() {
            override fun onSimpleItemChildLongClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The row position is captured when the dialog opens, and the car is looked up
                // from adapter data only when the item is chosen.
                AlertDialog.Builder(baseActivity)
                        .setItems(arrayOf("删除")
                        ) { dialog, which ->
                            val data = adapter!!.data
                            val car = data[position] as CarBean
                            // Removal is sent through removeFavor with the product id.
                            presenter?.removeFavor(car.product_id.toString())
                        }
                        .create()
                        .show()
            }
        })
    }

    /**
     * The graph is built with FavorModule holding this fragment, and the fragment receives its
     * injected presenter from it.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        FavorComponent
                .builder()
                .appComponent(appComponent)
                .favorModule(FavorModule(this))
                .build()
                .inject(this)
    }

    /**
     * The presenter's loading state is shown as the base list's refresh indicator.
     */
    override fun showLoading() {
        startRefresh()
    }

    @Subscriber(mode = ThreadMode.MAIN)
    fun favorEvent(favorEvent: RefreshHolder) {
        // Any RefreshHolder, delivered on the main thread, calls onRefresh.
        onRefresh()
    }

    override fun hideLoading() {
        stopRefresh()
    }

    /**
     * 启动 Activity
     */
    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    /**
     * 显示消息
     */
    override fun showMessage(message: String) {
        ArmsUtils.makeText(baseActivity, message)
    }

    /** The presenter's word that a delete went through: the list is loaded again from the server. */
    override fun killMyself() {
        onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
