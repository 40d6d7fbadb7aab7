package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface FormContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showSaved();
    }

    interface Model extends IModel {
        /**
         * sendSmsCode takes the mobile and the SMS type; updatePassword takes the SMS code and the
         * new password.
         */
        Observable<BaseJson<Object>> sendSmsCode(String mobile, String smsType);

        Observable<BaseJson<Object>> updatePassword(String smsCode, String password);
    }
}
