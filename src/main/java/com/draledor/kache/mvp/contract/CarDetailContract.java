/*
 * Declares the car detail screen's contract. The model fetches one car's detail and sends
 * favourite, report and inquiry actions by car id, while the view shows a page and a list of
 * detail items.
 */
package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.CarDetailBean;
import com.draledor.kache.mvp.ui.adapter.entity.MultipleCarDetail;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface CarDetailContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showPage(int page);

        void showDetails(ArrayList<MultipleCarDetail> dataSet);
    }

    interface Model extends IModel {
        Observable<BaseJson<CarDetailBean>> getCarDetail(String id);

        /**
         * addFavorite, removeFavorite, reportCar and submitInquiry each take a car id and return a
         * body typed only as Object.
         */
        Observable<BaseJson<Object>> addFavorite(String id);

        Observable<BaseJson<Object>> removeFavorite(String carId);

        Observable<BaseJson<Object>> reportCar(String carId);

        Observable<BaseJson<Object>> submitInquiry(String id);
    }
}
