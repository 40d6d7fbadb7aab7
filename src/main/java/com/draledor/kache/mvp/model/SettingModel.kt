/*
 * Handles logging out and uploading a new avatar for the current user. logout sends a signed map
 * holding the token and timestamp. uploadAvatar signs the same two values, but sends them together
 * with the sign and the image file as parts of a multipart form. Both require userInfo to be set,
 * and both flatten the service Observable for the caller.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.KacheApplication
import com.draledor.kache.app.util.RequestSigner
import com.draledor.kache.mvp.contract.AvatarContract
import com.draledor.kache.mvp.model.api.KacheApiService
import com.draledor.kache.mvp.model.entity.BaseJson
import com.draledor.kache.mvp.model.entity.ModifyAvatar
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.HashMap
import javax.inject.Inject

@ActivityScope
class SettingModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AvatarContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun logout(): Observable<BaseJson<Any>> {
        val params = HashMap<String, String>()
        val userInfo = KacheApplication.getInstance().userInfo!!
        params["token"] = userInfo.token
        params["timestamp"] = RequestSigner.timestamp()
        params["sign"] = RequestSigner.sign(params)

        return Observable.just(
                mRepositoryManager.obtainRetrofitService(KacheApiService::class.java)
                        .logout(params))
                .flatMap { t -> t }
    }

    override fun uploadAvatar(file: File): Observable<BaseJson<ModifyAvatar>> {
        // This map is never sent; it serves only as the input to signing and as the source of the
        // timestamp read back below.
        val params = HashMap<String, String>()
        val userInfo = KacheApplication.getInstance().userInfo!!
        params["token"] = userInfo.token
        params["timestamp"] = RequestSigner.timestamp()
        // The multipart form repeats the token and timestamp as text parts so that the server
        // receives the same values that were signed.
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val info = KacheApplication.getInstance().userInfo!!
        builder.addFormDataPart("token", info.token)
                .addFormDataPart("timestamp", params["timestamp"]!!)
                .addFormDataPart("sign", RequestSigner.sign(params))
        // The file body uses the generic multipart/form-data media type, and the part uses the
        // file's own name as its filename.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        builder.addFormDataPart("avatar", file.name, requestBody)

        // parts() hands over the built form parts as a list, in the order token, timestamp, sign,
        // avatar.
        return Observable.just(mRepositoryManager.obtainRetrofitService(KacheApiService::class.java)
                .updateAvatar(builder.build().parts()))
                .flatMap { t -> t }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
