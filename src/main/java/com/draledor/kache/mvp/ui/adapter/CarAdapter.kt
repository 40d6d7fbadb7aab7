/*
 * Binds car listing rows with the name, registration year and month with province and city, price
 * in 万, and a Glide-loaded thumbnail.
 */
package com.draledor.kache.mvp.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draledor.kache.R
import com.draledor.kache.mvp.model.entity.CarBean

class CarAdapter(data: ArrayList<CarBean>) : BaseModelAdapter<CarBean>(R.layout.item_car, data) {

    override fun convert(holder: BaseViewHolder?, item: CarBean) {
        super.convert(holder, item)
        // Each call is chained on holder?., so a null holder skips the text. Taps and long presses
        // on rl_car go to the base adapter's child listeners. Year 2016 with month 5 shows as
        // "2016年5月/" followed by the province and city names.
        holder?.setText(R.id.tv_car_name, item.title)
                ?.setText(R.id.tv_car_desc, "${item.card_year}年${item.card_month}月/${item.card_province_name}${item.card_city_name}")
                ?.setText(R.id.tv_car_price, "${item.price}万")
                ?.addOnClickListener(R.id.rl_car)
                ?.addOnLongClickListener(R.id.rl_car)
        // Unlike the text above, this step needs a non-null holder and throws without one. The
        // placeholder also shows when loading fails.
        Glide.with(mContext)
                .load(item.thumbnail)
                .apply(RequestOptions().placeholder(R.mipmap.ic_wel).error(R.mipmap.ic_wel).centerCrop())
                .into(holder!!.getView<ImageView>(R.id.iv_car))
    }
}
