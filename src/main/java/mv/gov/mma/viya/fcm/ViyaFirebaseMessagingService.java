/*
 * Turns Firebase data messages into system notifications that open MainActivity. onMessageReceived
 * switches on the payload's "tag" entry and handles three kinds: new publication, economic update
 * and watchlist. It drops any other tag. The publication and economic-update branches first check
 * their user setting in PreferenceRepository, then build an intent and hand it to
 * sendNotification. The watchlist branch parses series ids and passes them, with their names, to
 * sendWatchlistNotification, which matches them against the stored watch lists. onNewToken saves a
 * refreshed token and sets the stored registration response to 0.
 */
package mv.gov.mma.viya.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.NotificationCompat;
import androidx.core.util.Pair;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mv.gov.mma.viya.App;
import mv.gov.mma.viya.R;
import mv.gov.mma.viya.network.requestbuilder.RequestList;
import mv.gov.mma.viya.repository.PreferenceRepository;
import mv.gov.mma.viya.ui.MainActivity;
import mv.gov.mma.viya.ui.format.DateFormatter;
import mv.gov.mma.viya.ui.util.StringUtils;
import mv.gov.mma.viya.ui.util.ThemeUtils;

public class ViyaFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "ViyaFirebaseMsgService";

    /**
     * Keys read from the message's data map; the "data" entry holds a JSON string whose shape
     * depends on the tag.
     */
    private static final String KEY_TAG = "tag";
    private static final String KEY_DATA = "data";

    /**
     * Fields inside the JSON object of a new_publication message.
     */
    private static final String TAG_NEW_PUBLICATION = "new_publication";
    private static final String KEY_PUBLICATION_NAME = "pub_name";
    private static final String KEY_PUBLICATION_ISSUE = "issue";
    private static final String KEY_PUBLICATION_ID = "pub_id";

    private static final String TAG_ECONOMIC_UPDATE = "economic_update";
    private static final String KEY_DATE = "date";

    /**
     * The watchlist JSON object holds two parallel string lists: series ids, and the title of each
     * series at the same index.
     */
    private static final String TAG_WATCHLIST = "watchlist";
    private static final String KEY_DATA_WATCHLIST_UPDATED_SERIES_IDS = "update_ids";
    private static final String KEY_DATA_WATCHLIST_UPDATED_SERIES_NAMES = "update_titles";

    @Override
    public void onNewToken(String s) {
        // Both values go to the preference store; the registration response is zeroed whenever a
        // new token arrives.
        PreferenceRepository prefRepo = ((App) getApplication()).getPreferenceRepository();
        prefRepo.setUserRegistrationResponse(0);
        prefRepo.setFirebaseToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Only data payloads are handled; a message with no data entries posts nothing.
        Map<String, String> data = message.getData();
        if (data.size() == 0) {
            // No data payload. Ignore.
            return;
        }
        String tag = data.get(KEY_TAG);
        // The check also keeps a null tag out of the String switch below, which would throw on
        // null.
        if (TextUtils.isEmpty(tag)) {
            // Invalid message
            return;
        }

        switch (tag) {
            case TAG_NEW_PUBLICATION:
                // Each notification kind follows its own user setting; watchlist messages instead
                // use per-list flags checked in sendWatchlistNotification.
                if (!((App) getApplication()).getPreferenceRepository().isNotifyNewPublication()) {
                    break;
                }
                // The data entry is a JSON object of string pairs; Gson returns null for a null
                // string, which ends this branch without notifying.
                Map<String, String> pubData = new Gson().fromJson(data.get(KEY_DATA), new TypeToken<HashMap<String, String>>(){}.getType());
                if (pubData == null) {
                    break;
                }
                String title = pubData.get(KEY_PUBLICATION_NAME);
                String text = getString(R.string.notif_new_publication_text, pubData.get(KEY_PUBLICATION_NAME), pubData.get(KEY_PUBLICATION_ISSUE));

                Intent pubIntent = new Intent(this, MainActivity.class);
                // If MainActivity is already in the task, activities above it are cleared so the
                // tap lands on it.
                pubIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    // requireNonNull turns a missing pub_id into a NullPointerException, so
                    // missing and non-numeric ids share one fallback: "42" gives 42, while "abc"
                    // or no id gives -1.
                    pubIntent.putExtra("KEY_NEW_PUBLICATION_ID", Integer.parseInt(Objects.requireNonNull(pubData.get(KEY_PUBLICATION_ID))));
                } catch (NumberFormatException | NullPointerException e) {
                    Log.e(TAG, "onMessageReceived: Unable to parse pub_id as int: ", e);
                    pubIntent.putExtra("KEY_NEW_PUBLICATION_ID", -1);
                }

                // The request code doubles as the notification id, so a newer publication
                // notification replaces the older one.
                sendNotification(MainActivity.NOTIF_REQ_NEW_PUBLICATION, title, text, R.drawable.ic_publications_white_24dp, pubIntent);
                break;
            case TAG_ECONOMIC_UPDATE:
                if (!((App) getApplication()).getPreferenceRepository().isNotifyEconomicUpdate()) {
                    break;
                }
                // A date that parses is shown in the body as month and year; when parseDate gives
                // null, the no-date text is used instead.
                Date date = DateFormatter.parseDate(data.get(KEY_DATE));
                String economicUpdateTitle = getString(R.string.notif_economic_update_title);
                String economicUpdateText;
                if (date == null) {
                    economicUpdateText = getString(R.string.notif_economic_update_text_no_date);
                } else {
                    economicUpdateText = getString(R.string.notif_economic_update_text, DateFormatter.format(date, "MMM-yyyy"));
                }
                Intent updateIntent = new Intent(this, MainActivity.class);
                updateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                sendNotification(MainActivity.NOTIF_REQ_CODE_ECONOMIC_UPDATE, economicUpdateTitle, economicUpdateText, R.drawable.ic_chart_white_24, updateIntent);
                break;
            case TAG_WATCHLIST:
                // Here each value of the JSON object is a list of strings, unlike the publication
                // payload.
                Map<String, List<String>> watchlistData = new Gson().fromJson(data.get(KEY_DATA), new TypeToken<HashMap<String, List<String>>>(){}.getType());
                if (watchlistData == null) {
                    // This return, and those below in this case, leave the whole method, so no
                    // notification is posted.
                    return;
                }
                List<String> identifiers = watchlistData.get(KEY_DATA_WATCHLIST_UPDATED_SERIES_IDS);
                List<Long> seriesIds = new ArrayList<>();
                if (identifiers == null || identifiers.size() == 0) {
                    return;
                }
                // Every id must parse; one bad entry, e.g. ["12","x"], drops the whole message
                // rather than notifying for the valid ids.
                for (int i = 0; i < identifiers.size(); i++) {
                    try {
                        seriesIds.add(Long.parseLong(identifiers.get(i)));
                    } catch (NumberFormatException e) {
                        // Invalid message
                        Log.e(TAG, "onMessageReceived: ", e);
                        return;
                    }
                }
                // The names list may be null here; sendWatchlistNotification checks that before
                // doing anything.
                sendWatchlistNotification(
                        seriesIds,
                        watchlistData.get(KEY_DATA_WATCHLIST_UPDATED_SERIES_NAMES)
                );
                break;
            default:
                break;

        }
    }

    /**
     * Builds and posts a plain notification that opens MainActivity once when tapped. The id is also
     * the intent's request code, so each kind keeps its own intent, and a later message of the same
     * kind updates that intent's extras.
     */
    private void sendNotification(int id, String title, String text, int iconRes, Intent intent) {
        PendingIntent pi = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.Theme_MyApp);   // Necessary for theme attribute resolution for notifications
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Publication and economic-update notifications are both posted on this one channel id.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "NOTIF_CHANNEL_ECONOMIC_UPDATE")
                        .setSmallIcon(iconRes)
                        .setColor(ThemeUtils.getPrimaryColor(contextThemeWrapper))
                        .setContentTitle(title)
                        .setContentText(text)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(pi);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Reusing the same id replaces an earlier notification of this kind instead of adding
            // another.
            notificationManager.notify(id, notificationBuilder.build());
        }
    }

    /**
     * Posts one summary for the watch lists that have notifications enabled and hold any updated
     * series, under a fixed id, so it replaces the previous watchlist notification.
     */
    private void sendWatchlistNotification(List<Long> updatedSeriesIds, List<String> updatedSeriesNames) {
        if (updatedSeriesIds == null || updatedSeriesNames == null) {
            return;
        }
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.Theme_MyApp);   // Necessary for theme attribute resolution for notifications
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The updated ids travel to MainActivity as a Long[] extra; with FLAG_UPDATE_CURRENT
        // below, a later message replaces these extras on the pending intent.
        i.putExtra("KEY_UPDATED_SERIES_IDS", updatedSeriesIds.toArray(new Long[0]));
        PendingIntent pi = PendingIntent.getActivity(this, MainActivity.PENDING_INTENT_REQUEST_CODE_WATCHLIST_NOTIF, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        RequestList watchList = ((App) getApplication()).getPreferenceRepository().getWatchListPreference();
        // With no saved watch list, or no list data, nothing is posted.
        if (watchList == null || watchList.getData() == null) {
            return;
        }

        List<Pair<String, String[]>> updatedLists = new ArrayList<>();
        for (int li = 0; li < watchList.getData().size(); li++) {
            RequestList listData = watchList.getList(watchList.getData().get(li).getId());
            // Empty lists are skipped, as are lists whose "INTERAL__notify" attribute is not
            // "true" (case-insensitive); a missing attribute parses as false.
            if (listData == null || listData.isEmpty() || !Boolean.parseBoolean(listData.getAttribute("INTERAL__notify"))) {
                continue;
            }
            List<String> seriesNames = new ArrayList<>();
            for (int ui = 0; ui < updatedSeriesIds.size(); ui++) {
                // Ids and names are matched by index, so ids past the end of the names list are
                // skipped; e.g. 3 ids with 2 names checks only the first two ids.
                if (ui >= updatedSeriesNames.size()) {
                    break;
                }
                if (listData.contains(updatedSeriesIds.get(ui).longValue())) {
                    seriesNames.add(updatedSeriesNames.get(ui));
                }
            }
            if (seriesNames.size() > 0) {
                // Each entry pairs a list's title with the names of its updated series, in id
                // order.
                updatedLists.add(new Pair<>(listData.getAttribute("title"), seriesNames.toArray(new String[0])));
            }
        }
        if (updatedLists.isEmpty()) {
            // None of the lists with notifications enabled contain an updated series
            return;
        }
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "NOTIF_CHANNEL_WATCHLIST")
                        .setSmallIcon(R.drawable.ic_eye_white_24dp)
                        .setColor(ThemeUtils.getPrimaryColor(contextThemeWrapper))
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(pi);

        // Set the notification content depending on whether more than one list has been updated
        if (updatedLists.size() == 1) {
            // A single list has been updated
            Pair<String, String[]> updatedList = updatedLists.get(0);
            // Returning here, after the builder is made but before notify, means a single list
            // with no title or no series posts nothing.
            if (updatedList == null) {
                return;
            }
            String listTitle = updatedList.first;
            if (TextUtils.isEmpty(listTitle)) {
                return;
            }
            notificationBuilder.setContentTitle(getString(R.string.notif_watchlist_title_single_list, listTitle));
            String[] seriesTitles = updatedList.second;
            if (seriesTitles == null || seriesTitles.length == 0) {
                return;
            }
            // One series gives the single-update text; more than one gives the first title plus a
            // count of the others, e.g. 4 titles give the first title and 3.
            if (seriesTitles.length == 1) {
                notificationBuilder.setContentText(getString(R.string.notif_watchlist_text_1_updated, StringUtils.titleCase(seriesTitles[0])));
            } else {
                notificationBuilder.setContentText(getString(R.string.notif_watchlist_text_n_updated, StringUtils.titleCase(seriesTitles[0]), seriesTitles.length - 1));
                if (seriesTitles.length > 1) {
                    NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
                    // The inbox style shows at most five titles; from six on, an extra line gives
                    // the rest, e.g. 8 titles give 5 lines plus a line for 3 more.
                    for (int line = 0; line < 5 && line < seriesTitles.length; line++) {
                        style.addLine(seriesTitles[line]);
                    }
                    if (seriesTitles.length >= 6) {
                        style.addLine(getString(R.string.notif_watchlist_text_n_more, seriesTitles.length - 5));
                    }
                    notificationBuilder.setStyle(style);
                }
            }
        } else {
            // Multiple lists have been updated
            notificationBuilder.setContentTitle(getString(R.string.notif_watchlist_title_multiple_lists));
            // With several lists, the text names the first list and counts the others, e.g. 3
            // lists give its title and 2.
            String listTitle = updatedLists.get(0).first;
            if (TextUtils.isEmpty(listTitle)) {
                return;
            }
            notificationBuilder.setContentText(getString(R.string.notif_watchlist_text_n_updated, StringUtils.titleCase(listTitle), updatedLists.size() - 1));
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            // List titles are capped at five lines, with the same remainder line as the series
            // case.
            for (int li = 0; li < 5 && li < updatedLists.size(); li++) {
                style.addLine(updatedLists.get(li).first);
            }
            if (updatedLists.size() >= 6) {
                style.addLine(getString(R.string.notif_watchlist_text_n_more, updatedLists.size() - 5));
            }
            notificationBuilder.setStyle(style);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The fixed id means each watchlist notification overwrites the last one.
            notificationManager.notify(MainActivity.NOTIF_REQ_CODE_WATCHLIST, notificationBuilder.build());
        }
    }
}
