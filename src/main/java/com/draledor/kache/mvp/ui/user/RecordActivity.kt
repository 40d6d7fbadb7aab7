/*
 * Hosts RecordFragment inside the shared container layout under the title "浏览记录".
 * setupActivityComponent is empty, so no Dagger component is built here.
 */
package com.draledor.kache.mvp.ui.user

import android.os.Bundle
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter

class RecordActivity : BaseActivity<IPresenter>() {

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_container
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        setToolbarTitle("浏览记录")
        // replace, not add, swaps out any fragment already in rl_container, so it never holds two.
        var transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.rl_container,RecordFragment())
        transaction.commit()
    }

}
