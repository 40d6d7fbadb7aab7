package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.UserInfo;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface UserInfoContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
    }

    interface Model extends IModel {
        /**
         * Logs in with the mobile and the password.
         */
        Observable<BaseJson<UserInfo>> login(String mobile, String password);
    }
}
