/*
 * Uses the same divider scheme as the city decoration, but the thickness and colour come from the
 * caller and there is no side inset. Each row gets the given dp of space below it, drawn as a bar
 * across the parent's padded width.
 */
package com.draledor.kache.mvp.ui.adapter.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.draledor.kache.app.util.DensityHelper

/**
 * 自定义Decoration
 */
class DividerItemDecoration(private val context: Context,dividerPX:Float , color:Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)// 画笔
    /**
     * The thickness argument is converted from dp to pixels here.
     */
    private val dividerHeight:Int = DensityHelper.dp2px(context, dividerPX) // item间距


    init {
        // color goes through getColor, so it must be a colour resource id, not a packed ARGB
        // value.
        paint.color = context.resources.getColor(color) // 颜色
}

override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    super.getItemOffsets(outRect, view, parent, state)
    outRect.bottom = dividerHeight
}

override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDraw(canvas, parent, state)
    val numItem = parent.childCount
    val paddingLeft = parent.paddingLeft // item左边的填充
    val paddingRight = parent.width - parent.paddingRight // item右边的填充
    // The last attached child gets no bar, though its offset is still reserved.
    for (i in 0 until numItem-1) {
        val child = parent.getChildAt(i)
        canvas.drawRect(paddingLeft.toFloat(), child.bottom.toFloat(),
                paddingRight.toFloat(), (child.bottom + dividerHeight).toFloat(),
                paint)
    }
}
}
