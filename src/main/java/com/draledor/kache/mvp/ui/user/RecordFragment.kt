/*
 * Shows the cars the user has looked at as a list on top of BaseListFragment. The base class calls
 * loadPage with its page counter, and the presenter answers through showCars. The first answer
 * builds a CarAdapter with an empty view, and later answers go to setData. Tapping a row opens
 * CarDetailActivity with the car's product id. Long-pressing offers a delete item that sends the
 * product id to deleteRecord, and killMyself reloads the list.
 */
package com.draledor.kache.mvp.ui.user

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.draledor.kache.R
import com.draledor.kache.di.component.RecordComponent
import com.draledor.kache.di.module.RecordModule
import com.draledor.kache.mvp.contract.CarPageContract
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.presenter.RecordPresenter
import com.draledor.kache.mvp.ui.BaseListFragment
import com.draledor.kache.mvp.ui.adapter.CarAdapter
import com.draledor.kache.mvp.ui.adapter.decoration.DividerItemDecoration
import com.draledor.kache.mvp.ui.buy.CarDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils

import kotlinx.android.synthetic.main.fragment_base.*

class RecordFragment : BaseListFragment<CarBean, RecordPresenter>(), CarPageContract.View2 {

    // Unlike the favourites list, this adapter is set up with an empty view only and no last-page
    // bound. The incoming List is cast to ArrayList for CarAdapter and setData.
    override fun showCars(data: List<CarBean>) {
        if (adapter==null) {
            setAdapterWithEmptyView(CarAdapter(data as ArrayList<CarBean>), "暂无数据", R.mipmap.ic_no_data)
        }else{
            setData(data as ArrayList<CarBean>)
        }
    }

    // The presenter's answer arrives asynchronously through showCars.
    override fun loadPage() {
        presenter?.loadRecords(page)
    }

    // A retry is a full refresh from the start.
    fun onRetry() {

        onRefresh()
    }

    // Adds the divider and both row listeners to the recycler. The data argument itself is not
    // read.
    override fun setData(data: Any?) {
        //设置item分割线
        recycler.addItemDecoration(DividerItemDecoration(baseActivity, 0.5f, R.color.line_color))

        recycler.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                // Only the rl_car child opens details, and position i indexes the adapter's
                // current data.
                if (view != null && view.id == R.id.rl_car) {
                    val car = adapter!!.data.get(i) as CarBean
                    val intent = Intent(activity, CarDetailActivity::class.java)
                    // The product id goes out as a String under the "bundle1" extra key.
                    intent.putExtra("bundle1", car.product_id.toString())
                    launchActivity(intent)
                }
            }
        })
        recycler.addOnItemTouchListener(object : OnItemChildLongClickListener() {
            override fun onSimpleItemChildLongClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The position is captured now and resolved against adapter data only when the
                // delete item is picked.
                AlertDialog.Builder(baseActivity)
                        .setItems(arrayOf("删除")
                        ) { dialog, which ->
                            val data = adapter!!.data
                            val car = data.get(position) as CarBean
                            var productId=car.product_id.toString()
                            // Removal goes through deleteRecord with the product id; the list
                            // reloads when the presenter reports it done (killMyself).
                            presenter?.deleteRecord(productId)
                        }
                        .create()
                        .show()
            }
        })
    }

    // RecordModule is given this fragment, and the built component injects the presenter into it.
    override fun setupFragmentComponent(appComponent: AppComponent) {
        RecordComponent
                .builder()
                .appComponent(appComponent)
                .recordModule(RecordModule(this))
                .build()
                .inject(this)
    }

    // Loading is shown through the base list's refresh indicator and hidden again in hideLoading.
    override fun showLoading() {

        startRefresh()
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
