// Stand-in for RangeSeekBar (not served here): only what the app calls.
package com.jaygoo.widget;

/** Told about thumb moves on a {@link RangeSeekBar}. */
public interface OnRangeChangedListener {

    /** Both current values; isFromUser is false when they were set in code. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /** A drag of the left (isLeft) or right thumb begins. */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    /** That drag ends. */
    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
