/*
 * Shows a SaleDetailFragment inside the activity_container layout under a sale-details toolbar
 * title, giving the fragment the launching intent's extras as its arguments and turning its
 * refresh off.
 */
package com.draledor.kache.mvp.ui.sale

import android.os.Bundle
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter

/**
 * 卖车详情
 */
class SaleDetailActivity : BaseActivity<IPresenter>() {

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_container
    }

    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        setToolbarTitle("卖车详情")
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val home = SaleDetailFragment()
        home.setRefreshEnabled(false)
        val intent = intent
        // The fragment receives the same extras bundle the caller put on the intent, so it reads
        // whatever keys the caller set.
        home.setArguments(intent.getExtras())
        fragmentTransaction.replace(R.id.rl_container, home)
        fragmentTransaction.commit()
    }
}
