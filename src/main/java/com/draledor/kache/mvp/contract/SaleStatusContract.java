/*
 * Declares the sale status contract: the model fetches a list of SaleStatusBean for an int status,
 * and the view shows that list.
 */
package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.SaleStatusBean;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface SaleStatusContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {

        void showSaleStatus(List<SaleStatusBean> statusList);
    }

    interface Model extends IModel {
        Observable<BaseJson<List<SaleStatusBean>>> getSaleStatus(int status);
    }
}
