/*
 * Separates city rows with thin bars that are inset 16 dp on each side. getItemOffsets adds half a
 * dp, in pixels, below every row, and onDraw fills that space with a bar in color_bg.
 */
package com.draledor.kache.mvp.ui.adapter.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.draledor.kache.R
import com.draledor.kache.app.util.DensityHelper

/**
 * 城市adapter的Decoration
 */
class CityItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)// 画笔
    private val dividerHeight:Int = DensityHelper.dp2px(context, 0.5f) // item间距
    private val sidePadding:Int = DensityHelper.dp2px(context,16f) //左右间距

    init {
        paint.color = context.resources.getColor(R.color.color_bg) // 颜色
}

override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    super.getItemOffsets(outRect, view, parent, state)
    outRect.bottom = dividerHeight
}

override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    super.onDraw(canvas, parent, state)
    val numItem = parent.childCount
    // The bar's ends are inset by the parent's padding plus sidePadding on each side.
    val paddingLeft = parent.paddingLeft + sidePadding // item Decoration左边的填充
    val paddingRight = parent.width - parent.paddingRight - sidePadding// item Decoration右边的填充
    // The loop stops before the last attached child, so the bottom row keeps its offset but gets
    // no bar.
    for (i in 0 until numItem-1) {
        val child = parent.getChildAt(i)
        canvas.drawRect(paddingLeft.toFloat(), child.bottom.toFloat(),
                paddingRight.toFloat(), (child.bottom + dividerHeight).toFloat(),
                paint)
    }
}
}
