package com.kizitonwose.calendarview.model;

import java.time.YearMonth;

/**
 * Stand-in for the calendar view library (CalendarView 1.x API), which is not served here: only the
 * members the app calls, written from its callers.
 */
public final class CalendarMonth {
    private final YearMonth yearMonth;

    public CalendarMonth(YearMonth yearMonth) {
        this.yearMonth = yearMonth;
    }

    public YearMonth getYearMonth() {
        return yearMonth;
    }

    public int getMonth() {
        return yearMonth.getMonthValue();
    }

    public int getYear() {
        return yearMonth.getYear();
    }
}
