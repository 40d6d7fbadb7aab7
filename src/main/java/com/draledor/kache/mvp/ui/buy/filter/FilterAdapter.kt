/*
 * Binds single-line filter rows for any item type. The selected position is shown in the accent
 * colour, and the row text is the name of a CacheCarType, SortBean, EsBean or CarTagBean.
 * setSelectedPosition stores the new index and rebinds every row so the old highlight is cleared.
 */
package com.draledor.kache.mvp.ui.buy.filter

import com.chad.library.adapter.base.BaseViewHolder
import com.draledor.kache.R
import com.draledor.kache.mvp.model.entity.CacheCarType
import com.draledor.kache.mvp.model.entity.CarTagBean
import com.draledor.kache.mvp.model.entity.EsBean
import com.draledor.kache.mvp.model.entity.SortBean
import com.draledor.kache.mvp.ui.adapter.BaseModelAdapter

class FilterAdapter<T>(data: ArrayList<T>, private var selectedPosition: Int) : BaseModelAdapter<T>(R.layout.item_single_text, data) {

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: T) {
        super.convert(helper, item)
        // Registering tv_single as a child click lets the popup's OnItemChildClickListener receive
        // row taps.
        helper?.addOnClickListener(R.id.tv_single)
        // Both colours are set because recycled rows would otherwise keep a previous highlight.
        if (helper?.adapterPosition == selectedPosition) {
            helper?.setTextColor(R.id.tv_single, mContext.resources.getColor(R.color.blue_main))
        } else {
            helper?.setTextColor(R.id.tv_single, mContext.resources.getColor(R.color.text_main))
        }
        // Text is set only for these four types, and a row holding any other type keeps whatever
        // text its view already had. Each `?: return` exits only when helper is null, and since it
        // is the last step it skips nothing.
        if(item is CacheCarType){
            helper?.setText(R.id.tv_single, item.name) ?: return
        }else if(item is SortBean){
            helper?.setText(R.id.tv_single, item.name)?:return
        }else if(item is EsBean){
            helper?.setText(R.id.tv_single, item.name)?:return
        }else if(item is CarTagBean){
            helper?.setText(R.id.tv_single, item.name)?:return
        }
    }

}
