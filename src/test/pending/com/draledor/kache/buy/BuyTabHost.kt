package com.draledor.kache.buy

import android.os.Bundle
import android.widget.FrameLayout
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.BaseActivity
import com.draledor.kache.mvp.ui.buy.BuyFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter

/** Hosts the Buy tab as the main screen does (one BuyFragment in the activity's fragment manager). */
class BuyTabHost : BaseActivity<IPresenter>() {
    override fun setupActivityComponent(appComponent: AppComponent) {}

    override fun initView(savedInstanceState: Bundle?): Int = 0

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(FrameLayout(this).apply { id = R.id.vp_main })
        supportFragmentManager.beginTransaction().add(R.id.vp_main, BuyFragment()).commit()
    }
}
