/*
 * An AppCompatEditText that uses a TextWatcher to show the platform's close icon as its end
 * drawable whenever the text is non-empty. It clears the text when a touch is released over that
 * icon. Text set from XML before the watcher is added shows no icon until the next change.
 */
package com.draledor.kache.mvp.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * An input with a clear button at its end while it holds text; tapping the button empties it.
 */
class FastDelEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val clearIcon = context.resources.getDrawable(android.R.drawable.ic_menu_close_clear_cancel).apply {
        // Half the intrinsic size. setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws using these bounds.
        setBounds(0, 0, intrinsicWidth / 2, intrinsicHeight / 2)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = showClearIcon(!s.isNullOrEmpty())
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun showClearIcon(show: Boolean) {
        // The order is left, top, right, bottom; only the right drawable is replaced.
        val d = compoundDrawables
        setCompoundDrawables(d[0], d[1], if (show) clearIcon else null, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The hit area is the right padding strip, and totalPaddingRight includes the drawable.
        // Touches elsewhere, or while no icon is shown, get the normal handling.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null
                && event.x >= width - totalPaddingRight) {
            setText("")
            // Consumes the release, so the field does not also treat it as a normal tap.
            return true
        }
        return super.onTouchEvent(event)
    }
}
