/*
 * Drives the app through AppHost under Robolectric, with TestApp as the application. It checks
 * whether a launch opens onboarding or MainActivity, and that the menu items and search open their
 * screens and return on back. It also checks that flipping a Settings switch reaches both the
 * default SharedPreferences and App's PreferenceRepository. Each test builds its own AppHost, and
 * onboarding completion carries over to a later launch in the same test.
 */
package mv.gov.mma.viya.ui;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import mv.gov.mma.viya.TestApp;
import mv.gov.mma.viya.App;
import mv.gov.mma.viya.AppHost;
import mv.gov.mma.viya.repository.PreferenceRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shell, onboarding, About and Settings, as MainActivity joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ShellTest {

    @Test
    public void firstStartShowsOnboardingUntilItsLastPage() {
        AppHost host = new AppHost().launch();
        assertTrue(host.top() instanceof OnboardingActivity);
        assertEquals("Economic updates", host.text("title"));
        // Four taps on next pass the last onboarding page into MainActivity, and that also records
        // completion, so the fresh launch below skips onboarding.
        host.click("next").click("next").click("next").click("next");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(OnboardingActivity.completedOnboarding(RuntimeEnvironment.getApplication()));
        assertTrue(new AppHost().launch().top() instanceof MainActivity);
    }

    @Test
    public void tabsSearchAndDrawerOpenTheirScreens() {
        AppHost host = new AppHost().launchOnboarded();
        assertEquals("Updates", host.text("toolbar_title"));
        assertTrue(host.texts().contains("[tab*] Real"));
        host.menu("menu_explore");
        assertEquals("Explore", host.text("toolbar_title"));
        assertTrue(host.texts().contains("Key indicators"));
        host.menu("menu_publications");
        assertEquals("Publications", host.text("toolbar_title"));
        host.menu("menu_events");
        // The dropdown shows a month word and a four-digit year, so the test matches that shape
        // rather than a fixed date.
        assertTrue(host.text("toolbar_dropdown_input").matches("\\w+ \\d{4}"));
        host.menu("menu_updates").click("search_button");
        assertTrue(host.texts().contains("Search the data bank by name, sector or topic."));
        // Back from search returns to the Updates screen it was opened from.
        host.back();
        assertEquals("Updates", host.text("toolbar_title"));

        host.menu("about_fragment");
        assertEquals("About", host.text("toolbar_title"));
        assertEquals("Version 1.1.05", host.text("version"));
        host.back();
        assertEquals("Updates", host.text("toolbar_title"));
    }

    @Test
    public void settingsSwitchesAreStoredAndReadBack() {
        AppHost host = new AppHost().launchOnboarded().menu("settings_fragment");
        assertEquals("Settings", host.text("toolbar_title"));
        PreferenceRepository preferences = ((App) RuntimeEnvironment.getApplication()).getPreferenceRepository();
        // Both notification switches start on; the first row of the settings list is the
        // publication switch, so one click turns off only that one.
        assertTrue(preferences.isNotifyNewPublication() && preferences.isNotifyEconomicUpdate());
        RecyclerView list = (RecyclerView) AppHost.find(host.screen(), host.id("recycler_view"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.settle();
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A default of true makes the check fail both when the key was never written and when it
        // stayed on.
        assertFalse(stored.getBoolean("S_PREF_NOTIF_PUBLICATION", true));
        assertFalse(preferences.isNotifyNewPublication());
        assertTrue(preferences.isNotifyEconomicUpdate());
    }
}
