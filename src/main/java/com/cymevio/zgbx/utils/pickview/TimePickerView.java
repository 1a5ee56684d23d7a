/*
 * Shows a popup of year, month and day wheels; confirm reports the chosen day as a Calendar and
 * cancel reports cancel, and both then dismiss. The year index is the offset from startYear, the
 * month index is the zero-based Calendar month, and the day index is the day minus one. Whenever
 * the year or month wheel changes, or the range or date is set, updateDays rebuilds the day wheel
 * for that month's length and clamps the day.
 */
package com.cymevio.zgbx.utils.pickview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cymevio.zgbx.R;
import com.cymevio.zgbx.utils.wheel.WheelListener;
import com.cymevio.zgbx.utils.wheel.WheelView;
import com.cymevio.zgbx.utils.wheel.adapter.ArrayWheelAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker shown as a popup: year, month and day wheels with cancel and confirm.
 */
public class TimePickerView extends PopupWindow {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {

        void onTimeSelect(Calendar calendar);

        void onCancel();

    }

    private final Context context;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    /**
     * Defaults until setRange. The year wheel's index is read against startYear, so changing
     * startYear changes which year an index means.
     */
    private int startYear = 1900;
    private int endYear = 2100;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type, Date date) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pickerview_time, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        wvYear = (WheelView) view.findViewById(R.id.timepicker_year);
        wvMonth = (WheelView) view.findViewById(R.id.timepicker_month);
        wvDay = (WheelView) view.findViewById(R.id.timepicker_day);
        // Index 0 is 1月, so the month index equals Calendar.MONTH.
        wvMonth.setViewAdapter(new ArrayWheelAdapter<>(context, numbers(1, 12, "月")));
        // The days follow the year and month shown.
        WheelListener dayUpdater = new WheelListener() {
            @Override
            public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // Added before setRange and setDate so the day wheel follows every year or month change
        // from then on.
        wvYear.addChangingListener(dayUpdater);
        wvMonth.addChangingListener(dayUpdater);
        // setRange comes first, as setDate turns the year into an index by subtracting startYear.
        setRange(startYear, endYear);
        setDate(date);
        view.findViewById(R.id.timepicker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.timepicker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Calendar calendar = Calendar.getInstance();
                    // clear leaves the time fields at zero, so the result is midnight of the
                    // chosen day.
                    calendar.clear();
                    // Turns indexes back into values: year index 3 with startYear 2000 is 2003,
                    // month index 1 is February, and day index 27 is the 28th.
                    calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1);
                    listener.onTimeSelect(calendar);
                }
                dismiss();
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        // Only the labels change; the current index stays and now means another year until a date
        // is set.
        wvYear.setViewAdapter(new ArrayWheelAdapter<>(context, numbers(startYear, endYear, "年")));
        updateDays();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    // Shows the wheels at date, or at today when it is null.
    public void show(View anchor, int gravity, int x, int y, Date date) {
        setDate(date);
        showAtLocation(anchor, gravity, x, y);
    }

    private void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        wvYear.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        // Days are rebuilt for the new month before the day is placed, so a 31st is not clamped to
        // the previous month's length.
        updateDays();
        wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        // The month's length, leap years included: a leap-year February gives 29, other Februaries
        // give 28.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the day when it fits, otherwise the last day: index 30 moving to a 30-day month
        // becomes 29.
        int day = Math.min(wvDay.getCurrentItem(), days - 1);
        wvDay.setViewAdapter(new ArrayWheelAdapter<>(context, numbers(1, days, "日")));
        wvDay.setCurrentItem(day);
    }

    /**
     * Runs from from to to inclusive with the unit appended: (1, 3, "日") gives 1日, 2日, 3日.
     */
    private static String[] numbers(int from, int to, String unit) {
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = (from + i) + unit;
        }
        return items;
    }

}
