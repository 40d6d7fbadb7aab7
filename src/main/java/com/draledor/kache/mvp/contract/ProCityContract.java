package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.CarType;
import com.draledor.kache.mvp.model.entity.ProCityBean;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ProCityContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showProvinces(List<ProCityBean> newData);

        void showEmpty();

        void showCarTypes(List<CarType> carTypes);
    }

    interface Model extends IModel {
        Observable<BaseJson<List<ProCityBean>>> getProvinces();

        /**
         * Books the sale of a truck, sent as strings in this fixed order. The reply body is untyped.
         */
        Observable<BaseJson<Object>> addSeller(String mobile, String vtypeId, String citys, String cardYear, String cardMonth, String cardProvinceId, String cardCityId);

        Observable<BaseJson<List<CarType>>> getCarTypes();
    }
}
