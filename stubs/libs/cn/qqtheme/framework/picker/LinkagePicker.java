// Stand-in for AndroidPicker (not served here): only what the app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.qqtheme.framework.entity.LinkageFirst;
import cn.qqtheme.framework.entity.LinkageSecond;

/**
 * Two or three linked wheels fed with strings by a {@link DataProvider}: turning a wheel reloads
 * the wheels to its right. The type parameters only name the levels' entity types; this picker
 * is driven by the provider's strings.
 */
public class LinkagePicker<Fst extends LinkageFirst<Snd>, Snd extends LinkageSecond<Trd>, Trd> extends WheelPicker {

    public interface DataProvider {
        /** True when there is no third level. */
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {
        /** third is null when the provider has only two levels; an empty level gives "". */
        void onPicked(String first, String second, String third);
    }

    private final DataProvider provider;
    private OnStringPickListener listener;
    private NumberPicker firstWheel;
    private NumberPicker secondWheel;
    private NumberPicker thirdWheel;
    private List<String> firsts = Collections.emptyList();
    private List<String> seconds = Collections.emptyList();
    private List<String> thirds = Collections.emptyList();

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds its wheels from the platform NumberPicker, unlike AndroidPicker, which draws its own
     * WheelView wheels.
     */
    @Override
    protected List<NumberPicker> makeWheels() {
        firstWheel = newWheel();
        secondWheel = newWheel();
        firsts = orEmpty(provider.provideFirstData());
        setItems(firstWheel, firsts, 0);
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSeconds();
            }
        });
        if (provider.isOnlyTwo()) {
            fillSeconds();
            return Arrays.asList(firstWheel, secondWheel);
        }
        thirdWheel = newWheel();
        secondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThirds();
            }
        });
        fillSeconds();
        return Arrays.asList(firstWheel, secondWheel, thirdWheel);
    }

    @Override
    protected void onSubmit() {
        if (listener == null) return;
        String third = thirdWheel == null ? null : pick(thirds, thirdWheel);
        listener.onPicked(pick(firsts, firstWheel), pick(seconds, secondWheel), third);
    }

    private void fillSeconds() {
        seconds = firsts.isEmpty() ? Collections.<String>emptyList()
                : orEmpty(provider.provideSecondData(firstWheel.getValue()));
        setItems(secondWheel, seconds, 0);
        if (thirdWheel != null) fillThirds();
    }

    private void fillThirds() {
        thirds = seconds.isEmpty() ? Collections.<String>emptyList()
                : orEmpty(provider.provideThirdData(firstWheel.getValue(), secondWheel.getValue()));
        setItems(thirdWheel, thirds, 0);
    }

    private static String pick(List<String> labels, NumberPicker wheel) {
        return labels.isEmpty() ? "" : labels.get(wheel.getValue());
    }

    private static List<String> orEmpty(List<String> list) {
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }
}
