/*
 * Robolectric tests of the events calendar on MainActivity's events tab, and of EventDetailsModel.
 * Month names are built in the default locale, so they match the toolbar dropdown. The dropdown
 * and the calendar are checked to move together in both directions: typing a month scrolls the
 * calendar, and scrolling updates the dropdown. Marked days and listed events follow the shown
 * month, and event details come back for a known id or as a 404 error for an unknown one.
 */
package mv.gov.mma.viya.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kizitonwose.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Locale;

import mv.gov.mma.viya.AppHost;
import mv.gov.mma.viya.StubServer;
import mv.gov.mma.viya.TestApp;
import mv.gov.mma.viya.model.page.Event;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.viewmodel.EventDetailsModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The events calendar as MainActivity shows it, and event details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h1000dp")
public class EventsTest {

    /**
     * Full month name in the default locale followed by the year, the form the toolbar dropdown
     * shows.
     */
    private static String name(YearMonth month) {
        return month.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + month.getYear();
    }

    /** The shown days of the month with an event dot, by day number. */
    private static String markedDays(AppHost host) {
        // Walks the views shown in the calendar and keeps only the dot1 views. It climbs two
        // parents to the day cell and reads the cell's day number only when the cell's alpha is
        // exactly 1. The numbers are joined by spaces.
        StringBuilder days = new StringBuilder();
        for (View day : AppHost.shown(AppHost.find(host.screen(), host.id("calendarView")))) {
            if (day.getId() != host.id("dot1")) continue;
            View cell = (View) day.getParent().getParent();
            if (cell.getAlpha() == 1f) days.append(((TextView) cell.findViewById(host.id("text"))).getText()).append(' ');
        }
        return days.toString().trim();
    }

    @Test
    public void calendarAndListFollowTheChosenMonth() {
        // Opens the events tab on the onboarded app, which starts on the current month.
        AppHost host = new AppHost().launchOnboarded().menu("menu_events");
        YearMonth now = YearMonth.now();
        assertEquals(name(now), host.text("toolbar_dropdown_input"));
        CalendarView calendar = (CalendarView) AppHost.find(host.screen(), host.id("calendarView"));
        assertEquals(now, calendar.getShownMonth());
        assertTrue(((ViewGroup) calendar).getChildCount() >= 5);
        // In the current month the 2nd and 20th carry dots.
        assertEquals("2 20", markedDays(host));
        assertTrue(host.texts().containsAll(Arrays.asList("Quarterly economic bulletin", "Press briefing", "Balance of payments")));
        assertFalse(host.texts().contains("Annual economic conference"));

        // Typing next month's name into the dropdown scrolls the calendar to that month. Its only
        // marked day is the 13th.
        host.type("toolbar_dropdown_input", name(now.plusMonths(1)));
        assertEquals(now.plusMonths(1), calendar.getShownMonth());
        assertEquals("13", markedDays(host));
        assertTrue(host.texts().contains("Monetary policy statement"));

        // Scrolling the calendar two months ahead updates the dropdown text. The list shows the
        // empty message for a month without events.
        calendar.smoothScrollToMonth(now.plusMonths(2));
        host.settle();
        assertEquals(name(now.plusMonths(2)), host.text("toolbar_dropdown_input"));
        assertTrue(host.texts().contains("No events in " + now.plusMonths(2).getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault())));
    }

    @Test
    public void eventDetailsForAnIdOrAnErrorForAnUnknownOne() {
        // The factory builds a model for one event id, and its getEvent answer is awaited
        // directly, without a screen.
        StubServer.start();
        Payload<Event> event = StubServer.await(new EventDetailsModel.Factory(RuntimeEnvironment.getApplication(), 13)
                .create(EventDetailsModel.class).getEvent());
        assertEquals(Payload.Status.SUCCESS, event.status);
        assertEquals(13, event.data.getId());
        // Unknown id 99 gives ERROR carrying the server's 404.
        Payload<Event> unknown = StubServer.await(new EventDetailsModel.Factory(RuntimeEnvironment.getApplication(), 99)
                .create(EventDetailsModel.class).getEvent());
        assertEquals(Payload.Status.ERROR, unknown.status);
        assertEquals(404, unknown.responseCode);
    }
}
