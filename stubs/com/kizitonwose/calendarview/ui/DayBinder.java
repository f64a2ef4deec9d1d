package com.kizitonwose.calendarview.ui;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarDay;

/**
 * Stand-in for the calendar view library (CalendarView 1.x API), which is not served here: only the
 * members the app calls, written from its callers.
 */
public interface DayBinder<T extends ViewContainer> {
    T create(View view);

    void bind(T container, CalendarDay day);
}
