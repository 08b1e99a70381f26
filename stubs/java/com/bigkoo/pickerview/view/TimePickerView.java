// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a year / month / day picker within
// the builder's date range (default 1900-01-01 to 2100-12-31); OK reports that day at 00:00.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private Calendar start;
    private Calendar end;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void addColumns(LinearLayout row) {
        start = mPickerOptions.startDate != null ? mPickerOptions.startDate : day(1900, 0, 1);
        end = mPickerOptions.endDate != null ? mPickerOptions.endDate : day(2100, 11, 31);
        Calendar initial = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        if (initial.before(start)) {
            initial = start;
        } else if (initial.after(end)) {
            initial = end;
        }
        year = newColumn(row);
        month = newColumn(row);
        day = newColumn(row);
        setRange(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), initial.get(Calendar.YEAR));
        updateRanges(initial.get(Calendar.MONTH) + 1, initial.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges(month.getValue(), day.getValue());
            }
        };
        year.setOnValueChangedListener(changed);
        month.setOnValueChangedListener(changed);
    }

    /** Limits the month and day columns to the chosen year and month and to the date range. */
    private void updateRanges(int wantedMonth, int wantedDay) {
        int y = year.getValue();
        boolean firstYear = y == start.get(Calendar.YEAR);
        boolean lastYear = y == end.get(Calendar.YEAR);
        setRange(month, firstYear ? start.get(Calendar.MONTH) + 1 : 1,
                lastYear ? end.get(Calendar.MONTH) + 1 : 12, wantedMonth);
        int m = month.getValue();
        int minDay = firstYear && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = lastYear && m == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : day(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(day, minDay, maxDay, wantedDay);
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d);
        return c;
    }

    @Override
    protected void submit(View v) {
        mPickerOptions.timeSelectListener.onTimeSelect(
                day(year.getValue(), month.getValue() - 1, day.getValue()).getTime(), v);
    }
}
