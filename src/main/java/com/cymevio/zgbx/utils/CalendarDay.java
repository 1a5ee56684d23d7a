/*
 * Stores one calendar day as year, zero-based month and day, taken from the default Calendar for
 * today or from given numbers, compared field by field and printed as zero-padded text.
 */
package com.cymevio.zgbx.utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * A day of the calendar. The month is zero-based, as Calendar.MONTH.
 */
public class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay today() {
        Calendar calendar = Calendar.getInstance();
        return of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Stores the numbers unchecked, so month 12 or day 0 is kept as given.
     */
    public static CalendarDay of(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    /**
     * Year decides first, then month, then day; an equal day gives false.
     */
    public boolean isBefore(CalendarDay other) {
        if (year != other.year) {
            return year < other.year;
        }
        if (month != other.month) {
            return month < other.month;
        }
        return day < other.day;
    }

    // DateUtils.FORMAT_DAY text with a one-based month, e.g. "1990-01-31".
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

}
