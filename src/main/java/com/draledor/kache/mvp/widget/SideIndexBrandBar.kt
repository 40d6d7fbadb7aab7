/*
 * Draws a vertical A–Z index strip and reports the letter under the finger while the user presses
 * or drags on it. onSizeChanged splits the height into equal rows, and both onDraw and
 * onTouchEvent rely on those row metrics. A drag that lands on a new row highlights it, shows the
 * letter in an optional overlay TextView and calls the listener. Lifting or cancelling the touch
 * clears the highlight and hides the overlay.
 */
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

class SideIndexBrandBar @JvmOverloads constructor(context: Context,
                                       attrs: AttributeSet? = null,
                                       defStyleAttr: Int = R.attr.sideIndexBar) : View(context, attrs, defStyleAttr) {


    /**
     * letterList is filled from this array in init, and every row index used for drawing and touch
     * refers to it.
     */
    private val letterArray = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")

    /**
     * -1 means no row is highlighted, and this is the value restored on ACTION_UP and
     * ACTION_CANCEL.
     */
    private var selectedIndex = -1
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    private val letterList = ArrayList<String>()

    private var textSize = 0
    private var textColor: Int = 0

    private var selectedTextColor: Int = 0
    private var itemHeight = 0f
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var topOffset = 0f


    private var overlayTextView: TextView? = null



    /**
     * Stays 0 because nothing in this class assigns it, so in onSizeChanged only a change of
     * exactly zero takes the else branch.
     */
    private var sizeThreshold: Int = 0

    init {
        letterList.addAll(letterArray)

        val a = context.obtainStyledAttributes(attrs,
                R.styleable.SideIndexBar, defStyleAttr, 0)

        try {
            // attribute indices within R.styleable.SideIndexBar
            this.textSize = a.getDimensionPixelSize(1, 16)
            this.textColor = a.getColor(0, Color.WHITE)
            this.selectedTextColor = a.getColor(2, Color.WHITE)
        } finally {
            a.recycle()
        }

        textPaint.textSize = (textSize).toFloat()
        textPaint.color = textColor

        selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        selectedPaint.textSize = (textSize).toFloat()
        selectedPaint.color = selectedTextColor

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val count = letterList.size
        for (i in 0 until count) {
            val letter = letterList[i]
            val metrics = textPaint.fontMetrics

            // x centres the glyph horizontally, and y puts the baseline at the row's vertical
            // centre, e.g. itemHeight 40, top -30, bottom 8 gives 20 + 19 - 8 = 31, plus 40 per
            // row and topOffset.
            canvas?.drawText(letter, (viewWidth - textPaint.measureText(letter)) / 2
                    , itemHeight / 2 + (metrics.bottom - metrics.top) / 2 - metrics.bottom + itemHeight * i + topOffset
                    , if (i == selectedIndex) selectedPaint else textPaint)
        }

    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = width

        // Any real change in height keeps the larger of the new and old height, e.g. 1040
        // shrinking to 600 still gives 1040; only an unchanged height uses h directly.
        viewHeight = if (Math.abs(h - oldh) != sizeThreshold) {
            Math.max(height, oldh)
        } else {
            h
        }

        // Integer division sets the row height, e.g. 1050 / 26 = 40, and topOffset then centres
        // the leftover (1050 - 1040) / 2 = 5 px.
        itemHeight = (viewHeight / letterList.size).toFloat()
        topOffset = (viewHeight - itemHeight * letterList.size) / 2
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Fires for every event, including each ACTION_MOVE, so a click listener runs repeatedly
        // during a drag.
        performClick()
        when (event?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val y = event.y
                val itemCount = letterList.size
                // y is divided by itemHeight without subtracting topOffset, then clamped, e.g. y
                // 1100 gives 27, which becomes 25.
                var selectedIndex = (y / itemHeight).toInt()
                if (selectedIndex < 0) {
                    selectedIndex = 0
                } else if (selectedIndex >= itemCount) {
                    selectedIndex = itemCount - 1
                }

                // With no listener set, or with the finger still on the same row, it returns early
                // without redrawing or touching the overlay.
                if (mOnIndexChangedListener != null
                        && selectedIndex in 0..(itemCount - 1)
                        && selectedIndex != this.selectedIndex) {
                    this.selectedIndex = selectedIndex
                    overlayTextView?.apply {
                        this.visibility = View.VISIBLE

                        this.text = letterList[selectedIndex]

                    }

                    mOnIndexChangedListener?.onIndexChanged(letterList[selectedIndex], selectedIndex)
                } else {
                    return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing the selection here lets the next touch on the same letter count as a
                // change again.
                selectedIndex = -1
                overlayTextView?.apply {
                    this.visibility = View.GONE
                }
            }

            else -> return true
        }

        invalidate()
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Lets a host supply the TextView that shows the current letter in large type.
     */
    fun getMOverlayTextView(): TextView? = this.overlayTextView

    fun setMOverlayTextView(textView: TextView?) {
        this.overlayTextView = textView
    }

    interface OnIndexChangedListener {
        fun onIndexChanged(letter: String, position: Int);
    }

    var mOnIndexChangedListener: OnIndexChangedListener? = null


}
