/*
 * Declares the contract for listing cars of one type: the model fetches one page of CarListBean by
 * type and page number, and the view shows the result.
 */
package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.CarListBean;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface CarFilterContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showCarList(CarListBean carList);

    }

    interface Model extends IModel {
        Observable<BaseJson<CarListBean>> getCarListByType(String type, int page);
    }
}
