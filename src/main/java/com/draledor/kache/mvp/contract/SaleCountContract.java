package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.SaleCarCount;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * showSaleCount takes the SaleCarCount that getSaleCarCount wraps in BaseJson.
 */
public interface SaleCountContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showSaleCount(SaleCarCount sale_count);
    }

    interface Model extends IModel {
        Observable<BaseJson<SaleCarCount>> getSaleCarCount();
    }
}
