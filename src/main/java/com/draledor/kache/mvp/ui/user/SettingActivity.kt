/*
 * Settings screen for the signed-in user that shows the avatar, nickname and app version. From
 * here the user can change the avatar, open password reset or profile editing, or log out. Every
 * click stream goes through RxView with a two-second throttleFirst, and each subscription is
 * passed to addDisposable. Changing the avatar runs as a chain: a camera permission request, a
 * one-image picker whose result arrives under request code 0, a crop started by DensityHelper
 * whose result is handled under code 1, and finally presenter.uploadAvatar. avatarFile carries the
 * crop target between the last two steps, and UserInfoHolder events refresh the displayed user.
 */
package com.draledor.kache.mvp.ui.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.draledor.kache.KacheApplication
import com.draledor.kache.R
import com.draledor.kache.app.util.DensityHelper
import com.draledor.kache.di.component.DaggerSettingComponent
import com.draledor.kache.di.module.SettingModule
import com.draledor.kache.mvp.contract.AvatarContract
import com.draledor.kache.mvp.event.UserInfoHolder
import com.draledor.kache.mvp.model.entity.UserInfo
import com.draledor.kache.mvp.presenter.SettingPresenter
import com.draledor.kache.mvp.ui.BaseActivity
import com.draledor.kache.mvp.ui.MainActivity
import com.draledor.kache.mvp.ui.account.ResetPswActivity
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_setting.*

import me.nereo.multi_image_selector.MultiImageSelector

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class SettingActivity : BaseActivity<SettingPresenter>(), AvatarContract.View2 {

    /**
     * Assigned when a picked image is sent to cropping and read in the code-1 branch. Reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var avatarFile: File

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_setting
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSettingComponent
                .builder()
                .appComponent(appComponent)
                .settingModule(SettingModule(this))
                .build()
                .inject(this)
    }

    override fun showLoading() {
        super.showLoading()
    }

    /**
     * userInfo!! requires a signed-in user when the screen opens; with none, this throws
     * NullPointerException.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setToolbarTitle("设置")

        val userInfo = KacheApplication.getInstance().userInfo
        updateUserInfo(userInfo!!)

        tv_set_version.text= KacheApplication.getInstance().versionName

        // throttleFirst lets the first click through and drops others for two seconds. For
        // example, taps at 0 s, 1 s and 2.5 s pass only those at 0 s and 2.5 s.
        addDisposable(RxView.clicks(iv_set_avatar)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    val rxPermissions = RxPermissions(this)// where this is an Activity or Fragment instance

                    // The picker opens whether or not permission is granted; a refusal only shows
                    // a warning first.
                    addDisposable(rxPermissions
                            .request(Manifest.permission.CAMERA)
                            .subscribe {
                                //用户授权
                                if (!it) {
                                    showMessage("用户已拒绝相机或者图库权限，可能影响正常使用")
                                }
                                // count(1) with single() limits the pick to one image, and request
                                // code 0 routes the result to the first branch of
                                // onActivityResult.
                                MultiImageSelector.create().showCamera(true)
                                        .count(1)
                                        .single()
                                        .start(getActivity(), 0)
                            })
                })

        addDisposable(RxView.clicks(tv_set_reset_psw).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    launchActivity(Intent(getActivity(), ResetPswActivity::class.java))

                })

        addDisposable(RxView.clicks(ll_set_nickname).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    launchActivity(Intent(getActivity(), ModifyInfoActivity::class.java))
                })

        addDisposable(RxView.clicks(tv_set_logout).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    // The logout runs only after the user confirms; "cancel" just closes the
                    // dialog.
                    AlertDialog.Builder(getActivity())
                            .setTitle("确定要退出账号吗？")
                            .setPositiveButton("确定") { _, _ ->
                                presenter?.logout()

                                // The session is cleared one second after logout is called; then
                                // a UserInfoHolder carrying null is posted and MainActivity is
                                // started.
                                Handler().postDelayed({
                                    KacheApplication.getInstance().setUserInfo(null)
                                    EventBus.getDefault().post(UserInfoHolder(null))
                                    launchActivity(Intent(getActivity(), MainActivity::class.java))
                                }, 1000)
                            }
                            .setNegativeButton("取消", null)
                            .create()
                            .show()
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 0 carries the picked image on to cropping, and code 1 uploads the cropped result.
        // Other codes are ignored.
        when (requestCode) {
            //相册选择图片
            0 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // "select_result" holds the picked paths, and only the first path is used. A
                    // null or empty list starts no crop.
                    val list = data?.getStringArrayListExtra("select_result")
                    if (list != null && !list.isEmpty()) {
                        //裁剪头像
                        avatarFile = DensityHelper.createAvatarFile(getActivity())
                        DensityHelper.cropImage(getActivity(), Uri.fromFile(File(list[0])), Uri.fromFile(avatarFile))
                    }
                }
            }
            //裁剪照片; a cancelled crop uploads nothing
            1 -> if (resultCode == Activity.RESULT_OK) {
                // The crop result is looked for in order: the returned URI's path, an inline
                // bitmap under "data" written into avatarFile through saveBitmap, and finally
                // avatarFile's own path.
                val bitmap: Bitmap? = data?.getParcelableExtra("data")
                val uri = data?.data
                var path = if (uri != null) {
                    uri!!.path
                } else if (bitmap != null) {
                    DensityHelper.saveBitmap(getActivity(), bitmap, 60, avatarFile)
                } else {
                    avatarFile.path
                }
                presenter?.uploadAvatar(File(path))
            }
        }
    }

    /**
     * Only a non-null userInfo updates the view, so the null posted on logout leaves the display
     * unchanged.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    fun getLoginSuccessEvent(loginSuccessEvent: UserInfoHolder) {
        loginSuccessEvent.userInfo?.let { updateUserInfo(it) }
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    /**
     * 启动 Activity
     */
    override fun launchActivity(intent: Intent) {
        ArmsUtils.startActivity(intent)
    }

    /**
     * 显示消息
     */
    override fun showMessage(message: String) {
        ArmsUtils.makeText(getActivity(), message)
    }

    /**
     * 杀死自己
     */
    override fun killMyself() {
        // The presenter's close signal simply finishes this activity.
        finish()
    }

    /**
     * 更新用户信息显示
     * */
    private fun updateUserInfo(userInfo: UserInfo) {
        Glide.with(getActivity())
                .load(userInfo.avatar)
                .apply(RequestOptions()
                        .placeholder(R.mipmap.ic_user_avatar)
                        .error(R.mipmap.ic_user_avatar)
                        .transform(MultiTransformation(CircleCrop()))
                )
                .into(iv_set_avatar)
        tv_set_nickname.text=userInfo.nickname
    }
}
