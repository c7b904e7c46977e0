/*
 * Wraps the platform CalendarView so that both a user's tap and a call to selectDate end in
 * select. select wraps the yyyy-MM-dd text in a CalendarDay for the listener.
 */
package com.telnolia.zqt_gasstation._view;

import android.content.Context;
import android.util.AttributeSet;

import com.telnolia.zqt_gasstation.bean.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A month calendar that reports the selected day, whether tapped or set with selectDate.
 */
public class CalendarView extends android.widget.CalendarView {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private OnSelectListener onSelectListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform reports months from 0, so month + 1 keeps the string in the same yyyy-MM-dd
        // form that selectDate takes.
        setOnDateChangeListener((view, year, month, day) ->
                select(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)));
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Selects the day given as yyyy-MM-dd, or today when it is null.
     */
    public void selectDate(String date) {
        if (date == null) {
            date = format.format(new Date());
        }
        try {
            setDate(format.parse(date).getTime());
        } catch (ParseException e) {
            // A string that does not parse leaves the calendar where it was and notifies no one.
            return;
        }
        select(date);
    }

    private void select(String date) {
        // With no listener set, a selection is simply dropped.
        if (onSelectListener != null) {
            onSelectListener.onSelect(new CalendarDay(date));
        }
    }

    public interface OnSelectListener {
        void onSelect(CalendarDay day);
    }
}
