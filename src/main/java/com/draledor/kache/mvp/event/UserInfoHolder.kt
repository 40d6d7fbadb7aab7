package com.draledor.kache.mvp.event

import com.draledor.kache.mvp.model.entity.UserInfo

//登录用户变化，null 为已退出
class UserInfoHolder(val userInfo: UserInfo?)
