/*
 * Password login screen: the phone and password fields feed refreshSubmitButton, which gates the
 * login button by length. An accepted tap hands both texts to the injected presenter's login, but
 * only when the privacy checkbox is ticked, and the privacy text opens WebActivity. Every Rx
 * subscription goes through addDisposable, and the presenter reports back through the
 * UserInfoContract.View2 methods below.
 */
package com.draledor.kache.mvp.ui.account

import android.content.Intent
import android.os.Bundle
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerPswLoginComponent
import com.draledor.kache.di.module.PswLoginModule
import com.draledor.kache.mvp.contract.UserInfoContract
import com.draledor.kache.mvp.presenter.PswLoginPresenter
import com.draledor.kache.mvp.ui.BaseActivity
import com.draledor.kache.mvp.ui.WebActivity
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import kotlinx.android.synthetic.main.activity_psw_login.*
import java.util.concurrent.TimeUnit

class PswLoginActivity : BaseActivity<PswLoginPresenter>(), UserInfoContract.View2 {
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_psw_login
    }

    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Builds the Dagger component with a PswLoginModule wrapping this activity as the view,
        // then injects the presenter field.
        DaggerPswLoginComponent.builder().initialize(appComponent).loginModule(PswLoginModule(this)).build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setToolbarTitle("")
        // RxBinding text changes fire once on subscribe with the current text and then on every
        // edit, so the button state follows both fields.
        addDisposable(RxTextView.textChanges(et_psw_login_phone)
                .subscribe { refreshSubmitButton() })

        addDisposable(RxTextView.textChanges(et_psw_login_psw)
                .subscribe { refreshSubmitButton() })

        // throttleFirst keeps the first tap and drops any others within two seconds, so a double
        // tap sends one login request.
        addDisposable(RxView.clicks(btn_psw_login)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    if (cbPrivacyPolicy.isChecked) {
                        // With a null presenter the safe call skips the request without any
                        // message.
                        presenter?.login(et_psw_login_phone.text.toString(), et_psw_login_psw.text.toString())
                    } else {
                        showMessage("请勾选用户协议与隐私政策")
                    }
                })
        // Setting the click listener made the button clickable again; start from the fields' state.
        refreshSubmitButton()

        addDisposable(RxView.clicks(tvPrivacyPolicy)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    // Passes two string extras, under the keys bundle1 and bundle2, to
                    // WebActivity.
                    val intent = Intent(getActivity(), WebActivity::class.java)
                    intent.putExtra("bundle1", "隐私政策")
                    intent.putExtra("bundle2", "http://app.example/upload/privacy_policy.html")
                    launchActivity(intent)
                })
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun showMessage(message: String) {
        ArmsUtils.snackbarText(message)
    }
    override fun killMyself() {
        finish()
    }

    // The button is enabled only for an 11-digit phone number and a password of at least 6 characters.
    private fun refreshSubmitButton() {
        // Example: a 10-character phone keeps the button off, while an 11-character phone plus a
        // 6-character password turns it on.
        if (et_psw_login_phone.text.toString().isNotEmpty()&&et_psw_login_phone.text.toString().length==11 && et_psw_login_psw.text.toString().isNotEmpty() && et_psw_login_psw.text.toString().length>=6) {

            btn_psw_login.isClickable = true
            btn_psw_login.setBackgroundResource(R.drawable.bg_blue_half_conner_l)
        } else {
            btn_psw_login.isClickable = false
            btn_psw_login.setBackgroundResource(R.drawable.bg_blue_un_half_conner_l)
        }
    }
}
