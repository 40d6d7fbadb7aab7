/*
 * A Dialog showing a text label above a horizontal bar, both built in code. setProgress updates
 * both from any thread.
 */
package com.draledor.kache.mvp.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The update download's progress, 0 to 100. */
class ProgressDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Max 100, so the progress value reads directly as a percent. For example, 42 fills 42% of the
     * bar and shows 正在下载 42%.
     */
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val label = TextView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(label)
            addView(bar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })
        // Shows 0% until the first update arrives.
        setProgress(0)
    }

    /** Callable from the download's thread: the views are updated on the main thread. */
    fun setProgress(progress: Int) {
        // Updates are queued on the main thread in the order they are called.
        bar.post {
            bar.progress = progress
            label.text = "正在下载 $progress%"
        }
    }
}
