/*
 * Shows one sale's progress as a five-step header above a list of status entries. setData inflates
 * the header, stores its five step icons and four connector views in lateinit fields, and adds a
 * divider to the recycler. loadPage asks the presenter for the detail using the integer argument
 * "bundle1". The answer arrives in showSaleStatus, which recolours the header from the last
 * entry's status and installs a new adapter with the header on top. showSaleStatus reads the
 * lateinit views, so setData must have run before it, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.draledor.kache.mvp.ui.sale

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerSaleDetailComponent
import com.draledor.kache.di.module.SaleDetailModule
import com.draledor.kache.mvp.contract.SaleStatusContract
import com.draledor.kache.mvp.model.entity.SaleStatusBean
import com.draledor.kache.mvp.presenter.SaleDetailPresenter
import com.draledor.kache.mvp.ui.BaseListFragment
import com.draledor.kache.mvp.ui.adapter.SaleDetailAdapter
import com.draledor.kache.mvp.ui.adapter.decoration.DividerItemDecoration
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.di.component.AppComponent

class SaleDetailFragment : BaseListFragment<SaleStatusBean, SaleDetailPresenter>(), SaleStatusContract.View2 {

    companion object

    /**
     * Inflated once in setData, then attached as the adapter header on each showSaleStatus call.
     */
    private lateinit var headView:View
    /**
     * The five step icons, switched between the checked and unchecked images by showSaleStatus.
     */
    private lateinit var rdbAppointment:ImageView
    private lateinit var rdbCheck:ImageView
    private lateinit var rdbSale:ImageView
    private lateinit var rdbTransfer:ImageView
    private lateinit var rdbSold:ImageView
    /**
     * The four views between the steps, whose backgrounds showSaleStatus sets to white or blue_un.
     */
    private lateinit var viewAppointment:View
    private lateinit var viewCheck:View
    private lateinit var viewSale:View
    private lateinit var viewTransfer:View

    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Builds the component with this fragment as the module's view and injects its fields,
        // including the presenter used by loadPage.
        DaggerSaleDetailComponent //如找不到该类,请注意编译一下项目
                .builder()
                .appComponent(appComponent)
                .saleDetailModule(SaleDetailModule(this))
                .build()
                .inject(this)
    }

    override fun setData(o: Any?) {
        // With a null parent, the root layout params from head_sale_detail are not applied at
        // inflation.
        headView = LayoutInflater.from(baseActivity).inflate(R.layout.head_sale_detail,null)

        rdbAppointment = headView.findViewById(R.id.rdb_appointment)
        rdbCheck = headView.findViewById(R.id.rdb_check)
        rdbSale = headView.findViewById(R.id.rdb_sale)
        rdbTransfer = headView.findViewById(R.id.rdb_transfer)
        rdbSold = headView.findViewById(R.id.rdb_sold)
        viewAppointment = headView.findViewById(R.id.view_appointment)
        viewCheck = headView.findViewById(R.id.view_check)
        viewSale = headView.findViewById(R.id.view_sale)
        viewTransfer = headView.findViewById(R.id.view_transfer)

        // Uses view!!, so setData throws NullPointerException if the fragment's view is not
        // created yet.
        view!!.findViewById<RecyclerView>(R.id.recycler).addItemDecoration(DividerItemDecoration(baseActivity,0.5f,R.color.blue_un))
    }

    override fun showSaleStatus(data: MutableList<SaleStatusBean>) {
        // The step comes from the last entry only, and an empty list throws
        // IndexOutOfBoundsException here. Status n checks icons 0..n and whitens connectors
        // 0..min(n,3). For example, status 2 checks appointment, check and sale, whitens the first
        // three connectors, and leaves transfer and sold unchecked.
        when(data[data.size-1].status) {
            0 -> {
                rdbAppointment.setImageResource(R.mipmap.ic_sale_status_check)
                rdbCheck.setImageResource(R.mipmap.ic_sale_status_un)
                rdbSale.setImageResource(R.mipmap.ic_sale_status_un)
                rdbTransfer.setImageResource(R.mipmap.ic_sale_status_un)
                rdbSold.setImageResource(R.mipmap.ic_sale_status_un)

                viewAppointment.setBackgroundResource(R.color.white)
                viewCheck.setBackgroundResource(R.color.blue_un)
                viewSale.setBackgroundResource(R.color.blue_un)
                viewTransfer.setBackgroundResource(R.color.blue_un)
            }
            1 -> {
                rdbAppointment.setImageResource(R.mipmap.ic_sale_status_check)
                rdbCheck.setImageResource(R.mipmap.ic_sale_status_check)
                rdbSale.setImageResource(R.mipmap.ic_sale_status_un)
                rdbTransfer.setImageResource(R.mipmap.ic_sale_status_un)
                rdbSold.setImageResource(R.mipmap.ic_sale_status_un)

                viewAppointment.setBackgroundResource(R.color.white)
                viewCheck.setBackgroundResource(R.color.white)
                viewSale.setBackgroundResource(R.color.blue_un)
                viewTransfer.setBackgroundResource(R.color.blue_un)
            }
            2 -> {
                rdbAppointment.setImageResource(R.mipmap.ic_sale_status_check)
                rdbCheck.setImageResource(R.mipmap.ic_sale_status_check)
                rdbSale.setImageResource(R.mipmap.ic_sale_status_check)
                rdbTransfer.setImageResource(R.mipmap.ic_sale_status_un)
                rdbSold.setImageResource(R.mipmap.ic_sale_status_un)

                viewAppointment.setBackgroundResource(R.color.white)
                viewCheck.setBackgroundResource(R.color.white)
                viewSale.setBackgroundResource(R.color.white)
                viewTransfer.setBackgroundResource(R.color.blue_un)
            }
            3 ->{
                rdbAppointment.setImageResource(R.mipmap.ic_sale_status_check)
                rdbCheck.setImageResource(R.mipmap.ic_sale_status_check)
                rdbSale.setImageResource(R.mipmap.ic_sale_status_check)
                rdbTransfer.setImageResource(R.mipmap.ic_sale_status_check)
                rdbSold.setImageResource(R.mipmap.ic_sale_status_un)

                viewAppointment.setBackgroundResource(R.color.white)
                viewCheck.setBackgroundResource(R.color.white)
                viewSale.setBackgroundResource(R.color.white)
                viewTransfer.setBackgroundResource(R.color.white)
            }
            4 -> {
                rdbAppointment.setImageResource(R.mipmap.ic_sale_status_check)
                rdbCheck.setImageResource(R.mipmap.ic_sale_status_check)
                rdbSale.setImageResource(R.mipmap.ic_sale_status_check)
                rdbTransfer.setImageResource(R.mipmap.ic_sale_status_check)
                rdbSold.setImageResource(R.mipmap.ic_sale_status_check)

                viewAppointment.setBackgroundResource(R.color.white)
                viewCheck.setBackgroundResource(R.color.white)
                viewSale.setBackgroundResource(R.color.white)
                viewTransfer.setBackgroundResource(R.color.white)
            }
            else -> {

            }
        }

        // The cast throws ClassCastException if the presenter passes a MutableList that is not an
        // ArrayList.
        val adapter = SaleDetailAdapter(data as ArrayList<SaleStatusBean>)
        // The header is added before setAdapter, so the list shows it as soon as the adapter is
        // installed.
        adapter.addHeaderView(headView)
        setAdapter(adapter)
    }

    /**
     * Only shows the loading state; the actual request is made in loadPage.
     */
    fun lazyLoad() {
        showLoading()
    }

    override fun showMessage(message: String) {
        ArmsUtils.snackbarText(message)
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    /**
     * Empty, so lazyLoad and any base-class calls to showLoading display nothing.
     */
    override fun showLoading() {

    }

    override fun loadPage() {
        // arguments!! throws if no Bundle was set, and a missing "bundle1" key reads as 0. If the
        // presenter is null, the request is skipped.
        presenter?.loadSaleDetail(arguments!!.getInt("bundle1"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
