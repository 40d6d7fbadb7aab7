/*
 * Logs a user in with a phone number and SMS code, and also runs a WeChat login that can hand off
 * to BindPhoneActivity. initData wires throttled clicks for requesting a code ("fast_login"),
 * phone login, password login, WeChat login and the privacy-policy page. Phone and WeChat login go
 * ahead only while the privacy checkbox is ticked. In the WeChat path, startWeChatLogin is
 * followed by a CodeHolder event whose code goes to requestWxAccess. The presenter then calls
 * showWxUserInfo, which asks it to log in by union id, or bindWxUser for an account without a
 * phone. A UserInfoHolder event closes the screen.
 */
package com.draledor.kache.mvp.ui.account

import android.content.Intent
import android.os.Bundle
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerLoginComponent
import com.draledor.kache.di.module.LoginModule
import com.draledor.kache.mvp.contract.WxLoginContract
import com.draledor.kache.mvp.event.CodeHolder
import com.draledor.kache.mvp.event.UserInfoHolder
import com.draledor.kache.mvp.model.entity.WxUserInfo
import com.draledor.kache.mvp.presenter.LoginPresenter
import com.draledor.kache.mvp.ui.BaseActivity
import com.draledor.kache.mvp.ui.WebActivity
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import kotlinx.android.synthetic.main.activity_login.*
import java.util.concurrent.TimeUnit
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class LoginActivity : BaseActivity<LoginPresenter>(), WxLoginContract.View2 {
    override fun showMessage(message: String) {
        com.jess.arms.utils.ArmsUtils.makeText(getActivity(), message)
    }

    override fun launchActivity(intent: Intent) {
        com.jess.arms.utils.ArmsUtils.startActivity(intent)
    }

    override fun setupActivityComponent(appComponent: com.jess.arms.di.component.AppComponent) {
        DaggerLoginComponent.builder()
            .initialize(appComponent)
            .loginModule(LoginModule(this))
            .build()
            .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setToolbarTitle("")
        // Only the first click in each two-second window passes, and an empty phone field produces
        // a message instead of a code request.
        addDisposable(RxView.clicks(ctv_login).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            if (et_login_phone.text!!.isNotEmpty()) {
                presenter?.sendSmsCode(et_login_phone.text.toString(), "fast_login")
            } else {
                showMessage("\u8bf7\u8f93\u5165\u624b\u673a\u53f7")
            }
        })

        addDisposable(RxTextView.textChanges(et_login_phone).subscribe {
            refreshLoginButton()
        })

        addDisposable(RxTextView.textChanges(et_login_code).subscribe {
            refreshLoginButton()
        })

        // The checkbox is read at click time, separately from the length rule that controls
        // whether the button is clickable.
        addDisposable(RxView.clicks(btn_login).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            if (cbPrivacyPolicy.isChecked) {
                presenter?.loginByPhone(et_login_phone.text.toString(), et_login_code.text.toString())
            } else {
                showMessage("\u8bf7\u52fe\u9009\u7528\u6237\u534f\u8bae\u4e0e\u9690\u79c1\u653f\u7b56")
            }

        })

        addDisposable(RxView.clicks(tv_login_psw).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            com.jess.arms.utils.ArmsUtils.startActivity(Intent(getActivity(), PswLoginActivity::class.java))
        })

        // WeChat login is gated by the same checkbox as phone login.
        addDisposable(RxView.clicks(tv_wx_login).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            if (cbPrivacyPolicy.isChecked) {
                presenter?.startWeChatLogin()
            } else {
                showMessage("\u8bf7\u52fe\u9009\u7528\u6237\u534f\u8bae\u4e0e\u9690\u79c1\u653f\u7b56")
            }

        })

        addDisposable(RxView.clicks(tvPrivacyPolicy).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // WebActivity receives the page title under "bundle1" and the page address under
            // "bundle2".
            val intent = Intent(getActivity(), WebActivity::class.java)
            intent.putExtra("bundle1", "\u9690\u79c1\u653f\u7b56")
            intent.putExtra("bundle2", "http://app.example/upload/privacy_policy.html")
            launchActivity(intent)
        })

        // This runs after all listeners are registered, because setting a click listener makes the
        // view clickable again. The text watchers turn it back on once both fields pass the length
        // check.
        btn_login.isClickable = false
    }

    override fun killMyself() {
        finish()
    }

    // The login button is enabled only for an 11-digit phone number and a 6-digit code.
    private fun refreshLoginButton() {
        // Lengths count characters: an 11-character phone with a 6-character code enables the
        // button with the blue background. A 5-character code disables it and shows the grey
        // background.
        if (et_login_phone.text.toString().isNotEmpty()
            && et_login_phone.text.toString().length == 11
            && et_login_code.text.toString().isNotEmpty()
            && et_login_code.text.toString().length == 6
        ) {
            btn_login.isClickable = true
            btn_login.setBackgroundResource(R.drawable.bg_blue_half_conner_l)
        } else {
            btn_login.isClickable = false
            btn_login.setBackgroundResource(R.drawable.bg_blue_un_half_conner_l)
        }
    }

    override fun onSmsCodeSent() {
        // The check keeps a second sent-code callback from restarting a countdown that is already
        // running.
        if (ctv_login.isRunning.not()) {
            ctv_login.start()
        }
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login
    }

    override fun bindWxUser(wxUserInfo: WxUserInfo) {
        // The account is sent under "bundle1", the key BindPhoneActivity reads. This screen stays
        // open behind it.
        val intent = Intent(getActivity(), BindPhoneActivity::class.java)
        intent.putExtra("bundle1", wxUserInfo)
        launchActivity(intent)
    }

    override fun showWxUserInfo(wxUserInfo: WxUserInfo) {
        // The received WeChat profile goes straight back to the presenter to log in by its union
        // id.
        presenter?.loginByUnionId(wxUserInfo)
    }

    /**
     * The event's contents are ignored; any UserInfoHolder delivered on the main thread finishes
     * this screen.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    fun getLoginSuccessEvent(loginSuccessEvent: UserInfoHolder) {
        finish()
    }

    @Subscriber(mode = ThreadMode.MAIN)
    fun getWxLoginEvent(wxLoginEvent: CodeHolder) {
        presenter?.requestWxAccess(wxLoginEvent.code)
    }
}
