// Stand-in for multi-image-selector (not served here): only what the app calls.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

/**
 * Builder that starts {@link MultiImageSelectorActivity}. The chosen images come back to the
 * caller's onActivityResult as file paths, an ArrayList&lt;String&gt; under
 * {@link MultiImageSelectorActivity#EXTRA_RESULT} ("select_result").
 */
public class MultiImageSelector {

    private boolean showCamera = true;
    private int count = 9;
    private boolean single;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Also offer taking a new photo with the camera. */
    public MultiImageSelector showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** Most images returned in multi mode. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** Exactly one image. */
    public MultiImageSelector single() {
        single = true;
        return this;
    }

    /**
     * Starts without checking storage permission; the library shows a toast and returns when
     * READ_EXTERNAL_STORAGE is not granted.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, single ? 1 : count);
        activity.startActivityForResult(intent, requestCode);
    }
}
