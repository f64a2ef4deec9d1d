package com.kizitonwose.calendarview.model;

import java.time.LocalDate;

/**
 * Stand-in for the calendar view library (CalendarView 1.x API), which is not served here: only the
 * members the app calls, written from its callers.
 */
public final class CalendarDay {
    private final LocalDate date;
    private final DayOwner owner;

    public CalendarDay(LocalDate date, DayOwner owner) {
        this.date = date;
        this.owner = owner;
    }

    public LocalDate getDate() {
        return date;
    }

    public int getDay() {
        return date.getDayOfMonth();
    }

    public DayOwner getOwner() {
        return owner;
    }
}
