package com.telnolia.zqt_gasstation.bean;

/**
 * A day picked on the calendar, as yyyy-MM-dd.
 */
public class CalendarDay {

    public String date;

    public CalendarDay(String date) {
        // Kept exactly as given; CalendarView always passes yyyy-MM-dd with month and day
        // zero-padded.
        this.date = date;
    }
}
