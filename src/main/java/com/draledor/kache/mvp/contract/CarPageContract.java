package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.CarBean;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface CarPageContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showCars(List<CarBean> carList);
    }

    interface Model extends IModel {
        /**
         * page selects which page of viewed cars is fetched; deleteRecord returns an untyped body.
         */
        Observable<BaseJson<List<CarBean>>> getCars(int page);

        Observable<BaseJson<Object>> deleteRecord(String productId);
    }
}
