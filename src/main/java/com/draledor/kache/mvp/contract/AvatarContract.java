package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.ModifyAvatar;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.io.File;

public interface AvatarContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
    }

    interface Model extends IModel {
        /**
         * Uploads the image file. logout takes no argument and returns an untyped body.
         */
        Observable<BaseJson<ModifyAvatar>> uploadAvatar(File avatar);

        Observable<BaseJson<Object>> logout();
    }
}
