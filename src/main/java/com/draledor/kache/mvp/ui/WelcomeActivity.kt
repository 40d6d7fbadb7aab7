/*
 * Shows the welcome layout and requests storage and phone permissions. After a one-second delay it
 * opens either the city list or the main screen, then finishes itself. Both the permission request
 * and the timer are registered through addDisposable, so destroying the activity early disposes
 * them and no navigation happens.
 */
package com.draledor.kache.mvp.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerWelcomeComponent
import com.draledor.kache.di.module.WelcomeModule
import com.draledor.kache.mvp.contract.FeedbackContract
import com.draledor.kache.mvp.presenter.WelcomePresenter
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class WelcomeActivity : BaseActivity<WelcomePresenter>(), FeedbackContract.View2 {


    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_welcome
    }

    override fun launchActivity(intent: Intent) {
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    /**
     * Builds the Dagger component with this activity passed to WelcomeModule, then injects this
     * activity.
     */
    override fun setupActivityComponent(appComponent: com.jess.arms.di.component.AppComponent) {
        DaggerWelcomeComponent
            .builder()
            .initialize(appComponent)
            .welcomeModule(WelcomeModule(this))
            .build()
            .inject(this)
    }

    /**
     * Left empty, so no loading dialog appears on this screen.
     */
    override fun showLoading() {
    }

    override fun showMessage(message: String) {
        com.jess.arms.utils.ArmsUtils.makeText(ourActivity, message);
    }

    override fun hideLoading() {
    }

    override fun killMyself() {
        finish()
    }


    override fun initData(savedInstanceState: Bundle?) {
        // RxPermissions emits one combined result, which is true only when all three permissions
        // are granted. The next screen is scheduled either way, so a denial only adds a message.
        val disposable = RxPermissions(this).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE
        ).subscribe {
            if (!it) {
                showMessage("权限被拒绝，影响使用")
            }

            scheduleNextScreen()

        }
        addDisposable(disposable)
    }


    private fun scheduleNextScreen() {
        // Observable.timer emits once after one second, and the destination is chosen only when it
        // fires.
        val delayed = Observable.timer(1, TimeUnit.SECONDS).subscribe() {
            val intent: Intent
            // With no cityBean on the application instance, the city list is opened; with one, the
            // main screen is opened.
            if (KacheApplication.instance.cityBean == null) {
                intent = Intent(ourActivity, CityListActivity::class.java)

            } else {
                intent = Intent(ourActivity, MainActivity::class.java)
            }
            launchActivity(intent)
            // Finishing removes the welcome screen from the back stack, so pressing Back on the
            // next screen does not return here.
            finish()

        }


        addDisposable(delayed)
    }
}
