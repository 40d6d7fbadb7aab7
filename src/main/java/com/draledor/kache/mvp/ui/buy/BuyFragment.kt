/*
 * Hosts the truck listing screen: a car list child fragment sits under a filter bar whose car
 * type, brand, sort and more-filter popups each turn their label blue while open and restore it on
 * dismiss. Filter choices reach this class through FilterParam and CarSearchParams events, which
 * update the eleven filter strings held here. After each such event the fragment pushes all eleven
 * strings to CarListFragment.setFilterParams, so the list gets the full current state and not just
 * the one change. City changes arrive as CityHolder events and only relabel the city button.
 */
package com.draledor.kache.mvp.ui.buy

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerBuyComponent
import com.draledor.kache.di.module.BuyModule
import com.draledor.kache.mvp.contract.CarTypeContract
import com.draledor.kache.mvp.event.CarSearchParams
import com.draledor.kache.mvp.event.CityHolder
import com.draledor.kache.mvp.event.FilterParam
import com.draledor.kache.mvp.model.entity.BrandData
import com.draledor.kache.mvp.model.entity.CacheCarType
import com.draledor.kache.mvp.model.entity.CarType
import com.draledor.kache.mvp.model.entity.FilterBean
import com.draledor.kache.mvp.model.entity.SortBean
import com.draledor.kache.mvp.presenter.BuyPresenter
import com.draledor.kache.mvp.ui.BaseFragment
import com.draledor.kache.mvp.ui.CityListActivity
import com.draledor.kache.mvp.ui.buy.filter.BrandFilterPopup
import com.draledor.kache.mvp.ui.buy.filter.FilterPopup
import com.draledor.kache.mvp.ui.buy.filter.FilterMorePopup
import com.draledor.kache.mvp.ui.buy.filter.FilterSection
import com.draledor.kache.mvp.ui.home.SearchActivity

import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils

import java.util.concurrent.TimeUnit

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

class BuyFragment : BaseFragment<BuyPresenter>(), CarTypeContract.View2 {


    /**
     * Created and attached in initData. Until then it is null, and the event handlers' safe calls
     * skip the list update while still storing the filter values.
     */
    private var listFragment: CarListFragment? = null

    /**
     * The three popups are never assigned in this class, and every use goes through a safe call.
     * While one stays null, its tab tap, its selection highlight and its dismiss styling all do
     * nothing.
     */
    @JvmField
    var carTypePopup: FilterPopup<CacheCarType>? = null
    @JvmField
    var brandPopup: BrandFilterPopup? = null
    @JvmField
    var sortPopup: FilterPopup<SortBean>? = null
    /**
     * Filter state sent to the list, one string per criterion. A 全部 selection resets its field to
     * an empty string. The values persist across events, so each push also carries earlier
     * choices.
     */
    private var carTypeId: String = ""
    private var brandId: String = ""
    private var emissionStandard: String = ""
    private var otherFilter: String = ""
    private var sortDesc: String = ""
    private var price: String = ""
    private var carAge: String = ""
    private var horsepower: String = ""
    private var driveForm: String = ""
    private var fuelType: String = ""
    private var containerType: String = ""

    companion object

    /**
     * Unlike the other popups it is built here in initData, so it is lateinit. It is only touched
     * by the click handler registered after it is assigned.
     */
    private lateinit var filterPopup: FilterMorePopup


    override fun setData(any: Any?) {
    }

    /**
     * Builds the Dagger component and injects this fragment. context!! throws if the fragment is
     * not attached yet, so this must run after attach.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerBuyComponent //如找不到该类,请编译一下项目
            .builder()
            .setAppComponent(appComponent)
            .setBuyModule(BuyModule(this, context!!))
            .build()
            .inject(this)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_buy, container, false)
        return view
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A fresh CarListFragment replaces whatever is in rl_container each time initData runs.
        // commit() schedules the transaction rather than running it at once, but the reference is
        // kept immediately for later setFilterParams calls.
        listFragment = CarListFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.rl_container, listFragment!!)
        transaction.commit()
        // Shows the application's current city name. When cityBean is null, the safe call passes
        // null and the label gets no text.
        requireView().findViewById<TextView>(R.id.tv_buy_city).setText(KacheApplication.getInstance().cityBean?.c_name)
        // Each SortBean pairs a display label with the key that ends up in sortDesc; for example,
        // choosing the second entry stores price_desc. None of these three is named 全部, so picking
        // one of them takes the else branch in filterSelectEvent.
        val sortBeans = ArrayList<SortBean>()
        sortBeans.add(SortBean("最新上架", "id_desc"))
        sortBeans.add(SortBean("价格最高", "price_desc"))
        sortBeans.add(SortBean("价格最低", "price_asc"))
        sortPopup?.updateData(sortBeans)

        // Rows are flat. A header row (true, title, null) opens each section, and the option rows
        // after it repeat that title, with ids counting from 0 inside each section. Four sections
        // give 4 headers plus 6 + 6 + 4 + 5 options, 25 rows in all. A new option must sit after
        // its header and before the next one.
        val otherItems = ArrayList<FilterSection>()
        otherItems.add(FilterSection(true, "排放标准", null))
        otherItems.add(FilterSection(false, "排放标准", FilterBean(0, "不限")))
        otherItems.add(FilterSection(false, "排放标准", FilterBean(1, "国二及以上")))
        otherItems.add(FilterSection(false, "排放标准", FilterBean(2, "国三及以上")))
        otherItems.add(FilterSection(false, "排放标准", FilterBean(3, "国四及以上")))
        otherItems.add(FilterSection(false, "排放标准", FilterBean(4, "国五")))
        otherItems.add(FilterSection(false, "排放标准", FilterBean(5, "国六")))
        otherItems.add(FilterSection(true, "驱动形式", null))
        otherItems.add(FilterSection(false, "驱动形式", FilterBean(0, "不限")))
        otherItems.add(FilterSection(false, "驱动形式", FilterBean(1, "4X2")))
        otherItems.add(FilterSection(false, "驱动形式", FilterBean(2, "6X2")))
        otherItems.add(FilterSection(false, "驱动形式", FilterBean(3, "4X4")))
        otherItems.add(FilterSection(false, "驱动形式", FilterBean(4, "8X2")))
        otherItems.add(FilterSection(false, "驱动形式", FilterBean(5, "8X4")))
        otherItems.add(FilterSection(true, "燃料类型", null))
        otherItems.add(FilterSection(false, "燃料类型", FilterBean(0, "不限")))
        otherItems.add(FilterSection(false, "燃料类型", FilterBean(1, "LNG")))
        otherItems.add(FilterSection(false, "燃料类型", FilterBean(2, "CNG")))
        otherItems.add(FilterSection(false, "燃料类型", FilterBean(3, "柴油")))
        otherItems.add(FilterSection(true, "货箱形式", null))
        otherItems.add(FilterSection(false, "货箱形式", FilterBean(0, "不限")))
        otherItems.add(FilterSection(false, "货箱形式", FilterBean(1, "箱式")))
        otherItems.add(FilterSection(false, "货箱形式", FilterBean(2, "仓栅式")))
        otherItems.add(FilterSection(false, "货箱形式", FilterBean(3, "栏板式")))
        otherItems.add(FilterSection(false, "货箱形式", FilterBean(4, "自卸挂车")))


        filterPopup = FilterMorePopup(context!!, otherItems)
        // Each dismiss listener undoes exactly what the matching click handler below sets,
        // restoring the text_main colour and the ic_filter_un icon. A label therefore stays
        // highlighted only while its popup is showing, whichever way the popup closes.
        filterPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                requireView().findViewById<TextView>(R.id.tv_buy_other).setTextColor(resources.getColor(R.color.text_main))
                requireView().findViewById<TextView>(R.id.tv_buy_other).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_filter_un), null)
            }
        })
        sortPopup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                requireView().findViewById<TextView>(R.id.tv_buy_sort).setTextColor(resources.getColor(R.color.text_main))
                requireView().findViewById<TextView>(R.id.tv_buy_sort).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_filter_un), null)
            }
        })
        carTypePopup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                requireView().findViewById<TextView>(R.id.tv_buy_car_type).setTextColor(resources.getColor(R.color.text_main))
                requireView().findViewById<TextView>(R.id.tv_buy_car_type).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_filter_un), null)
            }
        })
        brandPopup?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                requireView().findViewById<TextView>(R.id.tv_buy_brand).setTextColor(resources.getColor(R.color.text_main))
                requireView().findViewById<TextView>(R.id.tv_buy_brand).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_filter_un), null)
            }
        })

        // throttleFirst passes a tap and then drops further taps for two seconds. Taps at 0 s, 0.5
        // s and 2.1 s act at 0 s and 2.1 s only, so a double tap cannot launch two activities or
        // re-show a popup.
        addDisposable(RxView.clicks(requireView().findViewById(R.id.tv_buy_city)).throttleFirst(2, TimeUnit.SECONDS).subscribe { launchActivity(Intent(activity, CityListActivity::class.java)) })
        addDisposable(RxView.clicks(requireView().findViewById(R.id.tv_buy_search)).throttleFirst(2, TimeUnit.SECONDS).subscribe { launchActivity(Intent(activity, SearchActivity::class.java)) })

        // Highlights the label before showing the popup anchored under ll_buy_filter. this@apply
        // names the popup explicitly as the receiver of showPopupWindow.
        addDisposable(RxView.clicks(requireView().findViewById(R.id.ll_buy_car_type)).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            carTypePopup?.apply {
                requireView().findViewById<TextView>(R.id.tv_buy_car_type).setTextColor(resources.getColor(R.color.blue_main))
                requireView().findViewById<TextView>(R.id.tv_buy_car_type).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_filter_select), null)
                this@apply.showPopupWindow(requireView().findViewById(R.id.ll_buy_filter))
            }
        })

        addDisposable(RxView.clicks(requireView().findViewById(R.id.ll_buy_brand)).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            brandPopup?.apply {
                requireView().findViewById<TextView>(R.id.tv_buy_brand).setTextColor(resources.getColor(R.color.blue_main))
                requireView().findViewById<TextView>(R.id.tv_buy_brand).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_filter_select), null)
                this@apply.showPopupWindow(requireView().findViewById(R.id.ll_buy_filter))
            }
        })

        addDisposable(RxView.clicks(requireView().findViewById(R.id.ll_buy_sort)).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            sortPopup?.apply {
                requireView().findViewById<TextView>(R.id.tv_buy_sort).setTextColor(resources.getColor(R.color.blue_main))
                requireView().findViewById<TextView>(R.id.tv_buy_sort).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_filter_select), null)
                this@apply.showPopupWindow(requireView().findViewById(R.id.ll_buy_filter))
            }
        })

        // filterPopup is lateinit, not nullable, so this handler calls it directly. This works
        // only because the subscription is made after the assignment above.
        addDisposable(RxView.clicks(requireView().findViewById(R.id.ll_buy_other)).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            requireView().findViewById<TextView>(R.id.tv_buy_other).setTextColor(resources.getColor(R.color.blue_main))
            requireView().findViewById<TextView>(R.id.tv_buy_other).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.ic_filter_select), null)
            filterPopup.showPopupWindow(this.requireView().findViewById(R.id.ll_buy_filter))
        })

        // Requests the car type and brand lists last, once the dismiss listeners and click
        // handlers are in place.
        presenter?.loadCarTypes()
        presenter?.loadBrands()


    }

    /**
     * Starts activities through ArmsUtils instead of the fragment's own startActivity.
     */
    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Shows the message through ArmsUtils.makeText against ourActivity.
     */
    override fun showMessage(message: String) {
        ArmsUtils.makeText(ourActivity, message)
    }

    override fun killMyself() {
    }

    /**
     * Runs on the main thread as ThreadMode.MAIN requests, so it may touch views. requireView
     * throws if an event arrives while the fragment has no view. Only the label changes; no filter
     * is re-sent.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    fun cityChangeEvent(cityChangeEvent: CityHolder) {
        requireView().findViewById<TextView>(R.id.tv_buy_city).setText(cityChangeEvent.cityBean.c_name)

    }


    /**
     * Dispatches on the runtime type of the event's filter: BrandData sets brandId, CacheCarType
     * and CarType both set carTypeId, and SortBean sets sortDesc. Any other type changes nothing
     * but still re-sends the current values. In each branch, index goes to the matching popup so
     * it marks that row. Example: a BrandData named X with brand_id 12 shows X on the brand label
     * and stores "12".
     */
    @Subscriber(mode = ThreadMode.MAIN)
    fun filterSelectEvent(filterSelectEvent: FilterParam) {
        if (filterSelectEvent.filter is BrandData) {
            // A 全部 entry resets the label to its default caption and clears the id to an empty
            // string.
            if ((filterSelectEvent.filter as BrandData).name == "全部") {
                requireView().findViewById<TextView>(R.id.tv_buy_brand).setText("品牌")
                brandId=""
            } else {
                requireView().findViewById<TextView>(R.id.tv_buy_brand).setText((filterSelectEvent.filter as BrandData).name)
                brandId=(filterSelectEvent.filter as BrandData).brand_id.toString()
            }
            brandPopup?.setSelectedPosition(filterSelectEvent.index)
        } else if (filterSelectEvent.filter is CacheCarType) {
            if ((filterSelectEvent.filter as CacheCarType).name == "全部") {
                requireView().findViewById<TextView>(R.id.tv_buy_car_type).setText("车型")
                carTypeId = ""
            } else {
                requireView().findViewById<TextView>(R.id.tv_buy_car_type).setText((filterSelectEvent.filter as CacheCarType).name)
                carTypeId = (filterSelectEvent.filter as CacheCarType).vtype_id.toString()
            }
            carTypePopup?.setSelectedPosition(filterSelectEvent.index)
        } else if (filterSelectEvent.filter is CarType) {
            if ((filterSelectEvent.filter as CarType).name == "全部") {
                requireView().findViewById<TextView>(R.id.tv_buy_car_type).setText("车型")
                carTypeId = ""
            } else {
                requireView().findViewById<TextView>(R.id.tv_buy_car_type).setText((filterSelectEvent.filter as CarType).name)
                carTypeId = (filterSelectEvent.filter as CarType).vtype_id.toString()
            }
            carTypePopup?.setSelectedPosition(filterSelectEvent.index)
        } else if (filterSelectEvent.filter is SortBean) {
            if ((filterSelectEvent.filter as SortBean).name == "全部") {
                requireView().findViewById<TextView>(R.id.tv_buy_sort).setText("排序")
                sortDesc = ""
            } else {
                requireView().findViewById<TextView>(R.id.tv_buy_sort).setText((filterSelectEvent.filter as SortBean).name)
                sortDesc = (filterSelectEvent.filter as SortBean).desc
            }
            sortPopup?.setSelectedPosition(filterSelectEvent.index)
        }
        // setFilterParams takes eleven positional Strings, so swapping two of them still compiles.
        listFragment?.setFilterParams(carTypeId, emissionStandard, otherFilter, sortDesc, brandId, price, horsepower, carAge, fuelType, driveForm, containerType)

    }


    /**
     * Replaces seven criteria at once from the event, including ones the user left alone, while
     * carTypeId, brandId, sortDesc and otherFilter keep their values. The mapping is es to
     * emissionStandard, priceInfo to price, housePower to horsepower, fullType to fuelType,
     * driverType to driveForm and boxType to containerType.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    fun filterMoreEvent(filterMoreEvent: CarSearchParams) {
        emissionStandard=filterMoreEvent.es
        price=filterMoreEvent.priceInfo
        horsepower=filterMoreEvent.housePower
        carAge=filterMoreEvent.carAge
        fuelType=filterMoreEvent.fullType
        driveForm=filterMoreEvent.driverType
        containerType=filterMoreEvent.boxType
        // Passes the same argument order as the call in filterSelectEvent. Both calls must change
        // together if setFilterParams changes.
        listFragment?.setFilterParams(carTypeId, emissionStandard, otherFilter, sortDesc, brandId, price, horsepower, carAge, fuelType, driveForm, containerType)

    }
}
