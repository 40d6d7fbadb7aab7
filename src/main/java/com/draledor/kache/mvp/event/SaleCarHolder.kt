package com.draledor.kache.mvp.event

//出售车辆刷新holder
class SaleCarHolder(private val saleCar : String)
