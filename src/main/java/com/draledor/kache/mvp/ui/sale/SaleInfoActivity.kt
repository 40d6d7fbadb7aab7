/*
 * Collects three choices for booking a car sale and hands them to the presenter: where the plate
 * is registered (province and district), the car type, and the planned year and month. initData
 * asks the presenter for provinces and car types, and the presenter answers through showProvinces
 * and showCarTypes, which build the pickers. Taps on the rows open those pickers, and each pick
 * listener stores codes in the fields below and calls refreshSubmitButton. The submit tap either
 * opens login or calls submitCarInfo. showEmpty shows a closing dialog that posts an event and
 * finishes the screen.
 */
package com.draledor.kache.mvp.ui.sale

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog

import cn.qqtheme.framework.entity.LinkageFirst
import cn.qqtheme.framework.entity.LinkageSecond
import cn.qqtheme.framework.entity.LinkageThird
import cn.qqtheme.framework.picker.LinkagePicker
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.OptionPicker

import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerSaleInfoComponent
import com.draledor.kache.di.module.SaleInfoModule
import com.draledor.kache.mvp.contract.ProCityContract
import com.draledor.kache.mvp.event.SaleCarHolder
import com.draledor.kache.mvp.model.entity.CarType
import com.draledor.kache.mvp.model.entity.ProCityBean
import com.draledor.kache.mvp.presenter.SaleInfoPresenter
import com.draledor.kache.mvp.ui.BaseActivity
import com.draledor.kache.mvp.ui.account.LoginActivity

import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils

import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_sale_info.*

import org.simple.eventbus.EventBus

class SaleInfoActivity : BaseActivity<SaleInfoPresenter>(), ProCityContract.View2 {


    /**
     * Built on the first date tap and kept, so reopening it shows the earlier choice.
     */
    private var datePicker: DatePicker? = null
    /**
     * Stays null until showCarTypes runs, so taps before the data arrives do nothing because of
     * the safe call.
     */
    private var carTypePicker: OptionPicker? = null
    /**
     * Stays null until showProvinces runs, so taps before then do nothing.
     */
    private var addressPicker: LinkagePicker<LinkageFirst<LinkageSecond<LinkageThird>>, LinkageSecond<LinkageThird>, LinkageThird>? = null

    /**
     * Filled from elements 0 and 1 of findCityIds on an address pick, and empty until then.
     */
    private var plateCityCode = ""
    private var plateAreaCode = ""

    /**
     * These three hold the raw values passed to submitCarInfo and stay empty until their picker
     * reports a choice.
     */
    private var carTypeId = ""
    private var planYear = ""
    private var planMonth = ""

    override fun initView(bundle: Bundle?) = R.layout.activity_sale_info

    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    /**
     * SaleInfoModule gets this activity as the view, so the injected presenter can call back into
     * the show methods below.
     */
    override fun setupActivityComponent (appComponent: AppComponent) {
        DaggerSaleInfoComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .saleInfoModule(SaleInfoModule(this))
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setToolbarTitle("预约卖车信息")
        btn_sale_info_submit.isClickable = false
        // Both requests are fired at once, and their results come back separately through
        // showProvinces and showCarTypes.
        presenter?.loadProvinces()
        presenter?.loadCarTypes()


        // throttleFirst drops further taps for two seconds so a picker is not opened twice, and
        // addDisposable ties the subscription to this activity.
        addDisposable(RxView.clicks(rl_sale_car_plan_address).throttleFirst(2,TimeUnit.SECONDS).subscribe {
            addressPicker?.show()
        })

        addDisposable(RxView.clicks(rl_sale_car_type).throttleFirst(2,TimeUnit.SECONDS).subscribe {
            carTypePicker?.show()
        })

        addDisposable(RxView.clicks(rl_sale_car_plan_date).throttleFirst(2,TimeUnit.SECONDS).subscribe {

            // The date picker is configured only once, and later taps just show the same instance.
            if(datePicker ==null){
                // mode 1: year and month only
                datePicker = DatePicker(getActivity(), 1)
                datePicker?.setTitleText("请选择上牌时间")
                datePicker?.setTitleTextSize(18)
                datePicker?.setTitleTextColor(resources.getColor(R.color.text_main))
                datePicker?.setCancelTextSize(14)
                datePicker?.setCancelTextColor(resources.getColor(R.color.blue_main))
                datePicker?.setSubmitTextSize(14)
                datePicker?.setSubmitTextColor(resources.getColor(R.color.blue_main))
                datePicker?.setTextSize(18)
                datePicker?.setShadowColor(getActivity().resources.getColor(R.color.blue_main), 40)
                datePicker?.setDividerRatio(0f)
                val today = Calendar.getInstance()

                datePicker?.setRangeStart(today.get(Calendar.YEAR) - 20, 1,1)
                // Calendar.MONTH is zero-based, so the + 1 makes the upper bound the current
                // calendar month. The lower bound above is January of the year twenty years
                // back.
                datePicker?.setRangeEnd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,1)
                datePicker?.setSelectedItem(2008, 9)
                datePicker?.setOnDatePickListener(object : DatePicker.OnYearMonthPickListener {
                    override fun onDatePicked(year: String?, month: String?) {
                        // This text no longer equals the placeholder, so refreshSubmitButton now
                        // counts the date as chosen.
                        tv_sale_car_plan_date.text = "${year}年${month}月"
                        // The double-bang throws if the library hands back a null year or month.
                        planYear = year!!
                        planMonth = month!!
                        refreshSubmitButton()

                    }
                })
            }
            datePicker?.show()
        })


        addDisposable(RxView.clicks(btn_sale_info_submit).throttleFirst(2,TimeUnit.SECONDS).subscribe {
            // Without a logged-in user, nothing is submitted and the login screen opens, so the
            // user has to tap submit again afterwards.
            if (KacheApplication.getInstance().userInfo == null) {
                launchActivity(Intent(getActivity(), LoginActivity::class.java))
            }else{
                // Arguments in order are the launching intent's "bundle1" extra, the car type id,
                // the id of the application's current cityBean (the double-bang throws if it is
                // null), year, month, city code and area code.
                presenter?.submitCarInfo(intent.getStringExtra("bundle1"),carTypeId,
                        KacheApplication.getInstance().cityBean!!.id.toString(),planYear,planMonth,plateCityCode,plateAreaCode)
            }
        })
        // Setting the click listener made the button clickable again; start from the picks' state.
        refreshSubmitButton()

    }


    override fun showLoading() {
        super.showLoading()
    }
    override fun hideLoading() {
        super.hideLoading()
    }
    override fun showMessage(message: String) {
        ArmsUtils.makeText(getActivity(), message)
    }

    override fun showProvinces(data: MutableList<ProCityBean>) {
        // A new picker is built each time this is called, and its provider and listener capture
        // this data list, so later lookups use the same list that filled the columns.
        addressPicker = LinkagePicker(getActivity()
                , object : LinkagePicker.DataProvider {
            override fun provideFirstData(): MutableList<String>? {
                // Column indexes map straight back into data, and the second column lists the
                // districts of the province at index0.
                return presenter!!.provinceNames(data).toMutableList()
            }

            override fun provideSecondData(index0: Int): MutableList<String>? {
                return presenter!!.districtNames(data,index0).toMutableList()
            }

            override fun provideThirdData(index0: Int, index1: Int): MutableList<String>? {
                return null
            }

            // Returning true gives two columns, which is why provideThirdData can return null.
            override fun isOnlyTwo(): Boolean {
                return true
            }

        })
        addressPicker?.setCycleDisable(false)
        addressPicker?.setUseWeight(true)
        addressPicker?.setContentPadding(10, 0)
        addressPicker?.setTitleText("请选择车牌所在地")
        addressPicker?.setTitleTextSize(18)
        addressPicker?.setTitleTextColor(resources.getColor(R.color.text_main))
        addressPicker?.setCancelTextSize(14)
        addressPicker?.setCancelTextColor(resources.getColor(R.color.blue_main))
        addressPicker?.setSubmitTextSize(14)
        addressPicker?.setSubmitTextColor(resources.getColor(R.color.blue_main))
        addressPicker?.setTextSize(18)
        addressPicker?.setShadowColor(getActivity().resources.getColor(R.color.blue_main), 40)
        addressPicker?.setDividerRatio(0f)
        addressPicker?.setOnStringPickListener(object : LinkagePicker.OnStringPickListener {
            // county is ignored because the picker has only two columns.
            override fun onPicked(province: String, city: String, county: String?) {
                tv_sale_car_plan_address.text = "$province - $city"
                // Looks up codes by the picked names rather than by index, and a null presenter
                // makes the double-bang below throw.
                val cityCode = presenter?.findCityIds(data,province, city)
                plateCityCode= cityCode!![0]
                plateAreaCode = cityCode!![1]
                refreshSubmitButton()
            }
        })
    }

    override fun showCarTypes(data: MutableList<CarType>) {
        // Names keep the order of data, so the index the picker reports maps directly to
        // data[index].
        var carTypeString = ArrayList<String>()
        data.forEach {
            carTypeString.add(it.name)
        }
        carTypePicker = OptionPicker(getActivity(), carTypeString)
        carTypePicker?.setCanceledOnTouchOutside(true)
        carTypePicker?.setDividerRatio(0f)
        carTypePicker?.setShadowColor(getActivity().resources.getColor(R.color.blue_main), 40)
        carTypePicker?.setTitleText("请选择车型")
        carTypePicker?.setTitleTextSize(18)
        carTypePicker?.setTitleTextColor(resources.getColor(R.color.text_main))
        carTypePicker?.setCancelTextSize(14)
        carTypePicker?.setCancelTextColor(resources.getColor(R.color.blue_main))
        carTypePicker?.setSubmitTextSize(14)
        carTypePicker?.setSubmitTextColor(resources.getColor(R.color.blue_main))
        carTypePicker?.setTextSize(18)
        carTypePicker?.setCycleDisable(true)
        carTypePicker?.setOnOptionPickListener(object : OptionPicker.OnOptionPickListener {
            override fun onOptionPicked(index: Int, item: String?) {
                tv_sale_car_type.text = item
                // For example, picking the third name (index 2) stores data[2].vtype_id as text.
                carTypeId = data.get(index).vtype_id.toString()
                refreshSubmitButton()
            }

        })
    }

    override fun killMyself() {
        finish()
    }

    /**
     * A field counts as chosen once its label differs from the literal placeholder here, so these
     * literals have to match what the layout first shows. For example, after picking the date and
     * car type but not the address, the else branch keeps the button unclickable with the
     * un-cornered background.
     */
    private fun refreshSubmitButton(){
        if(tv_sale_car_plan_address.text.toString()!="请选择牌照所在地" && tv_sale_car_type.text.toString()!="请选择车辆类型" && tv_sale_car_plan_date.text.toString()!="请选择上牌时间"){
            btn_sale_info_submit.isClickable = true
            btn_sale_info_submit.setBackgroundResource(R.drawable.bg_blue_conner)
        }else{
            btn_sale_info_submit.isClickable = false
            btn_sale_info_submit.setBackgroundResource(R.drawable.bg_blue_un_conner)
        }
    }

    /**
     * The dialog cannot be dismissed with back; OK posts SaleCarHolder("saleSuccess") on the
     * default EventBus for subscribers elsewhere, then closes this screen.
     */
    override fun showEmpty() {
        AlertDialog.Builder(getActivity())
                .setTitle("恭喜您")
                .setMessage("您的卖车信息已预约成功，请耐心等待客服人员的联系")
                .setCancelable(false)
                .setPositiveButton("确定") { dialog, _ ->
                    EventBus.getDefault().post(SaleCarHolder("saleSuccess"))
                    finish()
                }.create().show()
    }

}
