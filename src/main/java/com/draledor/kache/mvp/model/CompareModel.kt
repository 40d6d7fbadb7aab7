/*
 * Model behind the comparison page contract; it makes no requests of its own and only holds the
 * injected repository manager, Gson and Application for the base-class lifecycle.
 */
package com.draledor.kache.mvp.model

import android.app.Application

import com.google.gson.Gson
import com.draledor.kache.mvp.contract.ComparePageContract
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

class CompareModel : BaseModel, ComparePageContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    @Inject
    constructor(repositoryManager: IRepositoryManager) : super(repositoryManager) { //构造函数, 参数造  ArmsComponent 时, 使用 @Inject 给参数处标记
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
