/*
 * Horizontal scroll view that hands its scroll changes to a shared listener, but only while it is
 * the view the user last touched. Touch events record this view in the listener's
 * currentTouchView. onScrollChanged then sends the change either to that listener or to the
 * superclass.
 */
package com.draledor.kache.mvp.widget.vhtableview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class HListViewScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private var scrollListener: ScrollChangedListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {

        // When the change is forwarded, super.onScrollChanged is not called for it, and changes in
        // views that are not the current touch view never reach the listener.
        if (scrollListener != null
                && scrollListener!!.currentTouchView != null
                && scrollListener!!.currentTouchView === this) {
            scrollListener?.onScrolled(l, t, oldl, oldt)
        } else {
            super.onScrollChanged(l, t, oldl, oldt)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // If one listener is set on several views, this marks the most recently touched one as the
        // source of scroll events.
        scrollListener?.let {
            it.currentTouchView = this
        }
        return super.onTouchEvent(ev)
    }

    fun setScrollChangedListener(listener: ScrollChangedListener) {
        scrollListener = listener
    }

    interface ScrollChangedListener {
        fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int)
        var currentTouchView: HListViewScrollView?
    }

}
