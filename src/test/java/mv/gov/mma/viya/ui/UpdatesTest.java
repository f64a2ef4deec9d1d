/*
 * Checks the Updates tab's sector pages as launched through AppHost: the feed text with a
 * twelve-point mini chart, switching sector tabs, a dismissed banner remembered in
 * PreferenceRepository, a value card opening DataSeriesActivity with id and sector extras,
 * recovery after going offline, and the error state when requests fail.
 */
package mv.gov.mma.viya.ui;

import android.content.Intent;

import com.github.mikephil.charting.charts.CombinedChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mv.gov.mma.viya.App;
import mv.gov.mma.viya.AppHost;
import mv.gov.mma.viya.StubServer;
import mv.gov.mma.viya.TestApp;
import mv.gov.mma.viya.model.Sector;
import mv.gov.mma.viya.network.ViyaApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Updates tab's sector feeds as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UpdatesTest {

    @Test
    public void eachSectorPageShowsItsFeedWithMiniCharts() {
        AppHost host = new AppHost().launchOnboarded();
        assertTrue(host.texts().contains("New data"));
        assertTrue(host.texts().contains("Gross domestic product"));
        CombinedChart chart = (CombinedChart) AppHost.find(host.screen(), host.id("chart"));
        // CombinedChart is the chart stub here, so getData returns the data the app set, and the
        // count is that of its first line set.
        assertEquals(12, chart.getData().getLineData().getDataSets().get(0).getEntryCount());
        host.tab("Fiscal");
        assertTrue(host.texts().contains("Budget"));
        assertTrue(host.texts().contains("Government revenue"));
        // The banner belongs to the first sector's page, so it is gone once Fiscal is shown.
        assertFalse(host.texts().contains("New data"));
    }

    @Test
    public void dismissedBannerStaysHiddenAfterAReload() {
        AppHost host = new AppHost().launchOnboarded().click("button");
        assertFalse(host.texts().contains("New data"));
        // Dismissal is stored per sector by banner id, 900 here, which is why the fresh launch
        // below still hides the banner.
        assertTrue(((App) RuntimeEnvironment.getApplication()).getPreferenceRepository()
                .getDismissedBannerIds(Sector.REAL).contains(900L));
        assertFalse(new AppHost().launch().texts().contains("New data"));
    }

    @Test
    public void valueRowOpensItsSeries() {
        AppHost host = new AppHost().launchOnboarded().click("card_view");
        assertTrue(host.top() instanceof DataSeriesActivity);
        Intent intent = host.top().getIntent();
        assertEquals(101, intent.getLongExtra("id", -1));
        // The sector travels as an int extra, and 0 matches the page shown first at launch.
        assertEquals(0, intent.getIntExtra("sector", -1));
    }

    @Test
    public void offlinePageReloadsWhenTheConnectionReturns() {
        AppHost host = new AppHost().online(false).launchOnboarded();
        assertTrue(host.texts().contains("No connection"));

        host.online(true);
        assertFalse(host.texts().contains("No connection"));
        assertTrue(host.texts().contains("New data"));
    }

    @Test
    public void failedAnswerShowsTheErrorState() {
        StubServer.start();
        // Appending a path segment sends the app's requests to a path the started server does not
        // serve, so the feed load fails and the error state shows.
        ViyaApi.BASE_URL += "unknown/";
        ((App) RuntimeEnvironment.getApplication()).getPreferenceRepository().setCompletedOnboardingVersion(1);
        AppHost host = new AppHost().startLauncher();
        assertTrue(host.texts().contains("Something went wrong"));
    }
}
