/*
 * Binds each SaleRecordBean to a row: title, plate date and place, a status label taken from
 * STATUS_NAMES, and a Glide thumbnail. A tap on the row reaches the list's child-click listener.
 * The description joins year, month and place; for example, 2015 and 6 with 浙江杭州 give
 * 2015年6月/浙江杭州.
 */
package com.draledor.kache.mvp.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draledor.kache.R
import com.draledor.kache.mvp.model.entity.SaleRecordBean

/** Rows of my sale bookings: thumbnail, title, plate date and place, and the booking's status. */
class SaleRecordAdapter(data: ArrayList<SaleRecordBean>) : BaseModelAdapter<SaleRecordBean>(R.layout.item_sale_record, data) {

    override fun convert(holder: BaseViewHolder?, item: SaleRecordBean) {
        super.convert(holder, item)
        // Status 0..4 as the record tabs name it; the whole row takes the click.
        holder?.setText(R.id.tv_sale_record_title, item.title)
                ?.setText(R.id.tv_sale_record_desc, "${item.card_year}年${item.card_month}月/${item.card_province_name}${item.card_city_name}")
                ?.setText(R.id.tv_sale_record_status, STATUS_NAMES.getOrElse(item.status) { "" })
                ?.addOnClickListener(R.id.rl_sale_record)
        // Unlike the ?. calls above, holder!! here needs a non-null holder.
        Glide.with(mContext)
                .load(item.thumbnail)
                .apply(RequestOptions().placeholder(R.mipmap.ic_wel).error(R.mipmap.ic_wel).centerCrop())
                .into(holder!!.getView<ImageView>(R.id.iv_sale_record))
    }

    companion object {
        /**
         * Indexed by status. A status outside 0..4 gives an empty label.
         */
        val STATUS_NAMES = arrayOf("预约中", "检测中", "售卖中", "过户中", "已售出")
    }
}
