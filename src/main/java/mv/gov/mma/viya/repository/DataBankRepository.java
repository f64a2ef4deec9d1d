/*
 * Exposes the data bank endpoints as LiveData payloads. Each public method packs its arguments
 * into a parameter map, asks DataBankApi for a Retrofit call with the shared API key, and hands
 * the call to BaseRepository, which reports LOADING and then the result. List endpoints go through
 * getResourceList, while data series and time series go through getPage with their page class. One
 * instance exists per process, created on first request with the Application given then.
 */
package mv.gov.mma.viya.repository;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.HashMap;

import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.model.page.VTimeSeries;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.api.DataBankApi;
import mv.gov.mma.viya.network.deserializer.ResourceDeserializer;
import mv.gov.mma.viya.network.requestbuilder.RequestList;

import org.threeten.bp.OffsetDateTime;

public class DataBankRepository extends BaseRepository<DataBankApi> {
    private static final String TAG = "DataBankRepository";

    private static final String ID_KEY = "id";
    private static final String SNIPPET_REQUEST_KEY = "request";

    private static DataBankRepository sInstance = null;

    private DataBankRepository(Application application) {
        super(application, DataBankApi.class, AbsRes.class, new ResourceDeserializer());
    }

    public static DataBankRepository getInstance(Application application) {
        if (sInstance == null) {
            synchronized (DataBankRepository.class) {
                if (sInstance == null) {
                    sInstance = new DataBankRepository(application);
                }
            }
        }
        return sInstance;
    }

    public MutableLiveData<Payload<ResList>> getHomePage() {
        return getResourceList(getApi().getHomePage(getApiKey()));
    }

    public MutableLiveData<Payload<ResList>> getList(long id) {
        HashMap<String, Long> map = new HashMap<>();
        map.put(ID_KEY, id);
        return getResourceList(getApi().getList(getApiKey(), map));
    }

    /**
     * Both branches put the list under the same request key, so the endpoint sees one parameter
     * either way. Only whether a token rides along differs.
     */
    public MutableLiveData<Payload<ResList>> getSnippets(RequestList requestList,
                                                         String firebaseToken) {
        HashMap<String, Object> params = new HashMap<>();

        // Add the Firebase token (if any) to request list params.
        if (!TextUtils.isEmpty(firebaseToken)) {
            // Create a copy to avoid changing the original request list.
            RequestList copy = requestList.copy();
            copy.setFirebaseToken(firebaseToken);
            params.put(SNIPPET_REQUEST_KEY, copy);
        }
        else {
            params.put(SNIPPET_REQUEST_KEY, requestList);
        }
        return getResourceList(getApi().getSnippets(getApiKey(), params));
    }

    /**
     * Fetches snippets by template id instead of a request list, using the tmpl_id parameter on
     * the same endpoint.
     */
    public MutableLiveData<Payload<ResList>> getSnippets(long templateId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tmpl_id", templateId);
        return getResourceList(getApi().getSnippets(getApiKey(), params));
    }

    /**
     * Requests the full series starting at date, sent as ts_start with a four-digit year and
     * zero-padded month and day.
     */
    public MutableLiveData<Payload<DataSeries>> getDataSeries(long id, LocalDate date) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ID_KEY, id);
        map.put("scope", "full");
        String dateStr = date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        map.put("ts_start", dateStr);
        return getPage(getApi().getDataSeries(getApiKey(), map), DataSeries.class);
    }

    public MutableLiveData<Payload<DataSeries>> getDataSeries(long id, int limit) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ID_KEY, id);
        map.put("scope", "full");
        // A limit of zero or less leaves out the n parameter entirely, so no count is sent.
        if(limit >0) map.put("n", limit);
        return getPage(getApi().getDataSeries(getApiKey(), map), DataSeries.class);
    }

    /**
     * Calls the separate time series endpoint, with the scope chosen by the caller. This overload
     * takes a ThreeTen backport date-time rather than a java.time date.
     */
    public MutableLiveData<Payload<VTimeSeries>> getDataSeries(long id, String scope, OffsetDateTime dateTime, int limit) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ID_KEY, id);
        map.put("scope", scope);
        // ISO_LOCAL_DATE drops the time of day and the offset, so any two date-times on the same
        // local day send the same value.
        String dateStr = dateTime.format(org.threeten.bp.format.DateTimeFormatter.ISO_LOCAL_DATE);
        map.put("date", dateStr); // only year-month-day are used
        if(limit >0) map.put("n", limit);
        return getPage(getApi().getTimeSeries(getApiKey(), map), VTimeSeries.class);
    }

    public MutableLiveData<Payload<ResList>> getDataSeriesNotes(long id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ID_KEY, id);
        return getResourceList(getApi().getDataSeriesNotes(getApiKey(), map));
    }

    /**
     * The query text is put under q unchanged.
     */
    public MutableLiveData<Payload<ResList>> getSearchResult(String queryText) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("q", queryText);
        return getResourceList(getApi().getSearchResult(getApiKey(), map));
    }
}
