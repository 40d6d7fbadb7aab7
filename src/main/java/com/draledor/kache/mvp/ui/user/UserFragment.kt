/*
 * Shows either the signed-in user's name and circular avatar or a login prompt, and routes taps on
 * the page to other screens. The user is read once from the application object in initData and
 * replaced whenever a UserInfoHolder event arrives on the event bus, and each change redraws the
 * header. Every click stream is throttled and checks the same userInfo field: the login row opens
 * only while it is null, and the settings, favourites and history entries open only while it is
 * set. Dagger wires the presenter in through setupFragmentComponent, and most of the view
 * contract's methods do nothing here.
 */
package com.draledor.kache.mvp.ui.user

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.di.component.DaggerUserComponent
import com.draledor.kache.di.module.UserModule
import com.draledor.kache.mvp.contract.HelpContract
import com.draledor.kache.mvp.event.UserInfoHolder
import com.draledor.kache.mvp.model.entity.UserInfo
import com.draledor.kache.mvp.presenter.UserPresenter
import com.draledor.kache.mvp.ui.BaseFragment
import com.draledor.kache.mvp.ui.account.LoginActivity
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_user.*

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class UserFragment : BaseFragment<UserPresenter>(), HelpContract.View2 {
    /**
     * Null means no user is signed in; showUserInfo and all four click handlers branch on it.
     */
    private var userInfo: UserInfo? = null

    // 按登录状态刷新用户名和头像
    private fun showUserInfo() {
        when (userInfo) {
            null -> {
                tv_user_name.text = "点击登录"
                // The default avatar is loaded without circle cropping here. activity!! means this
                // must run while the fragment is attached.
                Glide.with(activity!!).load(R.mipmap.ic_user_avatar).into(iv_user_avatar)
            }
            else -> {
                tv_user_name.text = userInfo?.nickname
                // Using the default avatar as both placeholder and error image keeps the slot
                // filled while loading and when the URL is null or fails.
                val options = RequestOptions().placeholder(R.mipmap.ic_user_avatar).error(R.mipmap.ic_user_avatar)
                        .transform(MultiTransformation(CircleCrop()))
                Glide.with(activity!!).load(userInfo?.avatar).apply(options).into(iv_user_avatar)
            }
        }
    }

    /**
     * Passing false leaves attaching the inflated view to the container to the fragment machinery.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_user, container, false)

    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    /**
     * Builds the user component from the app-wide component, hands this fragment to UserModule as
     * the view, and injects into it.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerUserComponent.builder()
                .appComponent(appComponent)
                .userModule(UserModule(this))
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // This reads the value only once, so later sign-ins reach the fragment only through
        // getLoginSuccessEvent.
        userInfo = KacheApplication.getInstance().userInfo
        showUserInfo()
        // throttleFirst passes the first tap and drops the rest for 2 s. For example, taps at 0 s,
        // 1 s and 2.5 s open the screen twice. Each subscription is handed to the base fragment
        // through addDisposable.
        addDisposable(RxView.clicks(iv_user_setting).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            userInfo?.run { launchActivity(Intent(activity, SettingActivity::class.java)) }
        })
        addDisposable(RxView.clicks(ll_user_login).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // The elvis operator launches login only when no user is set, the inverse of the other
            // three handlers.
            userInfo ?: launchActivity(Intent(activity, LoginActivity::class.java))
        })
        addDisposable(RxView.clicks(tv_user_fav).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            userInfo?.run { launchActivity(Intent(activity, FavorActivity::class.java)) }
        })
        addDisposable(RxView.clicks(tv_user_scan_record).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            userInfo?.run { launchActivity(Intent(activity, RecordActivity::class.java)) }
        })
    }

    override fun setData(data: Any?) {

    }

    override fun showMessage(message: String) {
        ArmsUtils.snackbarText(message)
    }

    /**
     * Delivered on the main thread, so it may touch the views directly. It replaces the user with
     * the event's and redraws.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    fun getLoginSuccessEvent(loginSuccessEvent: UserInfoHolder) {
        userInfo = loginSuccessEvent.userInfo
        showUserInfo()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun killMyself() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
