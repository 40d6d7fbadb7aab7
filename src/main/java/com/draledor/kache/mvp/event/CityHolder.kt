package com.draledor.kache.mvp.event

import com.draledor.kache.mvp.model.entity.CityBean

//城市
class CityHolder(val cityBean : CityBean)
