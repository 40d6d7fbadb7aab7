/*
 * Shows the paged car list for the buy screen and hands each load to CarListPresenter through the
 * CarListContract.View2 callbacks. Eleven filter strings are held in fields. setFilterParams
 * replaces all of them at once and refreshes, and loadPage sends them with the current page to the
 * presenter. The first result builds a CarAdapter with paging, and later results go through
 * setData. The end of a load is shown by stopping the list's refresh indicator.
 */
package com.draledor.kache.mvp.ui.buy

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerCarListComponent
import com.draledor.kache.di.module.CarListModule
import com.draledor.kache.mvp.contract.CarListContract
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.model.entity.CarListBean
import com.draledor.kache.mvp.presenter.CarListPresenter
import com.draledor.kache.mvp.ui.BaseListFragment
import com.draledor.kache.mvp.ui.adapter.CarAdapter
import com.draledor.kache.mvp.ui.adapter.decoration.DividerItemDecoration
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils

class CarListFragment : BaseListFragment<CarBean,CarListPresenter>(), CarListContract.View2 {

    /**
     * Every filter starts as an empty string and is sent to loadCarList unchanged. Only
     * setFilterParams assigns these fields.
     */
    private var vtypeId = ""
    private var esId = ""
    private var tagIds = ""
    private var order = ""
    private var brandId = ""
    private var price = ""
    private var horsepower = ""
    private var carAge = ""
    private var fuelType = ""
    private var driveForm = ""
    private var containerType = ""

    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    override fun showCarList(data: CarListBean) {
        // A null adapter means no result has been shown since the view was made. The adapter is
        // then created with the empty-state text, an icon, and last_page from the response, so the
        // page limit comes from the server.
        if (adapter == null) {
            setAdapterWithPaging( CarAdapter(data.data as ArrayList<CarBean>),
                    "暂无数据", R.mipmap.ic_no_data,data.last_page)
        }else{
            // Results after the first go to setData and do not create a new adapter.
            setData(data.data as ArrayList<CarBean>)
        }

    }




    /**
     * The Dagger component is built from the app component and a CarListModule that holds this
     * view, and inject then fills this fragment's injected members.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerCarListComponent
                .builder()
                .initialize(appComponent)
                .carListModule(CarListModule(this))
                .build()
                .inject(this)
    }

    /**
     * Adds a 0.5 divider and an item-child click listener to the recycler. A tap on the rl_car
     * child opens CarDetailActivity, with the row's product_id as a string under the key
     * "bundle1".
     */
    override fun setData(data: Any?) {
        val recycler = view!!.findViewById<RecyclerView>(R.id.recycler)
        recycler.addItemDecoration(DividerItemDecoration(baseActivity, 0.5f, R.color.line_color))
        recycler.addOnItemTouchListener(object :  OnItemChildClickListener(){
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when (view?.id) {
                    R.id.rl_car -> {
                        // The item is read from the fragment's own adapter, not from the
                        // callback's adapter parameter, and the !! throws if that adapter is null.
                        val item = this@CarListFragment.adapter!!.data[position]
                        val intent = Intent(this@CarListFragment.activity,CarDetailActivity::class.java)
                        intent.putExtra("bundle1",item.product_id.toString())
                        launchActivity(intent)
                    }
                }
            }
        })
    }

    companion object

    /**
     * 更新筛选条件并刷新列表
     */
    fun setFilterParams(vtype_id: String, es_id: String, tag_ids: String, order: String, brand_id: String,
                        price: String, horsepower: String, car_age: String, fuel_type: String,
                        drive_form: String, container_type: String) {
        this.vtypeId = vtype_id
        this.esId = es_id
        this.tagIds = tag_ids
        this.order = order
        this.brandId = brand_id
        this.price = price
        this.horsepower = horsepower
        this.carAge = car_age
        this.fuelType = fuel_type
        this.driveForm = drive_form
        this.containerType = container_type
        // The refresh runs with the new values at once. Because every filter is overwritten, a
        // caller changing one filter must pass the current values of the other ten.
        onRefresh()
    }

    fun onFirstLoad() {
        // The first load uses the refresh path, so it shows the same indicator that hideLoading
        // later stops.
        startRefresh()
    }

    override fun showMessage(message: String) {
        ArmsUtils.makeText(baseActivity,message)
    }

    /** The list's own refresh indicator shows a load; no loading dialog is opened over it. */
    override fun showLoading() {
    }

    override fun hideLoading() {
        // Ending a load only stops the refresh indicator, which pairs with the empty showLoading.
        stopRefresh()
    }

    fun onRetry() {

    }

    override fun loadPage() {
        // The presenter takes its arguments in a different order from the field order: brandId
        // comes second and page sixth. Keep this order when adding or moving filters.
        presenter?.loadCarList(vtypeId,brandId,esId,tagIds,order,page,price,horsepower,carAge,fuelType,driveForm,containerType)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
