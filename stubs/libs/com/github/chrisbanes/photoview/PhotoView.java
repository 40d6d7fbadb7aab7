// Stand-in for PhotoView (not served here): only what the app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows the whole picture centred (fit-center). The app only loads an image
 * into it and sets plain View click / long-click listeners, which ImageView already handles.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library's PhotoView, this stub has no pinch or double-tap zoom.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
