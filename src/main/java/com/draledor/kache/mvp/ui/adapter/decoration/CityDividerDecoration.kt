/*
 * Draws group headers for a city RecyclerView. The rows come from a MultipleCityList list that is
 * shared with the adapter. getItemOffsets leaves a header-height gap above each row that starts a
 * group, and onDraw paints a header into that gap for each attached row. onDrawOver then paints
 * one pinned header for the first visible row, on top of all rows. All three use the same
 * start-of-group rule on the same list, so the list must match adapter positions, and a change to
 * the rule in one method must be made in the others too.
 */
package com.draledor.kache.mvp.ui.adapter.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextPaint
import android.view.View

import com.draledor.kache.R
import com.draledor.kache.app.util.DensityHelper
import com.draledor.kache.mvp.ui.adapter.entity.MultipleCityList

/**
 * The list is kept by reference, so changes the caller makes to it are seen on the next layout and
 * draw.
 */
class CityDividerDecoration(context: Context, data: ArrayList<MultipleCityList>) : RecyclerView.ItemDecoration() {
    // 分组数据集
    private val data: ArrayList<MultipleCityList>
    // 头部画笔
    private val paint: Paint
    // 文字画笔
    private val textPaint: TextPaint
    // 头部高度（分组的高度）
    private val mPaddingSectionHeight: Int

    // 头部背景颜色
    private val mPaddingSectionColor: Int
    private val mTextColor: Int // 文字颜色
    private val mTextSize: Int // 文字大小

    // 用于控制 文字的显示区域
    private val mBuffer = Rect()

    init {
        this.data = data
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        // Header height in pixels, converted from 44 dp. The offsets, the header rects and the
        // text centring all use it.
        mPaddingSectionHeight = DensityHelper.dp2px(context, 44f)// 高度为44dp
        mPaddingSectionColor = context.resources.getColor(R.color.color_bg)
        mTextColor = context.resources.getColor(R.color.text_main)
        mTextSize = DensityHelper.dp2px(context, 18f) // 文字大小为18dp
        paint.color = mPaddingSectionColor
        textPaint.color = mTextColor
        textPaint.textSize = mTextSize.toFloat()
    }

    /**
     * 获得item offset
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val params = view.layoutParams as RecyclerView.LayoutParams
        val position = params.viewLayoutPosition
        // Positions outside the list are skipped, so those rows get no gap. A row starts a group
        // when it is at position 0, or when its section is not empty and differs from the previous
        // row's. For example, sections A, A, B give gaps above positions 0 and 2 only.
        if (data.isNotEmpty() && position <= data.size - 1 && position > -1) {
            if (position == 0) {
                outRect.set(0, mPaddingSectionHeight, 0, 0)
            } else {
                if (data[position].cityBean.section.length > 0 && data[position].cityBean.section != data[position - 1].cityBean.section) {
                    outRect.set(0, mPaddingSectionHeight, 0, 0)
                }
            }
        }
    }

    /**
     * 绘制头部
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // childCount counts only attached views, so headers are drawn just for rows that are laid
        // out now.
        val itemCount = parent.childCount
        for (i in 0 until itemCount) {
            val view = parent.getChildAt(i)
            val param = view.layoutParams as RecyclerView.LayoutParams
            val position = param.viewLayoutPosition
            if (data.isNotEmpty() && position <= data.size - 1 && position > -1) {
                if (position == 0) {
                    drawSectionHeader(canvas, left, right, view, param, position)
                } else {
                    if (data[position].cityBean.section.length > 0 && data[position].cityBean.section != data[position - 1].cityBean.section) {
                        drawSectionHeader(canvas, left, right, view, param, position)
                    }
                }
            }
        }
    }

    /**
     * 绘制悬停在顶部的分组头部
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // The cast throws if the parent uses any layout manager other than a LinearLayoutManager.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        // 获取显示在屏幕上第一个 item view 对应的位置
        val position = layoutManager.findFirstVisibleItemPosition()
        // findFirstVisibleItemPosition returns -1 when nothing is shown, so the method returns
        // here before indexing the list.
        if (position < 0) return
        if (data.isEmpty()) return
        // 获取position对应的分组名称
        val sectionName = data[position].cityBean.section
        // 找到viewholder并获取view
        val itemView = parent.findViewHolderForLayoutPosition(position)!!.itemView
        // Records whether the canvas was saved, so that restore is called only when it pairs with
        // a save.
        var flag = false
        // 判断下一个item是否是一个新的分组，且当前view底部是否小于头部高度
        // 是：需要对画布进行移动
        if (position + 1 < data.size
                && sectionName.length > 0
                && sectionName != data[position + 1].cityBean.section
                && itemView.height + itemView.top < mPaddingSectionHeight) {
            // Pushes the pinned header up. When the next row starts a new group and the current
            // row's bottom is above the header's bottom, the canvas moves by the row's bottom
            // minus the header height. For example, with a header of 132 px, a row top of -100 and
            // a row height of 120, the bottom is 20 and the shift is -112, so the old header
            // slides out as the next one arrives.
            canvas.save()
            flag = true
            // 根据屏幕上view的高度来计算偏移量，这样实现动画效果
            canvas.translate(0f, (itemView.height + itemView.top - mPaddingSectionHeight).toFloat())
        }
        // 画头部的矩形
        canvas.drawRect(parent.paddingLeft.toFloat(),
                parent.paddingTop.toFloat(),
                (parent.right - parent.paddingRight).toFloat(),
                (parent.paddingTop + mPaddingSectionHeight).toFloat(),
                this.paint)
        // 计算字符串在画布中的范围，以处理文本垂直居中
        textPaint.getTextBounds(sectionName!!, 0, sectionName.length, mBuffer)
        // 画字符串
        var x: Float = 0F
        // x is the row's own left padding, used as an absolute position on the canvas.
        x = itemView.paddingLeft.toFloat()
        var y: Float = 0F
        // Sets the baseline so the text box sits about in the middle of the header. For example,
        // with paddingTop 0, a header of 132 and a text height of 40, y = 132 - (66 - 20) = 86.
        // The integer division happens before the value is turned into a float.
        y = (parent.paddingTop + mPaddingSectionHeight - (mPaddingSectionHeight / 2 - mBuffer.height() / 2)).toFloat()
        canvas.drawText(sectionName, x, y, textPaint)
        if (flag) { // 恢复，这里是关键
            canvas.restore()
        }
    }

    /**
     * Fills the gap that getItemOffsets reserved, from one header height above the row's
     * top-margin edge down to that edge. The label is c_initials, while the pinned header in
     * onDrawOver uses section.
     */
    private fun drawSectionHeader(canvas: Canvas, left: Int, right: Int, view: View, params: RecyclerView.LayoutParams, position: Int) {
        // 画头部的矩形
        canvas.drawRect(left.toFloat(),
                (view.top - params.topMargin - mPaddingSectionHeight).toFloat(),
                right.toFloat(),
                (view.top - params.topMargin).toFloat(),
                this.paint)
        // 计算字符串在画布中的范围，以处理文本垂直居中
        textPaint.getTextBounds(data[position].cityBean.c_initials, 0,
                data[position].cityBean.c_initials.length, mBuffer)
        // 画字符串
        var x: Float = 0F
        x = view.paddingLeft.toFloat()
        var y: Float = 0F
        // Uses the same centring as onDrawOver, measured up from the bottom edge of the gap.
        y = (view.top - params.topMargin - (mPaddingSectionHeight / 2 - mBuffer.height() / 2)).toFloat()
        canvas.drawText(data[position].cityBean.c_initials, x, y, textPaint)
    }

}
