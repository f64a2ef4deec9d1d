/*
 * Retrofit declarations for the data bank's home page, list, series, notes, search and snippets.
 * Each is a POST that takes a header map, and all but the home page also send a JSON body map. The
 * KEY_ constants are field names and the SCOPE_ constants are scope values for those bodies.
 */
package mv.gov.mma.viya.network.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.model.page.PageWrapper;
import mv.gov.mma.viya.model.page.VTimeSeries;
import mv.gov.mma.viya.model.resourceobject.ResList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface DataBankApi {

    // ROUTES
    String PATH_HOME = "db/home";
    String PATH_LIST = "db/list";
    String PATH_SERIES = "db/series";
    String PATH_NOTES = "db/notes";
    String PATH_SEARCH= "db/search";
    String PATH_SNIPPET = "db/snippets";

    // API KEYS - Params for REST API
    String KEY_ID = "id";
    String KEY_TEMPLATE_ID = "tmpl_id";
    String KEY_DATE = "date";
    String KEY_TS_LENGTH = "n";
    String KEY_TS_START_DATE = "ts_start";
    String KEY_SCOPE = "scope";
    String KEY_SEARCH_QUERY = "q";

    // Constants - data series scope params //
    String SCOPE_FULL= "full";
    String SCOPE_TS = "ts";
    String SCOPE_COMP = "comp";

    // data series params
    @Retention(RetentionPolicy.SOURCE)
    @interface DataSeriesScope{}

    @POST(PATH_HOME)
    Call<ResList> getHomePage(@HeaderMap Map<String, String> headers);

    /**
     * Unlike the other data bank bodies, this one is String-to-Long, so only numeric values fit.
     */
    @POST(PATH_LIST)
    Call<ResList> getList(@HeaderMap Map<String, String> headers, @Body HashMap<String, Long> params);

    /**
     * getDataSeries and getTimeSeries post to the same path and differ only in their response
     * types. The caller must pick the method whose type matches what the server returns for the
     * body it sends.
     */
    @POST(PATH_SERIES)
    Call<PageWrapper<DataSeries>> getDataSeries(@HeaderMap Map<String, String> headers, @Body HashMap<String, Object> params);

    @POST(PATH_SERIES)
    Call<PageWrapper<VTimeSeries>> getTimeSeries(@HeaderMap Map<String, String> headers, @Body HashMap<String, Object> params);

    @POST(PATH_NOTES)
    Call<ResList> getDataSeriesNotes(@HeaderMap Map<String, String> headers, @Body HashMap<String, Object> params);

    @POST(PATH_SNIPPET)
    Call<ResList> getSnippets(@HeaderMap Map<String, String> headers, @Body HashMap<String, Object> params);

    @POST(PATH_SEARCH)
    Call<ResList> getSearchResult(@HeaderMap Map<String, String> headers, @Body HashMap<String, Object> params);


}
