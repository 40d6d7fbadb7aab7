/*
 * Password reset screen for the logged-in user: it shows the stored mobile number and asks the
 * presenter to send an SMS code of type update_pass. It enables the reset button once the code and
 * new password meet their length rules, and an accepted reset tap passes both texts to
 * presenter.resetPassword. When the presenter calls showSaved, ctv_reset is started unless it is
 * already running.
 */
package com.draledor.kache.mvp.ui.account

import android.content.Intent
import android.os.Bundle
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerResetPswComponent
import com.draledor.kache.di.module.ResetPswModule
import com.draledor.kache.mvp.contract.FormContract
import com.draledor.kache.mvp.presenter.ResetPswPresenter
import com.draledor.kache.mvp.ui.BaseActivity
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import kotlinx.android.synthetic.main.activity_reset_psw.*
import java.util.concurrent.TimeUnit

class ResetPswActivity : BaseActivity<ResetPswPresenter>(), FormContract.View2 {
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_reset_psw
    }

    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerResetPswComponent.builder().initialize(appComponent).resetPswModule(ResetPswModule(this)).build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setToolbarTitle("重置密码")
        // This is only a starting state: the click subscription below makes the button clickable
        // again, and refreshSubmitButton then sets the real state.
        btn_reset.isClickable = false
        tv_reset_phone.setText("登录手机号：" + KacheApplication.getInstance().getUserInfo()?.mobile)
        addDisposable(RxView.clicks(ctv_reset)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    // The mobile is read from the application's stored user info at tap time, not
                    // from the label set above.
                    presenter?.sendSmsCode(KacheApplication.getInstance().getUserInfo()!!.mobile, "update_pass")
                })
        // Each field's stream emits its current text on subscribe, so refreshSubmitButton runs at
        // start as well as on every edit.
        addDisposable(RxTextView.textChanges(et_reset_code)
                .subscribe { refreshSubmitButton() })
        addDisposable(RxTextView.textChanges(et_reset_psw)
                .subscribe { refreshSubmitButton() })

        addDisposable(RxView.clicks(btn_reset)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    presenter?.resetPassword(et_reset_code.text.toString(), et_reset_psw.text.toString())
                })
        // Setting the click listener made the button clickable again; start from the fields' state.
        refreshSubmitButton()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun showMessage(message: String) {
        // Messages on this screen appear through ArmsUtils.makeText on this activity, unlike the
        // snackbar used on the login screen.
        ArmsUtils.makeText(getActivity(), message)
    }

    override fun showSaved() {
        // Because of the isRunning check, a repeated showSaved leaves a running ctv_reset as it is
        // instead of calling start again.
        if (!ctv_reset.isRunning) {
            ctv_reset.start()
        }
    }

    override fun killMyself() {
        finish()
    }

    // The button is enabled only for a 6-digit code and a password of at least 6 characters.
    private fun refreshSubmitButton() {
        // Example: a 5-character code keeps the button off; a 6-character code with a 6-character
        // password turns it on.
        if (et_reset_code.text.toString().isNotEmpty()&&et_reset_code.text.toString().length==6 && et_reset_psw.text.toString().isNotEmpty() && et_reset_psw.text.toString().length>=6) {

            btn_reset.isClickable = true
            btn_reset.setBackgroundResource(R.drawable.bg_blue_half_conner_l)
        } else {
            btn_reset.isClickable = false
            btn_reset.setBackgroundResource(R.drawable.bg_blue_un_half_conner_l)
        }
    }
}
