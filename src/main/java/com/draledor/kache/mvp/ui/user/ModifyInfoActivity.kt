/*
 * Lets the user edit their nickname. initData fills the field with the stored nickname. The
 * toolbar's submit item, titled "确定", passes non-empty text to presenter.modifyNickname. The
 * presenter then reports back through showLoading, hideLoading, showMessage and killMyself, and
 * killMyself finishes the activity. Dagger builds the presenter in setupActivityComponent, with
 * ModifyInfoModule given this view.
 */
package com.draledor.kache.mvp.ui.user

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerModifyInfoComponent
import com.draledor.kache.di.module.ModifyInfoModule
import com.draledor.kache.mvp.contract.NicknameContract
import com.draledor.kache.mvp.presenter.ModifyInfoPresenter
import com.draledor.kache.mvp.ui.BaseActivity
import com.draledor.kache.mvp.widget.FastDelEditText
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils

/**
 * 描述： 修改昵称页面
 */
class ModifyInfoActivity : BaseActivity<ModifyInfoPresenter>(), NicknameContract.View2 {

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_modify_info
    }

    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerModifyInfoComponent
            .builder()
            .initialize(appComponent)
            .modifyInfoModule(ModifyInfoModule(this))
            .build()
            .inject(this)
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun initData(savedInstanceState: Bundle?) {
        setToolbarTitle("修改昵称")

        var userInfo = KacheApplication.getInstance().getUserInfo()
        // When no user info is stored, the safe call passes null to setText.
        findViewById<FastDelEditText>(R.id.fde_modify).setText(userInfo?.nickname)

    }


    override fun showMessage(message: String) {
        ArmsUtils.snackbarText(message)
    }

    override fun hideLoading() {

        super.hideLoading()
    }

    override fun killMyself() {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_right, menu)
        // The shared toolbar menu is reused, and only its menu_submit item is retitled.
        val menuItem = menu.findItem(R.id.menu_submit)
        menuItem.title = "确定"
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if(item?.itemId == R.id.menu_submit) {
            // Empty input is ignored without a message. Length is not trimmed, so a lone space " "
            // is still submitted.
            if(findViewById<FastDelEditText>(R.id.fde_modify).getText().toString().length > 0) {
                presenter?.modifyNickname(findViewById<FastDelEditText>(R.id.fde_modify).getText().toString())
            }
        }

        // super's result is returned for every item, menu_submit included.
        return super.onOptionsItemSelected(item)
    }
}
