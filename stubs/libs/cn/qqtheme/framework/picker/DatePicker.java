// Stand-in for AndroidPicker (not served here): only what the app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Year + month picker between a start and an end month (both included). The listener gets the
 * chosen year as four digits and the month as two ("2008", "09").
 */
public class DatePicker extends WheelPicker {

    /** The only mode this stand-in offers: year and month wheels. */
    public static final int YEAR_MONTH = 1;

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }

    private int startYear = 1970;
    private int startMonth = 1;
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);
    private int endMonth = 12;
    private int selectedYear = endYear;
    private int selectedMonth = 1;
    private OnYearMonthPickListener listener;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        // Other modes throw here, unlike AndroidPicker's DatePicker, which also offers
        // year-month-day and month-day wheels.
        if (mode != YEAR_MONTH) throw new UnsupportedOperationException("only YEAR_MONTH is offered");
    }

    /** The day is ignored in year-month mode. */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
    }

    /** The day is ignored in year-month mode. */
    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<NumberPicker> makeWheels() {
        yearWheel = newWheel();
        monthWheel = newWheel();
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) years.add(String.valueOf(y));
        setItems(yearWheel, years, selectedYear - startYear);
        fillMonths(selectedMonth);
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillMonths(currentMonth());
            }
        });
        return Arrays.asList(yearWheel, monthWheel);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(currentYear()), twoDigits(currentMonth()));
        }
    }

    /** Months allowed in the year now on the year wheel, keeping the given month if it fits. */
    private void fillMonths(int keepMonth) {
        int year = currentYear();
        int first = year == startYear ? startMonth : 1;
        int last = year == endYear ? endMonth : 12;
        List<String> months = new ArrayList<>();
        for (int m = first; m <= last; m++) months.add(twoDigits(m));
        setItems(monthWheel, months, keepMonth - first);
    }

    private int currentYear() {
        return startYear + yearWheel.getValue();
    }

    private int currentMonth() {
        return Integer.parseInt(monthWheel.getDisplayedValues()[monthWheel.getValue()]);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
