/*
 * Declares the phone login contract. The model sends an SMS code to a mobile and binds that phone
 * to an account, given by unionid, avatar and nickname, and returns UserInfo; the view has
 * showResult and onBindSuccess.
 */
package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.UserInfo;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface LoginContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showResult();

        void onBindSuccess();
    }
    
    interface Model extends IModel {
        Observable<BaseJson<Object>> sendSmsCode(String mobile, String smsType);

        Observable<BaseJson<UserInfo>> bindPhone(String unionid, String avatar, String nickname, String mobile, String smsCode);
    }
}
