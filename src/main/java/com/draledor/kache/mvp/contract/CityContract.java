/*
 * Declares the city picker contract: the model returns the city list, and the view takes both a
 * list of MultipleCityList items for display and the flat CityBean list.
 */
package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.CityBean;
import com.draledor.kache.mvp.ui.adapter.entity.MultipleCityList;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface CityContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showCities(List<MultipleCityList> data, List<CityBean> flatData);
    }

    interface Model extends IModel {
        Observable<BaseJson<List<CityBean>>> getCities();
    }
}
