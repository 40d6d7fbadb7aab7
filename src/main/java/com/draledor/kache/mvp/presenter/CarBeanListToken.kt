package com.draledor.kache.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.draledor.kache.mvp.model.entity.CarBean

//解决gson泛型的问题
class CarBeanListToken : TypeToken<ArrayList<CarBean>>()
