/*
 * Implements HelpContract.Model without any requests of its own. It only holds the injected Gson
 * and Application, and onDestroy simply defers to BaseModel.
 */
package com.draledor.kache.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.draledor.kache.mvp.contract.HelpContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@ActivityScope
class UserModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), HelpContract.Model {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application


    override fun onDestroy() {
        super.onDestroy()
    }
}
