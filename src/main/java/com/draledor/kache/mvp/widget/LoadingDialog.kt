/*
 * A Dialog whose whole content is an indeterminate platform ProgressBar built in code; the theme
 * passed in decides its frame.
 */
package com.draledor.kache.mvp.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar

/** A spinner shown while a request runs. */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
    }
}
