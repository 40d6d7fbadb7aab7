package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.CarListBean;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface CarListByIdContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showCarList(CarListBean listBean);
    }

    interface Model extends IModel {
        /**
         * fetchCarList takes an int, and removeFavorite takes a product id and returns an untyped
         * body.
         */
        Observable<BaseJson<CarListBean>> fetchCarList(int i);

        Observable<BaseJson<Object>> removeFavorite(String productId);
    }
}
