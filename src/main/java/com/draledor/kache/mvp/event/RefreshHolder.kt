package com.draledor.kache.mvp.event

//刷新页面holder
class RefreshHolder(private val refresh : String)
