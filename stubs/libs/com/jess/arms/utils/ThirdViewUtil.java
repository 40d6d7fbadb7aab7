// Stand-in for MVPArms (not served here): the app uses no AutoLayout views, so nothing is converted.
package com.jess.arms.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class ThirdViewUtil {
    private ThirdViewUtil() {
    }

    public static View convertAutoView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
