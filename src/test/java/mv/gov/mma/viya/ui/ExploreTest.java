/*
 * Robolectric tests of MainActivity's explore tab: the key indicators chart, the data bank tree
 * and search. AppHost launches the onboarded app, picks the explore menu and then clicks, taps or
 * types. Each test ends by checking that a series row opens DataSeriesActivity with the expected
 * "id" extra. shownFragment finds the current navigation destination, so a test can tell which
 * screen is showing and call it directly.
 */
package mv.gov.mma.viya.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.CombinedChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mv.gov.mma.viya.AppHost;
import mv.gov.mma.viya.TestApp;
import mv.gov.mma.viya.model.resourceobject.Action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Explore, the data bank tree and search as MainActivity joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ExploreTest {

    /**
     * The fragment in fragment_container hosts the navigation, and its child manager's primary
     * navigation fragment is the destination now on screen.
     */
    private static Fragment shownFragment(AppHost host) {
        return ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(host.id("fragment_container")).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void exploreShowsItsListsAndOpensASeries() {
        AppHost host = new AppHost().launchOnboarded().menu("menu_explore");
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("Key indicators", "Gross domestic product", "Data bank")));
        CombinedChart chart = (CombinedChart) AppHost.find(host.screen(), host.id("chart"));
        // The key indicators chart must already hold data once the tab has settled.
        assertNotNull(chart.getData());
        host.click("card_view");
        assertTrue(host.top() instanceof DataSeriesActivity);
        assertEquals(101, host.top().getIntent().getLongExtra("id", -1));
    }

    @Test
    public void dataBankRowsOpenSeriesAndDrillIntoChildLists() {
        // The first "button" opens the data bank from explore.
        AppHost host = new AppHost().launchOnboarded().menu("menu_explore").click("button");
        assertTrue(shownFragment(host) instanceof DataBankFragment);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("Real Sector", "Gross Domestic Product", "Tourism")));
        // The next "button" drills into a child list. Its header, series row and frequency are
        // texts 1 to 3.
        host.click("button");
        assertEquals(java.util.Arrays.asList("Tourism", "Tourist Arrivals", "Monthly"), host.texts().subList(1, 4));

        DataBankFragment list = (DataBankFragment) shownFragment(host);
        // An OPEN action for "Tourism" given straight to the list ends on the not-available
        // message.
        list.onItemClick(null, null, new Action(Action.Type.OPEN, "Tourism"));
        host.settle();
        assertTrue(host.texts().contains("This list is not available"));

        host.tap("Tourist Arrivals");
        assertTrue(host.top() instanceof DataSeriesActivity);
        assertEquals(102, host.top().getIntent().getLongExtra("id", -1));
        // The row passes sector 0 along with series id 102.
        assertEquals(0, host.top().getIntent().getIntExtra("sector", -1));
    }

    @Test
    public void searchShowsMatchesWithPathAndTagsOrTheEmptyState() {
        // Search opens from explore, and typing into search_src_text runs the query.
        AppHost host = new AppHost().launchOnboarded().menu("menu_explore").click("search_button")
                .type("search_src_text", "reserves");
        // Each match shows its name, its path joined by › and its tags.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("gross international reserves", "External sector › Reserves", "foreign exchange")));
        host.type("search_src_text", "nothing like this");
        assertTrue(host.texts().contains("No series match your search."));
        // A new query replaces the results, and tapping a match opens that series, 401.
        host.type("search_src_text", "exports").tap("merchandise exports");
        assertTrue(host.top() instanceof DataSeriesActivity);
        assertEquals(401, host.top().getIntent().getLongExtra("id", -1));
    }
}
