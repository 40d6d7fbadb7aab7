/*
 * Adds spacePX dp, converted to pixels, as empty space to the right of every item. It draws
 * nothing, so the list's background shows through the gap.
 */
package com.draledor.kache.mvp.ui.adapter.decoration

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.draledor.kache.app.util.DensityHelper

/**
 * 自定义Decoration
 */
class SpaceItemDecoration(private val context: Context, spacePX: Float) : RecyclerView.ItemDecoration() {
    private val spaceWidth: Int = DensityHelper.dp2px(context, spacePX) // item间距


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only the right side is set, so the last item also gets a trailing gap.
        outRect.right = spaceWidth
    }

}
