package com.kizitonwose.calendarview.model;

/**
 * Stand-in for the calendar view library (CalendarView 1.x API), which is not served here: only the
 * members the app calls, written from its callers.
 */
public enum DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }
