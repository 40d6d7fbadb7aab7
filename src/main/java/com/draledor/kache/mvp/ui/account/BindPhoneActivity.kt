/*
 * Attaches a phone number to a WeChat account that has none, using the WxUserInfo passed in the
 * launching intent and an SMS code. initData registers every listener through addDisposable. A
 * click on the countdown view asks the presenter for a code with purpose "bind_accout". Edits to
 * either field re-check the bind button, and a bind click sends the account's unionid, avatar and
 * nickname with both inputs to presenter.bindPhone. The presenter answers through showResult,
 * which starts the countdown, and onBindSuccess, which closes the screen.
 */
package com.draledor.kache.mvp.ui.account

import android.content.Intent
import android.os.Bundle
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerBindPhoneComponent
import com.draledor.kache.di.module.BindPhoneModule
import com.draledor.kache.mvp.contract.LoginContract
import com.draledor.kache.mvp.model.entity.WxUserInfo
import com.draledor.kache.mvp.presenter.BindPhonePresenter
import com.draledor.kache.mvp.ui.BaseActivity
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import kotlinx.android.synthetic.main.activity_bind_phone.*
import java.util.concurrent.TimeUnit

class BindPhoneActivity : BaseActivity<BindPhonePresenter>(), LoginContract.View2 {

    /**
     * Set once in initData and read with !! on every bind click, so it must be loaded before the
     * bind button can fire.
     */
    private var wxUserInfo: WxUserInfo? = null

    override fun showMessage(message: String) {
        com.jess.arms.utils.ArmsUtils.makeText(getActivity(), message)
    }

    override fun launchActivity(intent: Intent) {
        com.jess.arms.utils.ArmsUtils.startActivity(intent)
    }

    override fun setupActivityComponent(appComponent: com.jess.arms.di.component.AppComponent) {
        DaggerBindPhoneComponent.builder()
            .initialize(appComponent)
            .bindPhoneModule(BindPhoneModule(this))
            .build()
            .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The key "bundle1" matches the extra that LoginActivity.bindWxUser puts on the intent.
        wxUserInfo = intent.getSerializableExtra("bundle1") as WxUserInfo
        setToolbarTitle("")
        btn_bind.isClickable = false
        // throttleFirst passes only the first click in each two-second window, so a quick double
        // tap sends one SMS request; an empty phone field shows a message instead.
        addDisposable(RxView.clicks(ctv_bind).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            if (et_bind_phone.text!!.isNotEmpty()) {
                presenter?.sendSms(et_bind_phone.text.toString(), "bind_accout")
            } else {
                showMessage("\u8bf7\u8f93\u5165\u624b\u673a\u53f7")
            }
        })


        // Both fields feed the same check, so the button follows whichever field changed last.
        addDisposable(RxTextView.textChanges(et_bind_phone).subscribe {
            refreshSubmitButton()
        })

        addDisposable(RxTextView.textChanges(et_bind_code).subscribe {
            refreshSubmitButton()
        })

        addDisposable(RxView.clicks(btn_bind).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            presenter?.bindPhone(wxUserInfo!!.unionid, wxUserInfo!!.headimgurl, wxUserInfo!!.nickname, et_bind_phone.text.toString(), et_bind_code.text.toString())
        })
        // Setting the click listener made the button clickable again; start from the fields' state.
        refreshSubmitButton()
    }

    // The bind button is enabled only for an 11-digit phone number and a 6-digit code.
    private fun refreshSubmitButton() {
        // Length counts characters, not digits: an 11-character phone with a 6-character code
        // makes the button clickable with the blue background, while a 10-character phone leaves
        // it unclickable with the grey one.
        if (et_bind_phone.text.toString().isNotEmpty()
            && et_bind_phone.text.toString().length == 11
            && et_bind_code.text.toString().isNotEmpty()
            && et_bind_code.text.toString().length == 6
        ) {
            btn_bind.isClickable = true
            btn_bind.setBackgroundResource(R.drawable.bg_blue_half_conner_l)
        } else {
            btn_bind.isClickable = false
            btn_bind.setBackgroundResource(R.drawable.bg_blue_un_half_conner_l)
        }
    }

    override fun showResult() {
        // Starts the countdown only when it is not already running, so a second result does not
        // restart it.
        if (ctv_bind.isRunning.not()) {
            ctv_bind.start()
        }
    }

    override fun killMyself() {
        finish()
    }

    /** A bound phone logs the user in; this screen closes, as the login screen does. */
    override fun onBindSuccess() {
        killMyself()
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_bind_phone
    }

}
