/*
 * Holds seven car search filter values in one object, each as a read-only string.
 */
package com.draledor.kache.mvp.event

/**
 * Every parameter is a non-null String with no default value.
 */
class CarSearchParams(  val priceInfo : String,   //价格区间
                        val carAge : String  ,  //车龄
                        val housePower : String ,  //马力
                        val es : String ,  //排放标准
                        val driverType : String , //驱动方式
                        val fullType : String ,  //车型
                        val boxType : String ) //货厢型
