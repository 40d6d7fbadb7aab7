/*
 * Binds each SaleStatusBean to a row showing its status as a step name, with its create_time
 * beside it.
 */
package com.draledor.kache.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.draledor.kache.R
import com.draledor.kache.mvp.model.entity.SaleStatusBean

/** The steps a sale booking went through: the step's name and when it was reached. */
class SaleDetailAdapter(data: ArrayList<SaleStatusBean>) : BaseModelAdapter<SaleStatusBean>(R.layout.item_sale_detail, data) {

    override fun convert(holder: BaseViewHolder?, item: SaleStatusBean) {
        super.convert(holder, item)
        // Status 0..4 named as the progress header names its steps.
        holder?.setText(R.id.tv_sale_detail_status, STEP_NAMES.getOrElse(item.status) { "" })
                ?.setText(R.id.tv_sale_detail_time, item.create_time)
    }

    companion object {
        /**
         * Indexed by status. A status outside 0..4 shows an empty name instead of throwing.
         */
        val STEP_NAMES = arrayOf("预约", "检测", "售卖", "过户", "已售")
    }
}
