/*
 * Keeps the app's persisted settings in the SharedPreferences given on first use and exposes typed
 * getters and setters for the Firebase token, the watchlist, the onboarding version, the
 * registration response, the notification switches and the dismissed banner ids. A change listener
 * registered at construction pushes new token and watchlist values into LiveData, so observers
 * follow any write to that file, not only writes made here. Complex values are stored as JSON
 * strings: the watchlist through RequestList's own serialization and the banner ids through Gson.
 * One instance exists per process.
 */
package mv.gov.mma.viya.repository;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mv.gov.mma.viya.model.Sector;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.requestbuilder.RequestList;

public class PreferenceRepository {
    private static final String TAG = "PreferenceRepository";

    private static final String KEY_FIREBASE_TOKEN = "S_PREF_KEY_FIREBASE_TOKEN";
    private static final String KEY_FIREBASE_OLD_TOKEN = "S_PREF_KEY_FIREBASE_OLD_TOKEN";
    private static final String KEY_WATCHLIST = "S_PREF_KEY_WATCHLIST";
    private static final String KEY_NOTIF_PUBLICATION = "S_PREF_NOTIF_PUBLICATION";
    private static final String KEY_NOTIF_ECONOMIC_UPDATE = "S_PREF_NOTIF_ECONOMIC_UPDATE";
    private static final String KEY_REAL_SECTOR_DISMISSED_BANNER_IDS =
            "S_PREF_KEY_REAL_SECTOR_DISMISSED_BANNER_IDS";
    private static final String KEY_FISCAL_SECTOR_DISMISSED_BANNER_IDS =
            "S_PREF_KEY_FISCAL_SECTOR_DISMISSED_BANNER_IDS";
    private static final String KEY_MONETARY_SECTOR_DISMISSED_BANNER_IDS =
            "S_PREF_KEY_MONETARY_SECTOR_DISMISSED_BANNER_IDS";
    private static final String KEY_EXTERNAL_SECTOR_DISMISSED_BANNER_IDS =
            "S_PREF_KEY_EXTERNAL_SECTOR_DISMISSED_BANNER_IDS";

    private static final String KEY_ONBOARDING_COMPLETED_VERSION = "S_PREF_ONBOARDING_COMPLETED_VERSION";

    private static final String KEY_USER_REGISTRATION_RESPONSE = "S_PREF_KEY_USER_REGISTRATION_RESPONSE";

    private static PreferenceRepository sInstance = null;
    private SharedPreferences sharedPreferences;
    /**
     * Starts with no value, so observers see nothing until the token is next written.
     * watchListLive instead starts with the currently stored value.
     */
    private MutableLiveData<Payload<String>> firebaseTokenLiveData;
    private MutableLiveData<Payload<RequestList>> watchListLive;

    private PreferenceRepository(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        // The listener field is initialized before this constructor body runs even though it is
        // declared below, so a non-null listener is registered. Holding it in a field also keeps
        // it reachable, since SharedPreferences references listeners only weakly.
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        this.firebaseTokenLiveData = new MutableLiveData<>();
        this.watchListLive = new MutableLiveData<>(getWatchListPreferencePayload());
    }

    /**
     * Runs for each key written to this file. postValue lets it deliver updates whatever thread
     * the write came from.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = (sharedPreferences, key) -> {
        switch (key) {
            case KEY_FIREBASE_TOKEN:
                firebaseTokenLiveData.postValue(getFirebaseTokenPayload());
                break;
            case KEY_WATCHLIST:
                watchListLive.postValue(getWatchListPreferencePayload());
                break;
            case KEY_ONBOARDING_COMPLETED_VERSION:
            case KEY_FIREBASE_OLD_TOKEN:
            case KEY_REAL_SECTOR_DISMISSED_BANNER_IDS:
            case KEY_FISCAL_SECTOR_DISMISSED_BANNER_IDS:
            case KEY_MONETARY_SECTOR_DISMISSED_BANNER_IDS:
            case KEY_EXTERNAL_SECTOR_DISMISSED_BANNER_IDS:
            case KEY_NOTIF_PUBLICATION:
            case KEY_USER_REGISTRATION_RESPONSE:
            case KEY_NOTIF_ECONOMIC_UPDATE:
                break;
            // A key not listed above throws, so any new preference key must be added to this
            // switch before it is written.
            default:
                throw new IllegalStateException("Unexpected value: " + key);
        }
    };

    public static PreferenceRepository getInstance(SharedPreferences sharedPreferences) {
        if (sInstance == null) {
            synchronized (PreferenceRepository.class) {
                if (sInstance == null) {
                    sInstance = new PreferenceRepository(sharedPreferences);
                }
            }
        }
        return sInstance;
    }

    /**
     * An absent or empty token becomes an ERROR payload with code 404 rather than a SUCCESS
     * holding an empty string.
     */
    private Payload<String> getFirebaseTokenPayload() {
        String token = getFirebaseToken();
        return TextUtils.isEmpty(token) ? new Payload<>(String.class, Payload.Status.ERROR,
                "Firebase token not found.", 404) : new Payload<>(token, Payload.Status.SUCCESS);
    }

    public LiveData<Payload<String>> getFirebaseTokenLiveData() {
        return firebaseTokenLiveData;
    }

    public String getFirebaseToken() {
        return sharedPreferences.getString(KEY_FIREBASE_TOKEN, null);
    }

    /**
     * Keeps the previous token only when one existed and differs. Setting b over a records a as
     * old, setting b again leaves the old value alone, and the first token ever set records
     * nothing. Both keys are written in one apply, so they are committed together.
     */
    public void setFirebaseToken(String token) {
        String oldToken = getFirebaseToken();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (oldToken != null && !oldToken.equals(token)) {
            editor.putString(KEY_FIREBASE_OLD_TOKEN, oldToken);
        }
        editor.putString(KEY_FIREBASE_TOKEN, token);
        editor.apply();
    }

    public String getFirebaseOldToken() {
        return sharedPreferences.getString(KEY_FIREBASE_OLD_TOKEN, null);
    }

    /**
     * Returns -1 when no response has been stored.
     */
    public int getUserRegistrationResponse() {
        return sharedPreferences.getInt(KEY_USER_REGISTRATION_RESPONSE, -1);
    }

    public void setUserRegistrationResponse(int rspCode) {
        sharedPreferences.edit().putInt(KEY_USER_REGISTRATION_RESPONSE, rspCode).apply();
    }

    /**
     * Returns -1 when no version has been stored.
     */
    public int getCompletedOnboardingVersion() {
        return sharedPreferences.getInt(KEY_ONBOARDING_COMPLETED_VERSION, -1);
    }

    public void setCompletedOnboardingVersion(int version) {
        sharedPreferences.edit().putInt(KEY_ONBOARDING_COMPLETED_VERSION, version).apply();
    }

    /**
     * Both notification switches default to on when never set.
     */
    public boolean isNotifyEconomicUpdate() {
        return sharedPreferences.getBoolean(KEY_NOTIF_ECONOMIC_UPDATE, true);
    }

    public boolean isNotifyNewPublication() {
        return sharedPreferences.getBoolean(KEY_NOTIF_PUBLICATION, true);
    }

    private Payload<RequestList> getWatchListPreferencePayload() {
        RequestList watchList = getWatchListPreference();
        return watchList == null ? new Payload<>(RequestList.class, Payload.Status.ERROR,
                "Watchlist preference not found.", 404) :
                new Payload<>(watchList, Payload.Status.SUCCESS);
    }

    public LiveData<Payload<RequestList>> getWatchListPreferenceLiveData() {
        return watchListLive;
    }

    /**
     * Reads back the JSON written by setWatchlistPreference, using the same AbsRes type argument
     * as serialization.
     */
    public RequestList getWatchListPreference() {
        String json = sharedPreferences.getString(KEY_WATCHLIST, null);
        return (RequestList) RequestList.deserialize(json, AbsRes.class);
    }

    /**
     * Stamps the caller's object with a new last-modified time before saving, so the passed
     * instance changes too. Passing null stores null, which SharedPreferences treats as removing
     * the key.
     */
    public void setWatchlistPreference(RequestList watchListPreference) {
        if (watchListPreference != null) {
            watchListPreference.updateLastModifiedTimestamp();
        }
        sharedPreferences.edit().putString(KEY_WATCHLIST, watchListPreference == null ? null :
                watchListPreference.serialize(AbsRes.class)).apply();
    }

    public List<Long> getDismissedBannerIds(Sector sector) {
        Gson gson = new Gson();
        String json = sharedPreferences.getString(getDismissedBannerKey(sector), null);
        Type type = new TypeToken<ArrayList<Long>>() {
        }.getType();
        // fromJson returns null for a missing key, and that case becomes a fresh empty list.
        List<Long> longList = gson.fromJson(json, type);

        return longList == null ? new ArrayList<>() : longList;
    }

    /**
     * This is a read-modify-write with no duplicate check: with [3] stored, adding 5 stores [3,5],
     * and adding 3 again stores [3,5,3].
     */
    public void addDismissedBannerIds(Sector sector, long bannerId) {
        List<Long> dismissedBannerIds = getDismissedBannerIds(sector);
        dismissedBannerIds.add(bannerId);
        sharedPreferences.edit().putString(getDismissedBannerKey(sector),
                new Gson().toJson(dismissedBannerIds)).apply();
    }

    /**
     * Each of the four sectors has its own key, and a sector outside these four throws.
     */
    private String getDismissedBannerKey(Sector sector) {
        switch (sector) {
            case REAL:
                return KEY_REAL_SECTOR_DISMISSED_BANNER_IDS;
            case FISCAL:
                return KEY_FISCAL_SECTOR_DISMISSED_BANNER_IDS;
            case MONETARY:
                return KEY_MONETARY_SECTOR_DISMISSED_BANNER_IDS;
            case EXTERNAL:
                return KEY_EXTERNAL_SECTOR_DISMISSED_BANNER_IDS;
            default:
                throw new IllegalStateException("Unexpected sector: " + sector);
        }
    }
}
