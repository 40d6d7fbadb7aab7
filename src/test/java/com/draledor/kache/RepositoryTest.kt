package com.draledor.kache

import com.draledor.kache.mvp.model.CityListModel
import com.draledor.kache.mvp.model.CityListModelFactory
import com.jess.arms.utils.ArmsUtils
import org.junit.Assert.assertTrue
import org.junit.Test

class RepositoryTest : AppTestBase() {
    @Test
    fun modelsReachTheServerOfTheSettings() {
        val app = ArmsUtils.obtainAppComponentFromContext(KacheApplication.instance)
        val model: CityListModel = CityListModelFactory.create({ app.repositoryManager() }, { app.gson() }, { app.application() }).get()
        val reply = model.cities.blockingFirst()
        assertTrue(reply.isSuccess)
        assertTrue(reply.data!!.any { it.c_name == "北京" })
    }
}
