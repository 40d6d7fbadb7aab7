/*
 * Binds rows of the compare list with the same thumbnail and text as the car list, plus a check
 * icon that follows each item's isCheck flag. Only taps on rl_compare are reported.
 */
package com.draledor.kache.mvp.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draledor.kache.R
import com.draledor.kache.mvp.model.entity.CarBean

class CarCompareAdapter(data: ArrayList<CarBean>) : BaseModelAdapter<CarBean>(R.layout.item_car_compare, data) {

    override fun convert(holder: BaseViewHolder?, item: CarBean) {
        super.convert(holder, item)
        Glide.with(mContext)
                .load(item.thumbnail)
                .apply(RequestOptions().placeholder(R.mipmap.ic_wel).error(R.mipmap.ic_wel).centerCrop())
                .into(holder!!.getView<ImageView>(R.id.iv_car))
        // The icon is set again on every bind, so a recycled row never keeps the last item's check
        // state. Rebinding a row after its isCheck changes updates the icon.
        holder.setImageDrawable(R.id.iv_check_compare, if (item.isCheck) mContext.resources.getDrawable(R.mipmap.ic_compare_check) else mContext.resources.getDrawable(R.mipmap.ic_compare_un_check))
        // holder is known to be non-null here because of the holder!! above.
        holder.setText(R.id.tv_car_name, item.title)
                ?.setText(R.id.tv_car_desc, "${item.card_year}年${item.card_month}月/${item.card_province_name}${item.card_city_name}")
                ?.setText(R.id.tv_car_price, "${item.price}万")
                ?.addOnClickListener(R.id.rl_compare)
    }
}
