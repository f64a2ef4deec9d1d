/*
 * Robolectric tests of DataSeriesActivity on a 360 by 2000 dp screen, driven through AppHost. open
 * starts StubServer and launches the activity with "id" and "sector" extras. The tests then read
 * texts, switch frequency tabs, pick chart points, follow the notes and download buttons, and work
 * the watchlist chips. Watchlists are written and read through the same PreferenceRepository the
 * app uses, so stored state and screen state can be compared.
 */
package mv.gov.mma.viya.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import mv.gov.mma.viya.App;
import mv.gov.mma.viya.AppHost;
import mv.gov.mma.viya.StubServer;
import mv.gov.mma.viya.TestApp;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.network.requestbuilder.DataValueSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.RequestList;
import mv.gov.mma.viya.repository.PreferenceRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The data series screen as DataSeriesActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h2000dp")
public class DataSeriesTest {

    /**
     * The app's own repository instance, so what the test stores is what the activity reads.
     */
    private static PreferenceRepository preferences() {
        return ((App) RuntimeEnvironment.getApplication()).getPreferenceRepository();
    }

    /**
     * Each call starts StubServer before launching, so an open from inside a test also has a
     * server. The host is returned after settling.
     */
    private static AppHost open(long id, int sector) {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSeriesActivity.class)
                .putExtra("id", id).putExtra("sector", sector);
        return new AppHost().start(intent).settle();
    }

    @Test
    public void seriesShowsItsHeaderTableAndMetaAndConvertsFrequencies() {
        // Series 102 opens monthly with the latest value 126K for December 2021.
        AppHost host = open(102, 0);
        assertEquals("Tourist Arrivals", host.text("toolbar_title"));
        assertEquals("Real › Real sector › Tourism", host.text("toolbar_subtitle"));
        assertEquals("126K", host.text("value"));
        assertEquals("Dec 2021", host.text("value_date"));
        assertTrue(host.texts().contains("Values in thousand (K) persons"));
        // The quarter tab converts to Q4 2021, shown as 352K.
        host.tab("quarter");
        assertEquals("352K", host.text("value"));
        assertEquals("Q4 2021", host.text("value_date"));
        host.tab("year");
        assertEquals("Jan 2019 to Dec 2021", host.text("range_value"));
        assertEquals("Ministry of Tourism", host.text("source_value"));
        // A frequency whose values reach a larger scale shows its table in that scale.
        assertTrue(open(202, 1).tab("year").texts().containsAll(Arrays.asList("40.3", "Values in thousand (K) MVR million")));
    }

    @Test
    public void selectedPointShowsItsValuesBesideTheLatestComposition() {
        AppHost host = open(102, 0);
        CombinedChart chart = (CombinedChart) AppHost.find(host.screen(), host.id("chart"));
        // The monthly data starts January 2019, so chart x 29 is January 2019 plus 29 months,
        // which is June 2021. Passing true calls the chart's selection listener, as a user's touch
        // would.
        chart.highlightValue(new Highlight(29, 0, 0), true);
        host.settle();
        assertEquals("Jun 2021", host.text("value_date"));
        assertEquals("147K", host.text("value"));
        // The history indicator brings the header back to the latest month, December 2021.
        host.click("history_indicator");
        assertEquals("Dec 2021", host.text("value_date"));
        ((ViewPager2) AppHost.find(host.screen(), host.id("chart_view_pager"))).setCurrentItem(1);
        assertTrue(host.settle().texts().contains("Composition of Tourist arrivals in Dec-2021"));
    }

    @Test
    public void notesOpenWithTheSeriesNotes() {
        // Series 101 has notes, so its Read more link opens the notes screen with that series'
        // sections.
        AppHost host = open(101, 0).tap("Read more");
        assertTrue(host.top() instanceof DataSeriesNotesActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("Methodology", "Revisions")));
    }

    @Test
    public void downloadWritesTheCsvAndOffersItOrTellsOfAFailure() throws Exception {
        // Series 402 in sector 3. After settling, the first intent sent outside the app is the
        // share of the CSV.
        AppHost host = open(402, 3).tap("Download");
        host.settle();
        Intent share = host.external.get(0);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The file is named after the series title and lies in the app's external Downloads
        // folder.
        File csv = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "Gross International Reserves.csv");
        String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("Name: gross international reserves"));
        assertTrue(text.contains("31-Dec-2021"));

        // A directory put where the file should be makes the next write fail, which brings up the
        // failure message.
        csv.delete();
        csv.mkdirs();
        host.tap("Download").settle();
        assertTrue(host.texts().contains("The series could not be saved"));
    }

    @Test
    public void watchlistChipsInStoredOrderRemoveWithUndoAddAndStartANewList() {
        // Stores three lists: 2 (Tourism, holding 102 then 101), 4 (Money, empty) and 6 (Prices,
        // empty).
        preferences().setWatchlistPreference(
                RequestList.builder(-1).addList(RequestList.builder(2).addAttribute(AbsRes.ATTR_TITLE, "Tourism")
                        .addRequest(DataValueSnipRequest.builder(102).build())
                        .addRequest(DataValueSnipRequest.builder(101).build()).build())
                        .addList(RequestList.builder(4).addAttribute(AbsRes.ATTR_TITLE, "Money").build())
                        .addList(RequestList.builder(6).addAttribute(AbsRes.ATTR_TITLE, "Prices").build()).build());
        AppHost host = open(102, 0);
        ViewGroup chips = (ViewGroup) AppHost.find(host.screen(), host.id("tags_chip_group"));
        // Three chips show the stored lists in stored order. The fourth and last chip is the one
        // clicked at the end to start a new list.
        assertEquals(4, chips.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(Arrays.asList("Tourism", "Money", "Prices").get(i), ((TextView) chips.getChildAt(i)).getText().toString());
        }
        // Series 102 is already in Tourism, so tapping its chip removes it from the stored list
        // and offers an undo.
        host.tap("Tourism");
        RequestList tourism = preferences().getWatchListPreference().getList(2);
        assertFalse(tourism.contains(102));
        assertTrue(host.texts().contains("Tourist arrivals removed from Tourism"));
        host.tap("Undo");
        assertTrue(preferences().getWatchListPreference().getList(2).contains(102));

        // This tap removes 102 again, and the second tap adds it back through the dialog's radio
        // button and Add. It returns after 101 instead of first.
        host.tap("Tourism");
        host.tap("Tourism").click("radio_button").tap("Add");
        assertEquals(Arrays.asList(101L, 102L), Arrays.asList(
                preferences().getWatchListPreference().getList(2).getData().get(0).getId(),
                preferences().getWatchListPreference().getList(2).getData().get(1).getId()));

        chips = (ViewGroup) AppHost.find(host.screen(), host.id("tags_chip_group"));
        // The last chip opens the watchlist wizard for the current series, 102.
        chips.getChildAt(chips.getChildCount() - 1).performClick();
        host.settle();
        assertTrue(host.top() instanceof WatchlistWizardActivity);
        assertEquals(102, host.top().getIntent().getLongExtra("KEY_DATA_SERIES_ID", -1));
    }
}
