/*
 * Binds each day cell of a calendar view. A cell shows its day number, is dimmed when it falls
 * outside the shown month, and marks today. It also shows up to three event dots, taken from a map
 * of dates to event lists. The two text colors are read from the theme once, in the constructor.
 * submitEventMap replaces the map, which bind reads on every call; a null map shows no dots.
 */
package mv.gov.mma.viya.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import java.time.LocalDate;

import java.util.HashMap;

import mv.gov.mma.viya.databinding.CalendarDayLayoutBinding;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.ui.util.ThemeUtils;

public class EventCalendarDayBinder implements DayBinder<EventCalendarDayBinder.DayViewContainer> {
    private static final String TAG = "EventCalendarDayBinder";
    /**
     * Read from the theme once so each bind can reuse them.
     */
    private final int primaryTextColor;
    private final int colorOnPrimary;
    /**
     * Null until submitEventMap is called; looked up by LocalDate equality.
     */
    private HashMap<LocalDate, ResList> eventMap;

    public EventCalendarDayBinder(Context context) {
        primaryTextColor = ThemeUtils.getPrimaryTextColor(context);
        colorOnPrimary = ThemeUtils.getColorOnPrimary(context);
    }

    public void submitEventMap( HashMap<LocalDate, ResList> eventMap ){
        this.eventMap = eventMap;
    }

    @Override
    public DayViewContainer create(View view) {
        return new DayViewContainer(view);
    }

    @Override
    public void bind(DayViewContainer viewContainer, CalendarDay day) {
        viewContainer.calendarDayText.setText(String.valueOf(day.getDay()));
        if (day.getOwner() == DayOwner.THIS_MONTH) {
            viewContainer.getView().setAlpha(1.0f);
        } else {
            // Days from the neighbouring months are drawn at 26% opacity.
            viewContainer.getView().setAlpha(.26f);
        }
        // compareTo returns 0 only for the device's current date.
        if (day.getDate().compareTo(LocalDate.now()) == 0) {
            viewContainer.todayMarker.setVisibility(View.VISIBLE);
            // Today's number uses colorOnPrimary, which contrasts with the visible today marker.
            viewContainer.calendarDayText.setTextColor(colorOnPrimary);
        } else {
            viewContainer.todayMarker.setVisibility(View.GONE);
            viewContainer.calendarDayText.setTextColor(primaryTextColor);
        }
        //hide markers initially
        for (ImageView imageView : viewContainer.evenMarkers) {
            // Hiding every dot first stops a reused container from keeping the dots of the date it
            // showed before.
            imageView.setVisibility(View.GONE);
        }
        //show markers for events on this day in the calendar
        if (eventMap != null && eventMap.containsKey(day.getDate())) {
            final ResList events = eventMap.get(day.getDate());
            // Stops at the number of markers or of events, whichever is smaller; for example, 5
            // events show all three markers.
            for (int i = 0; i < viewContainer.evenMarkers.length && events != null && i < events.size(); i++) {
                viewContainer.evenMarkers[i].setVisibility(View.VISIBLE);
                // Only the first two dots take the event's color; the last marker keeps its own
                // tint, so 3 events show two colored dots plus the plain last marker.
                if (i < viewContainer.evenMarkers.length-1) {
                    String color = events.get(i).getAttribute("color");
                    try {
                        viewContainer.evenMarkers[i].setImageTintList(ColorStateList.valueOf(Color.parseColor(color)));
                    } catch (IllegalArgumentException | NullPointerException ex) {
                        Log.e(TAG, "Error parsing color (" + color + "): ", ex);
                    }
                }
            }
        }
    }

    public static class DayViewContainer extends ViewContainer {
        final TextView calendarDayText;
        final ImageView todayMarker;
        final ImageView[] evenMarkers;

        public DayViewContainer(View view) {
            super(view);
            this.calendarDayText = CalendarDayLayoutBinding.bind(view).text;
            this.todayMarker = CalendarDayLayoutBinding.bind(view).todayMarker;
            // The order matters: bind tints indexes 0 and 1 and treats index 2 as the extra
            // marker.
            this.evenMarkers = new ImageView[]{
                    CalendarDayLayoutBinding.bind(view).dot1,
                    CalendarDayLayoutBinding.bind(view).dot2,
                    CalendarDayLayoutBinding.bind(view).dotPlus
            };
        }
    }
}
