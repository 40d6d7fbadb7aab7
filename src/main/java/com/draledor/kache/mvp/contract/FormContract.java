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
         * Both calls take the same on/off flag and minimum price, passed as strings.
         */
        Observable<BaseJson<Object>> saveSettings(String on_off, String min_price);

        Observable<BaseJson<Object>> resetSettings(String on_off, String min_price);
    }
}
