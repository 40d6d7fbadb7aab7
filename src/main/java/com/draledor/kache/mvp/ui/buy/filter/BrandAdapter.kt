/*
 * Binds brand rows for the brand picker. The selected row's name is shown in the accent colour, a
 * logo is loaded with Glide when there is one, and the list can jump to the first brand whose
 * pinyin starts with a given letter. The selection is held here, and setSelectedPosition redraws
 * every row. Scrolling needs the owner to call setLayoutManager first, otherwise scrollToLetter
 * finds the manager null and does nothing.
 */
package com.draledor.kache.mvp.ui.buy.filter

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draledor.kache.R
import com.draledor.kache.mvp.model.entity.BrandData
import com.draledor.kache.mvp.ui.adapter.BaseModelAdapter

class BrandAdapter(data: ArrayList<BrandData>, private var selectedPosition: Int)
    : BaseModelAdapter<BrandData>(R.layout.item_brand, data) {

    /**
     * Stays null until setLayoutManager is called; scrollToLetter skips scrolling while it is
     * null.
     */
    private var layoutManager: LinearLayoutManager? = null

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        // A full rebind is needed so that the previously highlighted row goes back to the normal
        // colour as well.
        notifyDataSetChanged()
    }

    fun setLayoutManager(manager: LinearLayoutManager) {
        this.layoutManager = manager
    }

    override fun convert(helper: BaseViewHolder?, item: BrandData) {
        super.convert(helper, item)
        // Registering llBrand as a child click is what lets an OnItemChildClickListener on the
        // RecyclerView receive taps on this row.
        helper?.addOnClickListener(R.id.llBrand)

        // Both branches set a colour because rows are recycled, and a reused view would otherwise
        // keep the highlight from its last binding.
        if (helper?.adapterPosition == selectedPosition) {
            helper?.setTextColor(R.id.tvBrandName, mContext.resources.getColor(R.color.blue_main))
        } else {
            helper?.setTextColor(R.id.tvBrandName, mContext.resources.getColor(R.color.text_main))
        }

        helper?.setText(R.id.tvBrandName, item.name)
        // An empty image string hides the logo view. Any other value shows it and loads the image
        // center-cropped, with ic_wel as both placeholder and error image.
        if (item.image == "") {
            helper?.setGone(R.id.ivBrand, false)
        } else {
            helper?.setGone(R.id.ivBrand, true)
            Glide.with(mContext)
                    .load(item.image)
                    .apply(RequestOptions()
                            .placeholder(R.mipmap.ic_wel)
                            .error(R.mipmap.ic_wel)
                            .centerCrop())
                    .into(helper!!.getView<ImageView>(R.id.ivBrand))
        }
    }

    /**
     * 控制RecyclerView滑动到指定位置
     */
    fun scrollToLetter(index: String) {
        if (mData == null || mData.isEmpty()) {
            return
        }
        if (TextUtils.isEmpty(index)) {
            return
        }
        val size = mData.size
        for (i in 0 until size) {
            // Compares only the first character, ignoring case. For example, index "b" matches the
            // first item whose pinyin starts with "B" or "b", and that row is scrolled to the top
            // with offset 0.
            if (index.substring(0, 1).toUpperCase() == mData[i].pinyin.substring(0, 1).toUpperCase()) {
                if (layoutManager != null) {
                    layoutManager!!.scrollToPositionWithOffset(i, 0)
                    // Stops at the first match so the list lands on the first brand of that
                    // letter. If no brand matches, the list does not move.
                    return
                }
            }
        }
    }

}
