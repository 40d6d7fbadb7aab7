package com.draledor.kache.mvp.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.support.v7.widget.AppCompatTextView

import com.draledor.kache.R

/**
 * Countdown text button. start() swaps in the counting colours and background, disables clicks and
 * runs one tick at once. Each tick re-posts itself one second later, so the view acts as its own
 * Runnable. A tick lowers count and shows it followed by info. At zero it restores the normal look
 * and the starting count and shows endInfo. Colours, backgrounds, texts and the starting count
 * come from styled attributes.
 */
class CountTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.countTextViewStyle) : AppCompatTextView(context, attrs, defStyleAttr), Runnable {

    private var running = false

    private var count: Int = 0
    /**
     * The value count is reset to after every finished countdown. Both init and setCount set it.
     */
    private var initialCount: Int = 0
    private var info: String? = null
    private var endInfo: String? = null

    private var normalBackground: Int = 0
    private var countingBackground: Int = 0
    private var normalTextColor: Int = 0
    private var countingTextColor: Int = 0

    init {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountTextView, defStyleAttr, R.style.ctv_style)

        try {

            // The numeric arguments are positions in the R.styleable.CountTextView array.
            this.count = typedArray.getInt(4, 0)
            initialCount = count
            this.info = typedArray.getString(6)
            this.endInfo = typedArray.getString(5)
            this.normalTextColor = typedArray.getColor(2, Color.WHITE)
            setTextColor(normalTextColor)
            this.countingTextColor = typedArray.getColor(3, Color.WHITE)
            this.normalBackground = typedArray.getResourceId(0, -1)
            setBackgroundResource(normalBackground)
            this.countingBackground = typedArray.getResourceId(1, -1)
        } finally {
            typedArray.recycle()
        }
    }

    val isRunning: Boolean
        get() = running

    fun start() {
        running = true
        setTextColor(countingTextColor)
        setBackgroundResource(countingBackground)
        isClickable = false
        // A tick still posted by an earlier countdown would count down beside this one.
        removeCallbacks(this)
        // Calling run() directly makes the first step show at once: a count of 60 shows 59
        // immediately.
        run()
    }

    fun stop() {
        // Only clears the flag. The next pending tick then removes itself, and the counting
        // colours and text stay until start or a finished countdown changes them.
        running = false
    }

    override fun run() {
        if (running) {
            this.count--
            text = this.count.toString() + info!!
            // With count 3, start shows 2 and one second later 1. The following tick reaches 0 and
            // shows endInfo in place of the number.
            if (count == 0) {
                stop()
                isClickable = true
                setTextColor(normalTextColor)
                setBackgroundResource(normalBackground)
                count = initialCount
                text = endInfo
            }
            // This is still posted after reaching zero. That tick sees running false and removes
            // callbacks, ending the loop.
            postDelayed(this, 1000)
        } else {
            removeCallbacks(this)
        }
    }

    fun setCount(count: Int) {
        this.count = count
        this.initialCount = count
    }

    fun setEndInfo(endInfo: String) {
        this.endInfo = endInfo
    }

    /**
     * The suffix shown after the number. run() needs it non-null while counting.
     */
    fun setInfo(info: String) {
        this.info = info
    }
}
