/*
 * Declares two form-encoded POSTs for WeChat OAuth, both tagged with the header Domain-Name: wx.
 * Their replies are parsed straight into WxAccess and WxUserInfo, with no BaseJson wrapper.
 */
package com.draledor.kache.mvp.model.api;

import com.draledor.kache.mvp.model.entity.WxAccess;
import com.draledor.kache.mvp.model.entity.WxUserInfo;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Unlike some KacheApiService paths, these carry no leading slash, so they resolve relative to the
 * base URL's path.
 */
public interface WxApiService {

    /**
     * 获取微信access_token
     */
    @Headers({"Domain-Name: wx"})
    @FormUrlEncoded
    @POST("oauth2/access_token")
    Observable<WxAccess> getWxAccessToken(@FieldMap HashMap<String, String> map);

    /**
     * 获取微信用户信息
     */
    @Headers({"Domain-Name: wx"})
    @FormUrlEncoded
    @POST("userinfo")
    Observable<WxUserInfo> getWxUserInfo(@FieldMap HashMap<String, String> map);
}
