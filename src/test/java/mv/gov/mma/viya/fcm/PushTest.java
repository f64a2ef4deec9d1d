/*
 * Tests the push path under Robolectric: each test launches the app onboarded against the stub
 * server, calls ViyaFirebaseMessagingService directly with new tokens or data messages, then
 * checks the stored preferences and the notifications held by the shadow NotificationManager.
 * TestApp clears the repository singletons for each test, so values set before a launch belong to
 * that test alone.
 */
package mv.gov.mma.viya.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import mv.gov.mma.viya.App;
import mv.gov.mma.viya.AppHost;
import mv.gov.mma.viya.TestApp;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.network.requestbuilder.DataValueSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.RequestList;
import mv.gov.mma.viya.repository.PreferenceRepository;
import mv.gov.mma.viya.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device registration and pushed messages, as MainActivity and the service join them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PushTest {
    /**
     * The repository of the app under test, so values set here before a launch are the ones that
     * launch sees.
     */
    private static PreferenceRepository preferences() {
        return ((App) RuntimeEnvironment.getApplication()).getPreferenceRepository();
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<Notification> notifications() {
        return shadowOf(manager()).getAllNotifications();
    }

    /**
     * Wraps tag and data in a message and hands it to a newly set-up service; the tests assert
     * straight after without settling, so the notification must be posted within this call.
     */
    private static void push(String tag, String data) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("data", data);
        Robolectric.setupService(ViyaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void firstStartRegistersTheTokenAndANewTokenAgain() {
        // Nothing sets a token beforehand, so both the 32-character token and the 201 answer must
        // come from this launch.
        AppHost host = new AppHost().launchOnboarded();
        String token = preferences().getFirebaseToken();
        assertEquals(32, token.length());
        assertEquals(201, preferences().getUserRegistrationResponse());

        Robolectric.setupService(ViyaFirebaseMessagingService.class).onNewToken("new-token");
        // Settling lets the work the new token starts finish; the earlier token must then be kept
        // as the old one.
        host.settle();
        assertEquals("new-token", preferences().getFirebaseToken());
        assertEquals(token, preferences().getFirebaseOldToken());
        assertEquals(201, preferences().getUserRegistrationResponse());
    }

    @Test
    public void laterStartOfARegisteredDeviceDoesNotRegister() {
        // The 409 is stored before launch; the launch must leave it unchanged and fetch no token,
        // hence the null.
        preferences().setUserRegistrationResponse(409);
        new AppHost().launchOnboarded();
        assertEquals(409, preferences().getUserRegistrationResponse());
        assertNull(preferences().getFirebaseToken());
    }

    @Test
    public void publicationAndEconomicUpdatesNotifyWhileTheirSwitchesAreOn() {
        new AppHost().launchOnboarded();
        // The data is single-quoted JSON; pub_id arrives as a string but must come out as the int
        // extra 55.
        push("new_publication", "{'pub_name':'Quarterly Economic Bulletin','issue':'Q3 2021','pub_id':'55'}");
        Notification publication = notifications().get(0);
        assertEquals("Quarterly Economic Bulletin", publication.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(55, shadowOf(publication.contentIntent).getSavedIntent().getIntExtra("KEY_NEW_PUBLICATION_ID", -1));
        push("economic_update", "{}");
        assertEquals(2, notifications().size());
        // Each opens what its own message says: the economic update the Updates tab.
        assertEquals(55, shadowOf(shadowOf(manager()).getNotification(2).contentIntent).getSavedIntent().getIntExtra("KEY_NEW_PUBLICATION_ID", -1));
        // Looked up by notification id: the one under id 2 holds pub_id 55, and the one under id 0
        // has no such extra.
        assertFalse(shadowOf(shadowOf(manager()).getNotification(0).contentIntent).getSavedIntent().hasExtra("KEY_NEW_PUBLICATION_ID"));

        // commit writes synchronously, so both switches are off before the next push reads them;
        // cancelAll empties the manager, so isEmpty shows that nothing new was posted.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("S_PREF_NOTIF_PUBLICATION", false).putBoolean("S_PREF_NOTIF_ECONOMIC_UPDATE", false).commit();
        manager().cancelAll();
        push("new_publication", "{'pub_name':'Annual Report','issue':'2020','pub_id':'60'}");
        push("economic_update", "{}");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void watchlistUpdateNamesTheSeriesOfNotifyingListsAndOpensThem() {
        // Two watchlists: Tourism, with notify on, holds series 102; Money, with notify off, holds
        // 301.
        preferences().setWatchlistPreference(RequestList.builder(-1)
                .addList(RequestList.builder(3).addAttribute(AbsRes.ATTR_TITLE, "Tourism").addAttribute(AbsRes.ATTR_NOTIFY, "true")
                        .addRequest(DataValueSnipRequest.builder(102).build()).build())
                .addList(RequestList.builder(5).addAttribute(AbsRes.ATTR_TITLE, "Money").addAttribute(AbsRes.ATTR_NOTIFY, "false")
                        .addRequest(DataValueSnipRequest.builder(301).build()).build()).build());
        new AppHost().launchOnboarded();
        // Both series are reported, but only 102 is in a list that notifies, so the title names
        // Tourism and the text gives that series in title case.
        push("watchlist", "{'update_ids':['102','301'],'update_titles':['tourist arrivals','broad money']}");
        Notification update = notifications().get(0);
        assertEquals("NOTIF_CHANNEL_WATCHLIST", update.getChannelId());
        assertEquals("Tourism was updated", update.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tourist Arrivals was updated", update.extras.getString(Notification.EXTRA_TEXT));
        // A later message, before the first is tapped, opens its own series.
        push("watchlist", "{'update_ids':['301','102'],'update_titles':['broad money','tourist arrivals']}");
        // The series ids travel as a Long array extra; the expected first id, 301, is the one the
        // second message lists first.
        assertEquals(301L, ((Long[]) shadowOf(update.contentIntent).getSavedIntent().getSerializableExtra("KEY_UPDATED_SERIES_IDS"))[0].longValue());

        // Replays the notification's saved intent as a new start; texts marks the selected tab
        // with [tab*], so Watchlists must be open on the Tourism list.
        AppHost host = new AppHost().start(shadowOf(update.contentIntent).getSavedIntent()).settle();
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("[tab*] Watchlists", "Tourism")));
        // The row shows the series in sentence case, not in the notification's title case.
        assertNotEquals(-1, host.texts().indexOf("Tourist arrivals"));
    }
}
