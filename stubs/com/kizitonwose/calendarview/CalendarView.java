/*
 * Builds the shown month from plain nested LinearLayouts, not from the RecyclerView that the
 * library's CalendarView extends. render() redoes the whole month, and so recycles no views, on
 * setup, on each binder or day-size setter and on each change of month. notifyCalendarChanged
 * rebinds the containers kept from the last render. The month changes through scrollToMonth or
 * through a fling that is more horizontal than vertical.
 */
package com.kizitonwose.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import com.kizitonwose.calendarview.utils.Size;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the calendar view library (CalendarView 1.x API), which is not served here: only the
 * members the app calls, written from its callers.
 * It shows one month at a time: the month header (cv_monthHeaderResource) over its weeks, seven
 * day views (cv_dayViewResource) a row, with the days of the previous and next months that fill the
 * first and last rows. A horizontal swipe moves a month within the range given to setup().
 */
public class CalendarView extends LinearLayout {
    private final int dayViewResource;
    private final int monthHeaderResource;
    private final GestureDetector swipes;
    private DayBinder<ViewContainer> dayBinder;
    private MonthHeaderFooterBinder<ViewContainer> monthHeaderBinder;
    private Function1<CalendarMonth, Unit> monthScrollListener;
    private Size daySize;
    private YearMonth startMonth;
    private YearMonth endMonth;
    private DayOfWeek firstDayOfWeek = DayOfWeek.MONDAY;
    private YearMonth shownMonth;
    private final List<ViewContainer> dayContainers = new ArrayList<>();
    private final List<CalendarDay> days = new ArrayList<>();

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int dayAttr = attr(context, "cv_dayViewResource");
        int headerAttr = attr(context, "cv_monthHeaderResource");
        int[] sorted = {Math.min(dayAttr, headerAttr), Math.max(dayAttr, headerAttr)};
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        dayViewResource = a.getResourceId(Arrays.binarySearch(sorted, dayAttr), 0);
        monthHeaderResource = a.getResourceId(Arrays.binarySearch(sorted, headerAttr), 0);
        a.recycle();
        swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (shownMonth == null || Math.abs(velocityX) < Math.abs(velocityY)) return false;
                smoothScrollToMonth(shownMonth.plusMonths(velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    private static int attr(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public void setDayBinder(DayBinder<? extends ViewContainer> binder) {
        this.dayBinder = (DayBinder<ViewContainer>) binder;
        render();
    }

    @SuppressWarnings("unchecked")
    public void setMonthHeaderBinder(MonthHeaderFooterBinder<? extends ViewContainer> binder) {
        this.monthHeaderBinder = (MonthHeaderFooterBinder<ViewContainer>) binder;
        render();
    }

    public void setMonthScrollListener(Function1<CalendarMonth, Unit> listener) {
        this.monthScrollListener = listener;
    }

    public void setDaySize(Size size) {
        this.daySize = size;
        render();
    }

    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.firstDayOfWeek = firstDayOfWeek;
        this.shownMonth = startMonth;
        render();
    }

    /** Shows the month; once it is shown, the scroll listener is told, as after a scroll. */
    public void scrollToMonth(YearMonth month) {
        if (startMonth == null || month.isBefore(startMonth) || month.isAfter(endMonth) || month.equals(shownMonth)) return;
        shownMonth = month;
        render();
        post(() -> {
            if (monthScrollListener != null) monthScrollListener.invoke(new CalendarMonth(month));
        });
    }

    /**
     * Here this jumps at once, with scrollToMonth's checks, where the library animates the scroll.
     */
    public void smoothScrollToMonth(YearMonth month) {
        scrollToMonth(month);
    }

    /** Binds every day shown again. */
    public void notifyCalendarChanged() {
        if (dayBinder == null) return;
        for (int i = 0; i < days.size(); i++) dayBinder.bind(dayContainers.get(i), days.get(i));
    }

    public YearMonth getShownMonth() {
        return shownMonth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipes.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipes.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    private void render() {
        removeAllViews();
        dayContainers.clear();
        days.clear();
        if (shownMonth == null || dayBinder == null) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (monthHeaderResource != 0) {
            View header = inflater.inflate(monthHeaderResource, this, false);
            addView(header);
            if (monthHeaderBinder != null) {
                monthHeaderBinder.bind(monthHeaderBinder.create(header), new CalendarMonth(shownMonth));
            }
        }
        LocalDate first = shownMonth.atDay(1);
        LocalDate day = first.minusDays((first.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7);
        while (!day.isAfter(shownMonth.atEndOfMonth())) {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                View view = inflater.inflate(dayViewResource, week, false);
                if (daySize != null) {
                    view.setLayoutParams(new LayoutParams(daySize.getWidth(), daySize.getHeight()));
                }
                week.addView(view);
                DayOwner owner = day.getMonth() != shownMonth.getMonth() ? (day.isBefore(first)
                        ? DayOwner.PREVIOUS_MONTH : DayOwner.NEXT_MONTH) : DayOwner.THIS_MONTH;
                CalendarDay calendarDay = new CalendarDay(day, owner);
                ViewContainer container = dayBinder.create(view);
                dayContainers.add(container);
                days.add(calendarDay);
                dayBinder.bind(container, calendarDay);
            }
            addView(week);
        }
    }
}
