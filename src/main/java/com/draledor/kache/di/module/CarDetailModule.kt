package com.draledor.kache.di.module

import com.draledor.kache.mvp.contract.CarDetailContract
import com.draledor.kache.mvp.model.CarDetailModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

/** Provides the truck detail screen's view and model to its presenter. */
@Module
class CarDetailModule(private val view: CarDetailContract.View2) {
    @ActivityScope
    @Provides
    fun getView(): CarDetailContract.View2 = view

    @ActivityScope
    @Provides
    fun asContract(model: CarDetailModel): CarDetailContract.Model = model
}
