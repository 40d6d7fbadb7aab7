package com.draledor.kache.mvp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.draledor.kache.R

import kotlin.math.abs

/**
 * Vertical index strip of 28 labels, each drawn centred in an equal-height slot. onSizeChanged
 * derives the slot height and vertical offset that onDraw and onTouchEvent share. Pressing or
 * dragging maps the finger's y to a slot, highlights it, shows it in the optional overlay TextView
 * and notifies the listener, but only when the slot changes. Lifting or cancelling clears the
 * highlight and hides the overlay.
 */
class SideIndexBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.sideIndexBar) : View(context, attrs, defStyleAttr) {
    private var itemHeight: Float = 0.toFloat() // 每个字母的高度
    private var viewWidth: Int = 0 // 视图宽度
    private var viewHeight: Int = 0 // 视图高度
    private var offsetY: Float = 0.toFloat() // 字母显示区域与视图height的差的一半
    var mOnIndexChangedListener: OnIndexChangedListener? = null // 触摸监听接口对象
    private var sizeDelta: Int = 0 // 与高度变化量比较的参考值
    private val indexes = arrayOf("定位", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M"
            , "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#")
    /**
     * -1 means nothing is highlighted; onDraw compares each slot against it.
     */
    private var selectedIndex = -1
    var mOverlayTextView: TextView? = null // 用于展示当前选中的字母的覆盖视图
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 字母画笔
    private var selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 选中字母的画笔
    private var letters = indexes.asList()

    private var textSize = 0
    private var textColor = 0
    private var selectedTextColor = 0

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SideIndexBar, defStyleAttr, 0)
        try {
            textSize = ta.getDimensionPixelSize(1, 16)
            textColor = ta.getColor(0, Color.WHITE)
            selectedTextColor = ta.getColor(2, Color.WHITE)
        } finally {
            ta.recycle()
        }
        textPaint.textSize = textSize.toFloat()
        textPaint.color = textColor
        selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        selectedPaint.textSize = textSize.toFloat()
        selectedPaint.color = selectedTextColor
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        for (i in letters.indices) {
            val letter = letters[i]
            val fontMetrics = textPaint.fontMetrics
            // Adding half the slot height and half the font height, then subtracting the font's
            // bottom, centres the glyphs vertically in slot i. offsetY shifts the whole column.
            val baseline = itemHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + itemHeight * i + offsetY
            canvas?.drawText(letter, (viewWidth - textPaint.measureText(letter)) / 2, baseline, if (i == selectedIndex) selectedPaint else textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = width
        // If the height changed by anything other than sizeDelta, the larger of the new and old
        // heights is kept. On first layout oldh is 0, so h = 560 gives 560.
        viewHeight = if (abs(h - oldh) != sizeDelta) Math.max(height, oldh) else h
        // Integer division: 560 / 28 gives 20, and 570 / 28 also gives 20.
        itemHeight = (viewHeight / letters.size).toFloat()
        // Centres the leftover space: with 570 px and 20 px slots, (570 − 560) / 2 = 5.
        offsetY = (viewHeight - itemHeight * letters.size) / 2
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        performClick()
        when (event?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val y = event.y // 点击y坐标
                // For example, with 20 px slots, y = 105 gives slot 5, the label E. Values above
                // or below the strip are clamped to the last or first slot.
                var index = (y / itemHeight).toInt() // 按每个字母的高度换算出的索引
                if (index < 0) {
                    index = 0
                } else if (index >= letters.size) {
                    index = letters.size - 1
                }
                // Without a listener, or on the slot already selected, it returns before the
                // redraw, so nothing changes visually.
                if (mOnIndexChangedListener == null || index !in letters.indices || index == selectedIndex) {
                    return true
                }
                selectedIndex = index
                mOverlayTextView?.run {
                    visibility = View.VISIBLE
                    text = letters[index]
                }
                mOnIndexChangedListener?.onIndexChanged(letters[index], index)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                selectedIndex = -1
                mOverlayTextView?.run { visibility = View.GONE }
            }
            else -> return true
        }
        invalidate()
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    interface OnIndexChangedListener {
        /**
         * Receives the label text and its position in the list.
         */
        fun onIndexChanged(index: String, position: Int)
    }
}
