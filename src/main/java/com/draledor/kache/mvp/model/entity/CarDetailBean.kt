package com.draledor.kache.mvp.model.entity

/**
 * Only is_collection is var, so it can be changed on an existing instance while every other field
 * stays fixed. The generated equals and hashCode include it, so changing it alters equality, and
 * an instance stored in a hash set or as a map key can no longer be found.
 */
data class CarDetailBean (
    val brand : String,                       //品牌名称
    val card_city_name : String,              //市
    val card_month : String,                  //月
    val card_province_name : String,          //省
    val card_year : String,                   //出厂日期
    val create_at : Int,                      //时间
    val detail_images : List<String>,         //需要展示的图片
    val detail_info : String,                 //车况介绍
    val drive_form : String,                  //驱动方式
    val engine_brand : String,                 //发动机品牌
    val es_name : String,                     //排量
    val gearbox : String,                     //档位车辆
    val horsepower : String,                  //马力
    var is_collection: Int,                    //是否收藏
    val mobile : String,                      //联系电话
    val price : Double,                       //售价
    val product_id : Int,                     //id
    val product_no : String,
    val secure_end_month : String,            //保修 月
    val secure_end_year : String,             //保修时间
    val series : String,                      //车系名称
    val status : Int,                         //状态
    val tag_names : List<String>,             //标签
    val thumbnails : List<String>,            //缩略图
    val title : String,                       //名称
    val tow_weight : String,                  //拖重
    val tsm : String,                         //排气量
    val vrora : String,                       //车辆里程
    val kefu_tel : String,                    //客服电话
    val vtype_name : String                   //车型名称
)
