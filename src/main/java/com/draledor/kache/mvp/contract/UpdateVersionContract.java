/*
 * Declares the version check contract: the model fetches the current user's info and the latest
 * version data, and the view is given an UpdateVersion to show.
 */
package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.UpdateVersion;
import com.draledor.kache.mvp.model.entity.UserInfo;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface UpdateVersionContract {

    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showVersion(UpdateVersion updateVersion);
    }

    interface Model extends IModel {
        Observable<BaseJson<UserInfo>> getUserInfo();

        Observable<BaseJson<UpdateVersion>> checkVersion();
    }
}
