/*
 * Declares the sale record contract: the model fetches one page of sale records filtered by an int
 * status, and the view shows the SaleRecordData that comes back.
 */
package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.SaleRecordData;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface SaleRecordContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
        void showSaleRecords(SaleRecordData data);
    }

    interface Model extends IModel {
        Observable<BaseJson<SaleRecordData>> getSaleRecords(int status, int pageIndex);
    }
}
