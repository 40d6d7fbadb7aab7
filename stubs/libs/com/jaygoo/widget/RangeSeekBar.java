// Stand-in for RangeSeekBar (not served here): only what the app calls.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with two thumbs over [min, max]. A drag moves the thumb nearer to the finger
 * (never past the other one) and reports both values to the {@link OnRangeChangedListener}.
 * min and max come from {@link #setRange} or from the layout attributes {@code rsb_min} /
 * {@code rsb_max} (numbers, default 0 and 100; the app has to declare these attrs, since this
 * stand-in ships no resources); the thumbs start at the two ends.
 */
public class RangeSeekBar extends View {

    private final float thumbRadius;
    private final float trackHeight;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float min = 0f;
    private float max = 100f;
    private float leftValue;
    private float rightValue;
    private OnRangeChangedListener listener;
    /** The thumb being dragged: true left, false right, null none. */
    private Boolean dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes and colours are fixed here, while the library's RangeSeekBar takes its thumb,
        // track and progress looks from its own layout attributes.
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        trackHeight = 2 * density;
        trackPaint.setColor(Color.parseColor("#D7D7D7"));
        rangePaint.setColor(Color.parseColor("#2A7CF6"));
        thumbPaint.setColor(Color.WHITE);
        thumbEdgePaint.setColor(Color.parseColor("#BBBBBB"));
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setStrokeWidth(density);
        if (attrs != null) {
            // Only attributes written on the view's own tag are seen here, so values set through a
            // style or theme are missed; the library reads rsb_min and rsb_max through
            // obtainStyledAttributes, which also applies those.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Read as text so both float and integer attribute formats work.
                if ("rsb_min".equals(attrs.getAttributeName(i))) min = Float.parseFloat(attrs.getAttributeValue(i));
                if ("rsb_max".equals(attrs.getAttributeName(i))) max = Float.parseFloat(attrs.getAttributeValue(i));
            }
        }
        leftValue = min;
        rightValue = max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the bounds and moves the thumbs to them. */
    public void setRange(float min, float max) {
        // The bounds are not checked here: the library's setRange throws IllegalArgumentException
        // when max is not above min, while this stub accepts them, and with equal bounds it draws
        // both thumbs at the track start.
        this.min = min;
        this.max = max;
        setValue(min, max);
    }

    /** Moves both thumbs (clamped to the range, left not above right) and reports it. */
    public void setValue(float left, float right) {
        rightValue = clamp(right, min, max);
        leftValue = clamp(left, min, rightValue);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart();
        float end = trackEnd();
        canvas.drawRect(start, cy - trackHeight / 2, end, cy + trackHeight / 2, trackPaint);
        float lx = xOf(leftValue);
        float rx = xOf(rightValue);
        canvas.drawRect(lx, cy - trackHeight / 2, rx, cy + trackHeight / 2, rangePaint);
        for (float x : new float[]{lx, rx}) {
            canvas.drawCircle(x, cy, thumbRadius - 1, thumbPaint);
            canvas.drawCircle(x, cy, thumbRadius - 1, thumbEdgePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = valueOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(event.getX() - xOf(leftValue));
                float toRight = Math.abs(event.getX() - xOf(rightValue));
                // On a tie (thumbs together) the finger's side decides which one can move.
                dragging = toLeft < toRight || (toLeft == toRight && value < leftValue);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, dragging);
                moveDragged(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) moveDragged(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) moveDragged(value);
                    boolean wasLeft = dragging;
                    dragging = null;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                    if (listener != null) listener.onStopTrackingTouch(this, wasLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveDragged(float value) {
        if (dragging) {
            leftValue = clamp(value, min, rightValue);
        } else {
            rightValue = clamp(value, leftValue, max);
        }
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, true);
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        float span = max - min;
        float fraction = span == 0 ? 0 : (value - min) / span;
        return trackStart() + fraction * (trackEnd() - trackStart());
    }

    private float valueOf(float x) {
        float width = trackEnd() - trackStart();
        float fraction = width <= 0 ? 0 : (x - trackStart()) / width;
        return min + clamp(fraction, 0f, 1f) * (max - min);
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }
}
