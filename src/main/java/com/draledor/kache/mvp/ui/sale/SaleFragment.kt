/*
 * Shows the car-sale screen. When it starts, it shows the record link only if user info is stored.
 * It wires two click handlers, each throttled: one sends the entered phone number to
 * SaleInfoActivity and the other opens SaleRecordActivity. It then asks the presenter for the sale
 * count, which comes back through showSaleCount. Dagger injection in setupFragmentComponent
 * supplies that presenter and hands SaleModule this view. A SaleCarHolder event reloads the count
 * and clears the phone field.
 */
package com.draledor.kache.mvp.ui.sale

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerSaleComponent
import com.draledor.kache.di.module.SaleModule
import com.draledor.kache.mvp.contract.SaleCountContract
import com.draledor.kache.mvp.event.SaleCarHolder
import com.draledor.kache.mvp.model.entity.SaleCarCount
import com.draledor.kache.mvp.presenter.SalePresenter
import com.draledor.kache.mvp.ui.BaseFragment
import com.draledor.kache.mvp.widget.FastDelEditText
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class SaleFragment : BaseFragment<SalePresenter>(),SaleCountContract.View2 {

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sale, container, false)
    }

    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Visibility is set both ways, so each run of initData matches the current user info,
        // whether it is null or present.
        if(KacheApplication.getInstance().getUserInfo() == null){
            requireView().findViewById<TextView>(R.id.tv_sale_record).visibility = View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.tv_sale_record).visibility = View.VISIBLE
        }

        // throttleFirst lets the first click through and drops the rest for 2 seconds, so a quick
        // double tap opens one screen, not two.
        RxView.clicks(requireView().findViewById<TextView>(R.id.tv_sale_appointment))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    // The only check is that the field is not empty, so any text, even "12", goes
                    // through. The text is read again when the extra is built.
                    if(requireView().findViewById<FastDelEditText>(R.id.et_sale_phone).getText().toString().length  > 0 ){
                        val intent = Intent(ourActivity, SaleInfoActivity::class.java)
                        intent.putExtra("bundle1", requireView().findViewById<FastDelEditText>(R.id.et_sale_phone).getText().toString())

                        launchActivity(intent)
                    } else {
                        // An empty field shows a toast and no activity is started.
                        showMessage("请输入手机号")
                    }
                }
                .let { addDisposable(it) }

        RxView.clicks(requireView().findViewById<TextView>(R.id.tv_sale_record))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    val intent = Intent(ourActivity, SaleRecordActivity::class.java)

                    startActivity(intent)
                }
                .let { addDisposable(it) }

        // The presenter is nullable here, so if injection has not set it the count is not
        // requested.
        presenter?.loadSaleCount()

    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerSaleComponent
            .builder()
            .initialize(appComponent)
            .saleModule(SaleModule(this))
            .build()
            .inject(this)
    }

    override fun setData(data: Any?) {

    }

    /**
     * The count is shown as its toString form; for example, 5 becomes "5".
     */
    override fun showSaleCount(saleCarCount: SaleCarCount) {
        requireView().findViewById<TextView>(R.id.tv_sale_count).text = saleCarCount.count.toString()
    }

    override fun showLoading() {
    }

    override fun showMessage(message: String) {
        ArmsUtils.makeText(ourActivity, message)
    }

    override fun hideLoading() {
    }

    override fun killMyself() {
    }

    override fun onDestroyView() {


        super.onDestroyView()
    }

    /**
     * Runs on the main thread because it touches views; after a sale event the count is reloaded
     * and the phone field is reset to empty.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    fun  saleCarSuccess(saleCarEvent: SaleCarHolder){
        presenter?.loadSaleCount()

        requireView().findViewById<FastDelEditText>(R.id.et_sale_phone).setText("")
    }

    companion object
}
