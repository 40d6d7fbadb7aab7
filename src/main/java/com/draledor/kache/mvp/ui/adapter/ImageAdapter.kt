/*
 * Binds a photo strip where each item is an image URL loaded into iv_image, and iv_image reports
 * taps as child clicks.
 */
package com.draledor.kache.mvp.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draledor.kache.R

class ImageAdapter(data: ArrayList<String>) : BaseModelAdapter<String>(R.layout.item_image, data) {

    override fun convert(helper: BaseViewHolder?, item: String) {
        super.convert(helper, item)
        helper?.addOnClickListener(R.id.iv_image)
        // A null helper throws at the !! before Glide starts loading.
        Glide.with(mContext)
                .load(item)
                .apply(RequestOptions().placeholder(R.mipmap.ic_wel).error(R.mipmap.ic_wel).centerCrop())
                .into(helper?.getView<ImageView>(R.id.iv_image)!!)
    }
}
