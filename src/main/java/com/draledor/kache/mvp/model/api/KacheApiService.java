/*
 * Declares the app's backend calls as a Retrofit interface. Retrofit builds the implementation,
 * and each method becomes an HTTP POST whose reply is parsed into the declared type and delivered
 * through an RxJava Observable, which sends the request when it is subscribed. Every method except
 * updateAvatar sends a form-encoded body built from the string pairs in its HashMap, while
 * updateAvatar sends the multipart parts it is given. Most replies arrive wrapped in BaseJson.
 * getCacheCarTypes instead returns a bare CacheCarType, which matches the source Observable that
 * CarTypeCache.loadCarTypes expects to cache.
 */
package com.draledor.kache.mvp.model.api;

import com.draledor.kache.mvp.model.entity.BannerBean;
import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.BrandData;
import com.draledor.kache.mvp.model.entity.CacheCarType;
import com.draledor.kache.mvp.model.entity.CarBean;
import com.draledor.kache.mvp.model.entity.CarDetailBean;
import com.draledor.kache.mvp.model.entity.CarListBean;
import com.draledor.kache.mvp.model.entity.CarType;
import com.draledor.kache.mvp.model.entity.CityBean;
import com.draledor.kache.mvp.model.entity.CompareBean;
import com.draledor.kache.mvp.model.entity.ModifyAvatar;
import com.draledor.kache.mvp.model.entity.ModifyNickName;
import com.draledor.kache.mvp.model.entity.ProCityBean;
import com.draledor.kache.mvp.model.entity.SaleCarCount;
import com.draledor.kache.mvp.model.entity.SaleRecordData;
import com.draledor.kache.mvp.model.entity.SaleStatusBean;
import com.draledor.kache.mvp.model.entity.UpdateVersion;
import com.draledor.kache.mvp.model.entity.UserInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Every method carries the header Domain-Name: kache, where WxApiService uses the value wx. Paths
 * with a leading slash, such as /product/detail, resolve from the root of the base URL's host and
 * drop any path the base URL has, while paths like user/login resolve relative to it, so the two
 * forms reach the same place only when the base URL has no path. Retrofit fails the request if a
 * FieldMap is null or holds a null key or value. getCarTypes and getCacheCarTypes post to the same
 * data/vtypes path and differ only in how the reply is typed.
 */
public interface KacheApiService {

    /**
     * 意向
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("/intend/add")
    Observable<BaseJson<Object>> addIntend(@FieldMap HashMap<String, String> data);

    /**
     * 商品比较
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("/product/contrast")
    Observable<BaseJson<List<CompareBean>>>compareProducts(@FieldMap HashMap<String, String> data);

    /**
     * 获取品牌列表
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("/data/brands")
    Observable<BaseJson<List<BrandData>>> getBrands(@FieldMap HashMap<String, String> data);

    /**
     * 检查升级版本
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("/data/install_package")
    Observable<BaseJson<UpdateVersion>> getUpdateVersion(@FieldMap HashMap<String, String> data);

    /**
     * 获取验证码
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("data/get_sms_code")
    Observable<BaseJson<Object>> getSmsCode(@FieldMap HashMap<String, String> data);

    /**
     * 修改用户头像
     */
    @Headers({"Domain-Name: kache"})
    @Multipart
    @POST("user/update_avatar")
    Observable<BaseJson<ModifyAvatar>> updateAvatar(@Part List<MultipartBody.Part> files);

    /**
     * 快捷登录
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("user/fast_login")
    Observable<BaseJson<UserInfo>> fastLogin(@FieldMap HashMap<String, String> data);

    /**
     * 登录
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseJson<UserInfo>> login(@FieldMap HashMap<String, String> data);

    /**
     * 微信登录
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("user/wechat_login")
    Observable<BaseJson<UserInfo>> wechatLogin(@FieldMap HashMap<String, String> data);

    /**
     * 微信绑定
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("user/wechat_bind")
    Observable<BaseJson<UserInfo>> wechatBind(@FieldMap HashMap<String, String> data);

    /**
     * 修改密码
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("user/update_pass")
    Observable<BaseJson<Object>> updatePassword(@FieldMap HashMap<String, String> data);

    /**
     * 退出登录
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("user/logout")
    Observable<BaseJson<Object>> logout(@FieldMap HashMap<String, String> data);

    /**
     * 修改用户昵称
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("user/update_nickname")
    Observable<BaseJson<ModifyNickName>> updateNickname(@FieldMap HashMap<String, String> data);

    /**
     * 获取用户信息
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("user/get_info")
    Observable<BaseJson<UserInfo>> getUserInfo(@FieldMap HashMap<String, String> data);

    /**
     * 获取所有城市列表
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("data/citys")
    Observable<BaseJson<List<CityBean>>> getCities(@FieldMap HashMap<String, String> data);

    /**
     * 获取全国省份城市
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("data/province_citys")
    Observable<BaseJson<List<ProCityBean>>> getProvinceCities(@FieldMap HashMap<String, String> data);

    /**
     * 获取车辆类型
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("data/vtypes")
    Observable<BaseJson<List<CarType>>> getCarTypes(@FieldMap HashMap<String, String> data);

    /**
     * 获取车辆类型
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("data/vtypes")
    Observable<CacheCarType> getCacheCarTypes(@FieldMap HashMap<String, String> data);

    /**
     * 提交车辆转卖信息
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("seller/add")
    Observable<BaseJson<Object>> addSeller(@FieldMap HashMap<String, String> data);

    /**
     * 获取车辆转卖统计信息
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("data/get_product_count")
    Observable<BaseJson<SaleCarCount>> getProductCount(@FieldMap HashMap<String, String> data);

    /**
     * 获取车辆转卖列表
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("seller/get_lists")
    Observable<BaseJson<SaleRecordData>> getSaleRecords(@FieldMap HashMap<String, String> data);

    /**
     * 获取转卖进度
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("seller/product_status")
    Observable<BaseJson<List<SaleStatusBean>>> getSaleStatuses(@FieldMap HashMap<String, String> data);

    /**
     * 获取广告列表
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("data/ads")
    Observable<BaseJson<List<BannerBean>>> getBanners(@FieldMap HashMap<String, String> data);

    /**
     * 获取车列表
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("product/get_lists")
    Observable<BaseJson<CarListBean>> getCarList(@FieldMap HashMap<String, String> data);

    /**
     * 获取车详情
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("/product/detail")
    Observable<BaseJson<CarDetailBean>> getCarDetail(@FieldMap HashMap<String, String> data);

    /**
     * 添加收藏
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("/collection/add")
    Observable<BaseJson<Object>> addCollection(@FieldMap HashMap<String, String> data);

    /**
     * 删除收藏
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("/collection/delete")
    Observable<BaseJson<Object>> deleteCollection(@FieldMap HashMap<String, String> data);

    /**
     * 添加浏览足迹
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("/browse_record/add")
    Observable<BaseJson<Object>> addBrowseRecord(@FieldMap HashMap<String, String> data);

    /**
     * 删除浏览足迹
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("/browse_record/delete")
    Observable<BaseJson<Object>> deleteBrowseRecord(@FieldMap HashMap<String, String> data);

    /**
     * 获取浏览足迹列表
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("/browse_record/get_lists")
    Observable<BaseJson<List<CarBean>>> getBrowseRecords(@FieldMap HashMap<String, String> data);

    /**
     * 获取收藏列表
     */
    @Headers({"Domain-Name: kache"})
    @FormUrlEncoded
    @POST("/collection/get_lists")
    Observable<BaseJson<CarListBean>> getCollections(@FieldMap HashMap<String, String> data);
}
