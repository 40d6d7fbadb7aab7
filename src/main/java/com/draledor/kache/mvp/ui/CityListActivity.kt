/*
 * Shows a sectioned city list with a side index bar and lets the user pick a city from the list or
 * from a row filled by a location fix. initData sets up the RecyclerView and asks the presenter to
 * load cities, and the presenter answers through showCities. That method builds the adapter,
 * requests location permissions and starts the location client. The listener then overwrites the
 * first adapter item with the located city. Choosing a city stores it in the application, posts it
 * on the EventBus, opens MainActivity and finishes this screen.
 */
package com.draledor.kache.mvp.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.di.component.CityListComponentImpl
import com.draledor.kache.di.module.CityListModule
import com.draledor.kache.mvp.contract.CityContract
import com.draledor.kache.mvp.event.CityHolder
import com.draledor.kache.mvp.model.entity.CityBean
import com.draledor.kache.mvp.presenter.CityListPresenter
import com.draledor.kache.mvp.ui.adapter.MultipleCityListAdapter
import com.draledor.kache.mvp.ui.adapter.decoration.CityDividerDecoration
import com.draledor.kache.mvp.ui.adapter.decoration.CityItemDecoration
import com.draledor.kache.mvp.ui.adapter.entity.MultipleCityList
import com.draledor.kache.mvp.widget.SideIndexBar
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_city_list.*
import org.simple.eventbus.EventBus

class CityListActivity : BaseActivity<CityListPresenter>(), CityContract.View2, SideIndexBar.OnIndexChangedListener {

    /**
     * Stays null until showCities runs; safe calls make index changes before then do nothing.
     */
    private var cityAdapter: MultipleCityListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var locationClient: LocationClient? = null
    /**
     * The full city list from the presenter, used to resolve the located name to a real CityBean.
     */
    private var cityList: List<CityBean>? = null

    private val locationListener = LocationListener()

    /**
     * Stores the city globally and broadcasts it before leaving, so receivers see the choice by
     * the time MainActivity starts.
     */
    private fun selectCity(cityBean: CityBean) {
        KacheApplication.instance.cityBean = cityBean
        EventBus.getDefault().post(CityHolder(cityBean))
        launchActivity(Intent(ourActivity, MainActivity::class.java))
        finish()
    }

    inner class LocationListener : BDAbstractLocationListener() {
        /**
         * Fires repeatedly at the scan span until a fix carries a non-empty city name, then stops
         * the client so the row is filled once.
         */
        override fun onReceiveLocation(bdLocation: BDLocation?) {
            bdLocation?.apply {
                if (!city.isNullOrEmpty()) {
                    locationClient?.stop()
                    // The located bean carries only a name, a fixed label and id -1, which is why
                    // a click on it is resolved through findCity.
                    val city = CityBean().apply {
                        c_name = bdLocation.city
                        c_pinyin = "定位"
                        id = -1
                    }
                    // Overwrites position 0, so the list built by the presenter must hold the
                    // location row first.
                    cityAdapter?.setData(0, MultipleCityList(MultipleCityList.itemLocation, city))
                }
            }
        }
    }

    /**
     * Creates a new client on each call; showCities is its only caller, and onDestroy stops it.
     */
    private fun startLocation() {
        locationClient = LocationClient(applicationContext)
        locationClient?.registerLocationListener(locationListener)
        // 百度定位参数
        val option = LocationClientOption().apply {
            locationMode = LocationClientOption.LocationMode.Hight_Accuracy
            setCoorType("bd09ll")
            // Requests a fix every 1000 ms until the listener calls stop().
            setScanSpan(1000)
            setIsNeedAddress(true)
            setProdName("dkt")
            setOpenGps(true)
            setLocationNotify(true)
            setIsNeedLocationDescribe(true)
            setIsNeedLocationPoiList(true)
            setIgnoreKillProcess(false)
            SetIgnoreCacheException(false)
            setEnableSimulateGps(false)
        }
        locationClient?.locOption = option
        locationClient?.start()
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_city_list

    override fun launchActivity(intent: Intent) {
        com.jess.arms.utils.ArmsUtils.startActivity(intent)
    }

    override fun setupActivityComponent(appComponent: com.jess.arms.di.component.AppComponent) {
        CityListComponentImpl.builder()
                .initialize(appComponent)
                .cityListModule(CityListModule(this))
                .build()
                .inject(this)
    }

    override fun onIndexChanged(index: String, position: Int) {
        cityAdapter?.scrollToSection(index)
    }

    override fun showCities(data: List<MultipleCityList>, citys: List<CityBean>) {
        cityList = citys

        // Index 1 places this after the CityItemDecoration added at index 0 in initData. The cast
        // throws ClassCastException unless the presenter passes an ArrayList.
        rv_city.addItemDecoration(CityDividerDecoration(this, data as ArrayList<MultipleCityList>), 1)
        cityAdapter = MultipleCityListAdapter(data).apply {
            // Hands the adapter the LinearLayoutManager from initData so scrollToSection can move
            // the list.
            layoutManager?.let { adapter -> setLayoutManager(adapter) }
        }
        rv_city.apply {
            adapter = cityAdapter
        }

        // Location starts even when permission is denied; denial only adds a toast. The
        // subscription is registered so it is disposed with the activity.
        RxPermissions(ourActivity)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe {
                    if (!it) {
                        com.jess.arms.utils.ArmsUtils.makeText(ourActivity, "用户已拒绝定位权限，可能影响正常使用")
                    }
                    startLocation()
                }
                .apply {
                    addDisposable(this)
                }
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun initData(savedInstanceState: Bundle?) {
        setToolbarTitle("选择城市")
        layoutManager = LinearLayoutManager(this@CityListActivity, LinearLayoutManager.VERTICAL, false)
        rv_city.layoutManager = layoutManager
        rv_city.setHasFixedSize(true)
        rv_city.addItemDecoration(CityItemDecoration(this@CityListActivity), 0)
        // The layout manager and first decoration are set before loading, because showCities
        // relies on both.
        presenter?.loadCityList()

        // The index bar shows the touched letter in this overlay and reports changes to
        // onIndexChanged.
        sib_city.mOverlayTextView = tv_city_overlay
        sib_city.mOnIndexChangedListener = this@CityListActivity
        rv_city.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // The position indexes the adapter's own data, so the bean matches the tapped row.
                val cityBean = cityAdapter!!.data[position].cityBean
                if (view?.id == R.id.tv_city_loc) {
                    // A located name missing from the loaded list yields a message instead of a
                    // selection.
                    val city = presenter!!.findCity(cityBean.c_name, cityList!!)
                    if (city == null) {
                        showMessage("${cityBean.c_name}暂未开通服务，敬请期待")
                    } else {
                        selectCity(city)
                    }
                } else if (view?.id == R.id.tv_city_name) {
                    selectCity(cityBean)
                }
            }
        })
    }

    override fun showMessage(message: String) {
        com.jess.arms.utils.ArmsUtils.snackbarText(message)
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun killMyself() {
        finish()
    }

    override fun onDestroy() {
        // Also called when no city ever arrived, since the listener calls stop() only after a
        // non-empty city.
        locationClient?.stop()
        super.onDestroy()
    }
}
