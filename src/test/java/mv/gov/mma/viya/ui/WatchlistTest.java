/*
 * Exercises watchlists end to end: the Watchlists tab on Updates, WatchlistWizardActivity with its
 * templates, a blank list filled from the data bank, input checks, and edit and delete through
 * each list's menu. Results are checked both on screen and in the RequestList that
 * PreferenceRepository stores, whose child lists are looked up by id.
 */
package mv.gov.mma.viya.ui;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import mv.gov.mma.viya.App;
import mv.gov.mma.viya.AppHost;
import mv.gov.mma.viya.TestApp;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.network.requestbuilder.AbsRequest;
import mv.gov.mma.viya.network.requestbuilder.DataChangeSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.DataValueSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.RequestList;
import mv.gov.mma.viya.repository.PreferenceRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Watchlists: the first page of Updates and the wizard, as the activities join them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h1200dp")
public class WatchlistTest {
    /**
     * Reads the repository of the running App, so values the activities write are visible to the
     * assertions without a relaunch.
     */
    private static PreferenceRepository preferences() {
        return ((App) RuntimeEnvironment.getApplication()).getPreferenceRepository();
    }

    @Test
    public void templateFillsANewListThatTheFirstPageShows() {
        AppHost host = new AppHost().launchOnboarded().tab("Watchlists");
        assertTrue(host.texts().contains("No watchlists yet"));
        host.click("button");
        assertTrue(host.top() instanceof WatchlistWizardActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("Start from scratch", "Tourism watch", "Public finances")));
        // Tapping Use takes the Tourism watch template, which fills the name and its three rows.
        host.tap("Use");
        assertEquals("Tourism watch", host.text("list_name_text_edit"));
        assertTrue(host.texts().containsAll(Arrays.asList("Tourist arrivals", "Annual change", "Composition")));
        host.tap("Save");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("Tourism watch", "Tourist arrivals", "Create a watchlist")));
        // The new list is read back by id 0, with its title attribute and its three requests.
        RequestList stored = preferences().getWatchListPreference().getList(0);
        assertEquals("Tourism watch", stored.getAttribute(AbsRes.ATTR_TITLE));
        assertEquals(3, stored.getData().size());
    }

    @Test
    public void blankListTakesIndicatorsFromTheDataBankAndChecksItsInput() {
        AppHost host = new AppHost().launchOnboarded().tab("Watchlists").click("button").tap("Create");
        // Saving without a name sets an error on the name field; with a name but no indicators,
        // the error moves to the indicator field, and nothing is stored.
        host.tap("Save");
        assertEquals("Please enter a name", String.valueOf(((TextInputLayout)
                AppHost.find(host.screen(), host.id("list_name_input"))).getError()));
        host.type("list_name_text_edit", "My list").tap("Save");
        assertEquals("Please add at least one indicator", String.valueOf(((TextInputLayout)
                AppHost.find(host.screen(), host.id("indicator_title_input"))).getError()));
        assertNull(preferences().getWatchListPreference());

        // Two button clicks reach the data bank list, where tapping Tourist Arrivals opens the
        // choice of what to show.
        host.click("button").click("button").tap("Tourist Arrivals");
        assertTrue(host.texts().containsAll(Arrays.asList("Choose what to show", "Monthly change")));
        // Picking a radio option and Add returns to the form with the typed name kept.
        host.click("radio_button").tap("Add");
        assertEquals("My list", host.text("list_name_text_edit"));
        assertTrue(host.texts().contains("Tourist arrivals"));
        // Tapping the added row removes it, so it is added again before the save.
        host.tap("Tourist arrivals");
        assertFalse(host.texts().contains("Tourist arrivals"));
        host.click("button").click("button").tap("Tourist Arrivals").click("radio_button").tap("Add").tap("Save");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("My list", "Tourist arrivals")));
    }

    @Test
    public void pickerClosedOfflineStaysClosedAndSeveralPicksJoinTheListInOrder() {
        AppHost host = new AppHost().launchOnboarded().tab("Watchlists").click("button").tap("Create");
        host.type("list_name_text_edit", "My list").click("button").click("button");
        // The picker opened offline is closed with back before the connection returns, so the
        // later tap must open a fresh picker rather than bring back the closed one.
        host.online(false).tap("Tourist Arrivals").back().online(true);
        // clickAll ticks every option, and the picks join the list in the order shown: the value
        // request first, then the change request, as the class check below proves.
        host.tap("Tourist Arrivals").clickAll("radio_button").tap("Add");
        assertTrue(host.texts().containsAll(Arrays.asList("Tourist arrivals", "Monthly change")));
        host.tap("Save");
        List<AbsRequest> stored = preferences().getWatchListPreference().getList(0).getData();
        assertEquals(Arrays.asList(DataValueSnipRequest.class, DataChangeSnipRequest.class),
                Arrays.asList(stored.get(0).getClass(), stored.get(1).getClass()));
    }

    @Test
    public void editChangesOneListAndDeleteRemovesIt() {
        // Two lists with ids 2 and 5 sit under a parent built with id -1 and are stored before
        // launch; each carries an EDIT action and one value request.
        preferences().setWatchlistPreference(RequestList.builder(-1)
                .addList(RequestList.builder(2).addAction(Action.Type.EDIT).addAttribute(AbsRes.ATTR_TITLE, "Money")
                        .addRequest(DataValueSnipRequest.builder(301).build()).build())
                .addList(RequestList.builder(5).addAction(Action.Type.EDIT).addAttribute(AbsRes.ATTR_TITLE, "Trade")
                        .addRequest(DataValueSnipRequest.builder(401).build()).build()).build());
        AppHost host = new AppHost().launchOnboarded().tab("Watchlists");
        assertTrue(host.texts().containsAll(Arrays.asList("Money", "Broad money", "Trade", "Merchandise exports")));

        // The first list's menu offers Edit, so the changes go to list 2.
        host.click("button").tap("Edit");
        assertEquals("Money", host.text("list_name_text_edit"));
        host.type("list_name_text_edit", "Money and credit").tap("Save");
        assertTrue(host.texts().containsAll(Arrays.asList("Money and credit", "Trade")));
        // Only list 2 changes; list 5 keeps its request 401.
        assertEquals("Money and credit", preferences().getWatchListPreference().getList(2).getAttribute(AbsRes.ATTR_TITLE));
        assertEquals(401, preferences().getWatchListPreference().getList(5).getData().get(0).getId());

        // Deleting the first list removes id 2 from the store and leaves list 5; deleting again
        // leaves the empty state.
        host.click("button").tap("Delete");
        assertFalse(host.texts().contains("Money and credit"));
        assertTrue(host.texts().contains("Trade"));
        assertNull(preferences().getWatchListPreference().getList(2));
        assertEquals("Trade", preferences().getWatchListPreference().getList(5).getAttribute(AbsRes.ATTR_TITLE));
        host.click("button").tap("Delete");
        assertTrue(host.texts().contains("No watchlists yet"));
    }
}
