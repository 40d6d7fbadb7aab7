// Stand-in for AndroidPicker (not served here): only what the app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One wheel of text options; the listener gets the chosen index and text. */
public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final List<String> items;
    private OnOptionPickListener listener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = new ArrayList<>(items);
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<NumberPicker> makeWheels() {
        wheel = newWheel();
        setItems(wheel, items, 0);
        return Collections.singletonList(wheel);
    }

    @Override
    protected void onSubmit() {
        if (listener != null && !items.isEmpty()) {
            listener.onOptionPicked(wheel.getValue(), items.get(wheel.getValue()));
        }
    }
}
