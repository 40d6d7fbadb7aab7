// Stand-in for AndroidPicker (not served here): only what the app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Shared part of the pickers: a bottom dialog with a header row (cancel, title, submit) above a
 * row of NumberPicker wheels. The dialog is built on the first {@link #show()} and kept, so the
 * wheels keep their positions between shows. Submit calls {@link #onSubmit()} and closes.
 */
public abstract class WheelPicker {

    protected final Activity activity;
    private String titleText = "";
    private int titleTextSize = 16;
    private int titleTextColor = Color.BLACK;
    private int cancelTextSize = 14;
    private int cancelTextColor = Color.BLACK;
    private int submitTextSize = 14;
    private int submitTextColor = Color.BLACK;
    private int textSize = 16;
    private int shadowColor = Color.TRANSPARENT;
    private boolean cycleDisable;
    private boolean useWeight;
    private boolean canceledOnTouchOutside = true;
    private int paddingLeftRight;
    private int paddingTopBottom;
    private Dialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** The wheels, left to right, already filled; called once, on the first show. */
    protected abstract List<NumberPicker> makeWheels();

    /** Reads the wheels and tells the caller's listener. */
    protected abstract void onSubmit();

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /** In sp, like the other text sizes. */
    public void setTitleTextSize(int size) {
        titleTextSize = size;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setCancelTextSize(int size) {
        cancelTextSize = size;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextSize(int size) {
        submitTextSize = size;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    /** Size of the wheel items (applied where the platform allows it, API 29+). */
    public void setTextSize(int size) {
        textSize = size;
    }

    /** Colour of the band behind the selected row; alpha is 0..255. */
    public void setShadowColor(int color, int alpha) {
        shadowColor = (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /**
     * Length of the selection dividers as a share of the wheel width, 0 meaning the full width.
     * NumberPicker draws its own full-width dividers, which is what 0 (the app's value) asks for;
     * other ratios are not drawn by this stand-in.
     */
    public void setDividerRatio(float ratio) {
    }

    /** True: the wheels stop at their ends instead of wrapping round. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** True: the wheels share the width equally; false: they sit side by side, centred. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** Padding around the wheel row, in dp. */
    public void setContentPadding(int leftRight, int topBottom) {
        paddingLeftRight = leftRight;
        paddingTopBottom = topBottom;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void show() {
        if (dialog == null) dialog = buildDialog();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    /** Loads labels into a wheel and selects one of them, keeping it in range. */
    protected void setItems(NumberPicker wheel, List<String> labels, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.size() - 1));
        wheel.setDisplayedValues(labels.isEmpty() ? new String[]{""} : labels.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(selected, labels.size() - 1)));
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    /** A wheel styled from the setters; fill it with {@link #setItems}. */
    protected NumberPicker newWheel() {
        // The wheels are platform NumberPickers in this stub, unlike AndroidPicker, which draws
        // its own WheelView, so the look and the styling options follow what NumberPicker allows.
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) wheel.setTextSize(sp(textSize));
        if (Color.alpha(shadowColor) != 0) wheel.setBackground(new SelectedRowBand(shadowColor));
        return wheel;
    }

    private Dialog buildDialog() {
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        header.setPadding(pad, pad, pad, pad);
        final Dialog d = new Dialog(activity);
        TextView cancel = label("取消", cancelTextSize, cancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        TextView title = label(titleText, titleTextSize, titleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = label("确定", submitTextSize, submitTextColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                d.dismiss();
            }
        });
        header.addView(cancel);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(submit);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(dp(paddingLeftRight), dp(paddingTopBottom), dp(paddingLeftRight), dp(paddingTopBottom));
        for (NumberPicker wheel : makeWheels()) {
            wheels.addView(wheel, useWeight
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(header);
        content.addView(wheels);

        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView label(String text, int sizeSp, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    private float sp(int value) {
        return value * activity.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Fills the middle third of a wheel, where NumberPicker shows the selected row. */
    private static final class SelectedRowBand extends Drawable {
        private final Paint paint = new Paint();

        SelectedRowBand(int color) {
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            canvas.drawRect(b.left, b.top + b.height() / 3f, b.right, b.top + b.height() * 2 / 3f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
