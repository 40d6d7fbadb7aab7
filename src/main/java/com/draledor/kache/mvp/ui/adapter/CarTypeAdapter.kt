/*
 * Binds home car type entries with the type name, a tap target on rl_home_car_type, and a round
 * image.
 */
package com.draledor.kache.mvp.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draledor.kache.R
import com.draledor.kache.mvp.model.entity.CarType

class CarTypeAdapter(data: ArrayList<CarType>) : BaseModelAdapter<CarType>(R.layout.item_home_car_type, data) {

    override fun convert(holder: BaseViewHolder?, item: CarType) {
        super.convert(holder, item)
        holder?.setText(R.id.tv_home_car_type_name, item.name)
                ?.addOnClickListener(R.id.rl_home_car_type)
        // circleCrop gives round icons, unlike the centerCrop used by the other adapters. The same
        // placeholder shows while loading and on error. A null holder throws here.
        Glide.with(mContext)
                .load(item.image)
                .apply(RequestOptions()
                        .placeholder(R.mipmap.ic_wel)
                        .error(R.mipmap.ic_wel).circleCrop())
                .into(holder!!.getView<ImageView>(R.id.iv_home_car_type))
    }
}
