/*
 * Lets the user pick other cars to compare against one base car, passed in as a CarBean under
 * "bundle1". The base car is marked checked and shown alone in the top list. The presenter's
 * addToCompare supplies the bottom list, with an empty-state view. Toggling a bottom row flips its
 * isCheck, and the presenter's filterChecked then rebuilds carList, which sets the button label
 * and colour. A click on the button clones carList, puts the base car first, and opens
 * CompareDetailActivity with that list.
 */
package com.draledor.kache.mvp.ui.buy

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.draledor.kache.R
import com.draledor.kache.app.util.DensityHelper
import com.draledor.kache.di.component.CompareComponentImpl
import com.draledor.kache.di.module.CompareModule
import com.draledor.kache.mvp.contract.ComparePageContract
import com.draledor.kache.mvp.model.entity.CarBean
import com.draledor.kache.mvp.presenter.ComparePresenter
import com.draledor.kache.mvp.ui.BaseActivity
import com.draledor.kache.mvp.ui.adapter.CarCompareAdapter
import com.draledor.kache.mvp.ui.adapter.decoration.DividerItemDecoration
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import java.io.Serializable
import java.util.concurrent.TimeUnit

class CompareActivity : BaseActivity<ComparePresenter>(), ComparePageContract.View2 {

    /**
     * Null until the first toggle in the bottom list, then replaced by the presenter's filtered
     * list after each toggle.
     */
    private var carList: ArrayList<CarBean>? = null

    override fun initView(bundle: Bundle?): Int {
        return R.layout.activity_compare
    }

    /**
     * Left empty, so this screen shows no loading indicator.
     */
    override fun showLoading() {

    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        CompareComponentImpl.builder()
                .initialize(appComponent)
                .compareModule(CompareModule(this))
                .build()
                .inject(this)
    }

    /**
     * Empty to match showLoading.
     */
    override fun hideLoading() {

    }

    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    override fun killMyself() {
        finish()
    }

    override fun initData(bundle: Bundle?) {
        setToolbarTitle("对比清单")

        // Throws ClassCastException if the extra is missing or of another type.
        val carBean = intent.getSerializableExtra("bundle1") as CarBean

        val listDatas = ArrayList<CarBean>()

        findViewById<RecyclerView>(R.id.rv_compare_top).layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rv_compare_bottom).layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rv_compare_bottom).addItemDecoration(DividerItemDecoration(getActivity(),0.5F,R.color.line_color))

        // Relies on injection having set the presenter. This adapter is also captured by the row
        // listener below.
        val adapter = CarCompareAdapter(presenter!!.addToCompare(carBean))

        // Empty view built in code and shown when the bottom list has no rows: an icon above the
        // text with a 20dp gap and 50dp of top padding.
        val tvNone = TextView(getActivity())

        tvNone.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)

        tvNone.setPadding(0, DensityHelper.DialerHelper.dpToPx(getActivity(), 50F),0,0)

        tvNone.setText("暂无车辆")

        tvNone.setTextColor(resources.getColor(R.color.color_tip))

        tvNone.compoundDrawablePadding = DensityHelper.DialerHelper.dpToPx(getActivity(), 20F)

        tvNone.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        tvNone.setCompoundDrawablesWithIntrinsicBounds(null,resources.getDrawable(R.mipmap.ic_no_data),null,null)

        adapter.setEmptyView(tvNone)

        findViewById<RecyclerView>(R.id.rv_compare_bottom).adapter = adapter

        val disposable= RxView.clicks(findViewById<TextView>(R.id.tv_compare))
                .throttleFirst(2, TimeUnit.SECONDS)//两秒内只执行一次点击事件
                .subscribe {

                    // The plain label is set only when no other car is checked, so the click does
                    // nothing then. Once the label has a count, the click goes on to open the
                    // detail screen.
                    if(findViewById<TextView>(R.id.tv_compare).text.toString() != "开始对比"){
                        val intent = Intent(getActivity(), CompareDetailActivity::class.java)
                        // Cloning keeps carList unchanged when the base car is inserted. For
                        // example, carList [B, C] becomes [A, B, C] for the detail screen.
                        val listCopy = carList?.clone()
                        val listDetail = listCopy as ArrayList<CarBean>

                        listDetail!!.add(0,carBean)
                        intent.putExtra("bundle1", listDetail as Serializable)
                        launchActivity(intent)
                    }

                }
        addDisposable(disposable)

        // The base car is always shown checked, in its own adapter apart from the selectable
        // bottom list.
        carBean.isCheck = true
        listDatas.add(carBean)

        findViewById<RecyclerView>(R.id.rv_compare_top).adapter = CarCompareAdapter(listDatas)

         findViewById<RecyclerView>(R.id.rv_compare_bottom).addOnItemTouchListener(object : OnItemChildClickListener() {
             override fun onSimpleItemChildClick(baseAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                 // Uses the clicked row's position, flips its isCheck, and setData redraws only
                 // that row.
                 val carBean = (adapter.data?:throw NullPointerException())[position] as CarBean

                 carBean.isCheck = !carBean.isCheck

                 adapter.setData(position,carBean)

                 carList = presenter?.filterChecked(adapter.data as ArrayList<CarBean>)

                 if((carList?:throw NullPointerException()).size > 0){
                     // The count adds one for the base car, so two checked cars give "开始对比（3）" on
                     // blue_main, and none gives the plain label on blue_un.
                     findViewById<TextView>(R.id.tv_compare).text = "开始对比（${carList?.size?.plus(1)}）"
                     findViewById<TextView>(R.id.tv_compare).setBackgroundColor(resources.getColor(R.color.blue_main))
                 }else{
                     findViewById<TextView>(R.id.tv_compare).text = "开始对比"
                     findViewById<TextView>(R.id.tv_compare).setBackgroundColor(resources.getColor(R.color.blue_un))
                 }

             }

         })

    }

    /**
     * Shows the message as a toast.
     */
    override fun showMessage(message: String) {
        ArmsUtils.makeText(getActivity(),message)
    }

}
