package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.ModifyNickName;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * The View declares nothing; a nickname change returns a ModifyNickName.
 */
public interface NicknameContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
    }

    interface Model extends IModel {
        Observable<BaseJson<ModifyNickName>> modifyNickName(String nickname);
    }
}
