/*
 * Shows one car's details in a list and handles favoriting it, opening the comparison screen with
 * it, and sending an inquiry followed by a phone call. Injection fills the presenter, then
 * initData reads the car id, asks the presenter to load the details and record the browse, and
 * wires the click handlers. The presenter answers through showDetails, which builds the adapter,
 * and through showPage after a favorite change. Every handler reads the car's data from item 0 of
 * that adapter, and a login event repeats the load for the same carId.
 */
package com.draledor.kache.mvp.ui.buy

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draledor.kache.R
import com.draledor.kache.app.util.DensityHelper
import com.draledor.kache.app.util.StatusBarUtil
import com.draledor.kache.di.component.CarDetailComponentImpl
import com.draledor.kache.di.module.CarDetailModule
import com.draledor.kache.mvp.contract.CarDetailContract
import com.draledor.kache.mvp.event.RefreshHolder
import com.draledor.kache.mvp.event.UserInfoHolder
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.presenter.CarDetailPresenter
import com.draledor.kache.mvp.ui.BaseActivity
import com.draledor.kache.mvp.ui.adapter.MultipleCarDetailAdapter
import com.draledor.kache.mvp.ui.adapter.entity.MultipleCarDetail
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.Serializable
import java.util.concurrent.TimeUnit
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class CarDetailActivity : BaseActivity<CarDetailPresenter>(), CarDetailContract.View2 {

    /**
     * Null until showDetails runs, so the click handlers below throw NullPointerException if used
     * before details arrive.
     */
    private var adapter: MultipleCarDetailAdapter? = null

    /**
     * Empty until initData reads it, and reused by the favorite calls and the login-event reload.
     */
    private var carId: String = ""

    /**
     * Receives the new favorite flag, posts a refresh event for other subscribers, then rewrites
     * item 0 with the same bean so the favorite state redraws. Item 0 must be the top item that
     * carries carDetailBean, and an empty list throws.
     */
    override fun showPage(collection: Int) {
        EventBus.getDefault().post(RefreshHolder("refresh"))
        val carDetailBean = (adapter?.data ?: throw NullPointerException())[0].carDetailBean
        carDetailBean?.is_collection = collection
        adapter?.setData(0,MultipleCarDetail(MultipleCarDetail.itemTop,carDetailBean,null))
    }

    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }


    /**
     * Builds the component with a module bound to this view and injects it, which supplies the
     * presenter used in initData.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        CarDetailComponentImpl.builder()
                .initialize(appComponent)
                .carDetailModule(CarDetailModule(this))
                .build()
                .inject(this)
    }

    /**
     * Returns the layout resource id instead of inflating views itself.
     */
    override fun initView(bundle: Bundle?): Int {
        return R.layout.activity_car_detail

    }

    /**
     * Each call makes a new adapter, so a reload after login replaces the earlier one and its
     * data.
     */
    override fun showDetails(multipleCarDetail :ArrayList<MultipleCarDetail>) {
        adapter = MultipleCarDetailAdapter(multipleCarDetail)
        findViewById<RecyclerView>(R.id.rv_car_detail).adapter = adapter
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun killMyself() {
       finish()
    }

    override fun initData(bundle: Bundle?) {
        StatusBarUtil.setTransparentStatusBar(this)
        StatusBarUtil.setStatusBarDarkMode(this, true);
        // With the transparent status bar, the header draws under it, so its height grows by the
        // status bar height and its top padding matches. For example, a 48px header with a 24px
        // bar becomes 72px with 24px top padding.
        if (Build.VERSION.SDK_INT >= 19) {
            val parms = findViewById<RelativeLayout>(R.id.rl_car_detail).layoutParams as FrameLayout.LayoutParams

            parms.width = parms.width
           parms.height += StatusBarUtil.getStatusBarHeight(getActivity())

            findViewById<RelativeLayout>(R.id.rl_car_detail).setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0)

            findViewById<RelativeLayout>(R.id.rl_car_detail).layoutParams = parms

        }

        findViewById<RecyclerView>(R.id.rv_car_detail).layoutManager = LinearLayoutManager(this)

        // The extra must be present, since a null from getStringExtra cannot be stored in the
        // non-null carId.
        carId = intent.getStringExtra("bundle1")

        // The result comes back later through showDetails, not from this call.
        presenter?.loadCarDetail(carId)

        presenter?.recordBrowse(carId)

        findViewById<ImageView>(R.id.iv_car_detail_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
               finish()
            }

        })

        // Catches child-view clicks in any row, but the position is ignored and the car is always
        // taken from item 0.
        findViewById<RecyclerView>(R.id.rv_car_detail).addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                val carDetailBean = (this@CarDetailActivity.adapter?.data?:throw NullPointerException())[0]

                when(view?.id){
                    R.id.tv_favor ->{

                       // A value of 1 means the car is already a favorite, so the click cancels
                       // it; any other value adds it. showPage then receives the new flag.
                       if(carDetailBean.carDetailBean?.is_collection == 1){
                         presenter?.cancelFavorite(carId)
                       }else{
                        presenter?.addFavorite(carId)
                       }

                    }
                    R.id.iv_car_detail_compare ->{
                        val carDetail = carDetailBean.carDetailBean?:throw NullPointerException()

                        // Maps the detail into a CarBean for the comparison screen, with
                        // product_id filling two constructor slots and isCheck false. An empty
                        // thumbnails list throws at index 0.
                        val carBean = CarBean(carDetail.card_city_name,carDetail.card_month,carDetail.card_province_name,carDetail.card_year,carDetail.drive_form
                                ,carDetail.price.toString(),carDetail.product_id,carDetail.thumbnails[0],carDetail.title,carDetail.product_id,false)
                        val intent = Intent(getActivity(), CompareActivity::class.java)
                        // The Serializable cast picks that putExtra overload, and CompareActivity
                        // reads it back with getSerializableExtra.
                        intent.putExtra("bundle1", carBean as Serializable)
                        launchActivity(intent)

                    }
                    else ->{}
                }

            }

        })

        val disposable= RxView.clicks(findViewById<TextView>(R.id.tv_car_detail_contact))
                .throttleFirst(2, TimeUnit.SECONDS)//两秒内只执行一次点击事件
                .subscribe {

                    // Each accepted click first sends an inquiry; a null product_id becomes the
                    // text "null" through Kotlin's nullable toString.
                    val detail = (this@CarDetailActivity.adapter?.data?:throw NullPointerException())[0]

                    //发起询价
                    presenter?.sendInquiry(detail.carDetailBean?.product_id.toString())

                    //拨打电话
                    RxPermissions(this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CALL_PHONE)
                            .subscribe { granted ->
                                if (granted) {
                                    // RxPermissions emits a single true only when all three
                                    // permissions are granted.
                                    DensityHelper.DialerHelper.callPhone(getActivity(), detail.carDetailBean?.kefu_tel)
                                    // 已经获取权限
                                } else {
                                    // 未获取权限
                                    showMessage("权限被拒绝，影响使用")
                                    DensityHelper.DialerHelper.callPhone(getActivity(), detail.carDetailBean?.kefu_tel)
                                }
                            }
                }
        // Handing the subscription to the base activity ties its disposal to the activity's
        // handling instead of leaving it open.
        addDisposable(disposable)

    }

    /**
     * Runs on the main thread after a login event and reloads the same car, so user-specific
     * fields such as is_collection are fetched again.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    fun getLoginSuccessEvent(loginSuccessEvent: UserInfoHolder) {
        presenter?.loadCarDetail(carId)

        presenter?.recordBrowse(carId)
    }

    /**
     * Shows the message as a toast.
     */
    override fun showMessage(message: String) {
        ArmsUtils.makeText(getActivity(),message)
    }
}
