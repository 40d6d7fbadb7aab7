/*
 * Declares the car search contract: the model queries one page of cars matching filters, and the
 * view shows the returned CarListBean.
 */
package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.CarListBean;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface CarListContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showCarList(CarListBean carList);
    }

    interface Model extends IModel {
        /**
         * Callers pass the twelve arguments in this fixed order; every one is a string except
         * page.
         */
        Observable<BaseJson<CarListBean>> queryCarList(String brand, String series, String color, String psort, String type, int page,
                                                       String sort, String srch, String city, String province, String minPrice, String maxPrice);
    }
}
