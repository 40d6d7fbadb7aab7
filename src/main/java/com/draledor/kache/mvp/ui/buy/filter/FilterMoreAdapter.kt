/*
 * Draws the "more" filter grid's section headers and choice rows. A row is drawn in blue_main when
 * the selection map holds its data index + 1 under its section's name.
 */
package com.draledor.kache.mvp.ui.buy.filter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draledor.kache.R

/**
 * The sectioned choices of the "more" filter popup. selectedFilters maps a section's name to the
 * data index + 1 of its chosen row; that row is drawn highlighted.
 */
class FilterMoreAdapter(layoutResId: Int, sectionHeadResId: Int, data: List<FilterSection>,
                        private var selectedFilters: HashMap<String, Int>)
    : BaseSectionQuickAdapter<FilterSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    /** Takes the current choices (position is the row just chosen, -1 after a reset) and redraws. */
    fun updateSelection(selectedFilters: HashMap<String, Int>, position: Int) {
        // The map replaces the old one, and every row is redrawn. This is needed because the
        // section's earlier choice must lose its highlight too.
        this.selectedFilters = selectedFilters
        notifyDataSetChanged()
    }

    override fun convertHead(helper: BaseViewHolder, item: FilterSection) {
        helper.setText(R.id.tv_filter_section, item.header)
    }

    override fun convert(helper: BaseViewHolder, item: FilterSection) {
        // Registered so that the popup's OnItemChildClickListener hears taps on the row's text.
        helper.addOnClickListener(R.id.tv_filter_more)
        helper.setText(R.id.tv_filter_more, item.filterBean.desc)
        // indexOf finds the row's data index by equality. For example, the row at data index 4 is
        // drawn as chosen when its section maps to 5.
        val chosen = selectedFilters[item.header] == mData.indexOf(item) + 1
        helper.setTextColor(R.id.tv_filter_more, mContext.resources.getColor(if (chosen) R.color.blue_main else R.color.text_main))
    }
}
