/*
 * Declares the car type contract. The model supplies car types as a bare CacheCarType, not wrapped
 * in BaseJson, and the brand list inside BaseJson; the view declares no methods of its own.
 */
package com.draledor.kache.mvp.contract;

import com.draledor.kache.mvp.model.entity.BaseJson;
import com.draledor.kache.mvp.model.entity.BrandData;
import com.draledor.kache.mvp.model.entity.CacheCarType;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface CarTypeContract {
    /** The screen as its module, presenter and component refer to it. */
    interface View2 extends View {
    }

    interface View extends IView {
    }

    interface Model extends IModel {
        Observable<CacheCarType> getCarTypes();

        Observable<BaseJson<List<BrandData>>> getBrands();
    }
}
