/*
 * Declares the home screen contract: the model provides banners, car types and a car list, and the
 * view shows each of them through its own method.
 */
package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BannerBean;
import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.CarBean;
import com.draledor.kache.mvp.model.entity.CarListBean;
import com.draledor.kache.mvp.model.entity.CarType;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface HomeContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showBanners(List<BannerBean> banners);

        void showCarTypes(List<CarType> carCats);

        void showCars(List<CarBean> cars);
    }

    interface Model extends IModel {
        Observable<BaseJson<List<BannerBean>>> getBanners();

        Observable<BaseJson<List<CarType>>> getCarTypes();

        /**
         * Both int arguments select recommended and urgent-sale cars; this returns a CarListBean,
         * while the view's showCars takes a List of CarBean.
         */
        Observable<BaseJson<CarListBean>> getCars(int isRecommend, int urgentSale);
    }
}
