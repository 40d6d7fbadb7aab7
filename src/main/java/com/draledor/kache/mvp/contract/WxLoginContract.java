package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.UserInfo;
import com.draledor.kache.mvp.model.entity.WxAccess;
import com.draledor.kache.mvp.model.entity.WxUserInfo;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface WxLoginContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void bindWxUser(WxUserInfo wxUserInfo);

        void showWxUserInfo(WxUserInfo wxUserInfo);

        void onSmsCodeSent();
    }

    /**
     * The calls feed each other. A code gives a WxAccess, which gives a WxUserInfo. getUserInfo
     * looks a user up by unionid, and sendSmsCode sends an SMS code of the given type to a mobile.
     */
    interface Model extends IModel {
        Observable<WxAccess> getWxAccess(String code);

        Observable<WxUserInfo> getWxUserInfo(WxAccess access);

        Observable<BaseJson<UserInfo>> getUserInfo(String openId);

        Observable<BaseJson<UserInfo>> getUserInfoByAccount(String tel, String content);

        Observable<BaseJson<Object>> sendSmsCode(String mobile, String smsType);
    }
}
