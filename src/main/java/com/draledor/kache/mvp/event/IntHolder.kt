package com.draledor.kache.mvp.event

//切换主页面的页签
class IntHolder(val value: Int)
