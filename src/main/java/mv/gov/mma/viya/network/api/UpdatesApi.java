/*
 * Retrofit declarations for updates: sector updates are posted with a String-valued body map, and
 * watchlists are fetched with headers only. Both return a ResList.
 */
package mv.gov.mma.viya.network.api;

import java.util.HashMap;
import java.util.Map;

import mv.gov.mma.viya.model.resourceobject.ResList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface UpdatesApi {

    //PATHS
    String PATH_WATCHLISTS = "watchlists";
    String PATH_SECTOR = "sector";

    @POST(PATH_SECTOR)
    Call<ResList> getSectorUpdates(@HeaderMap Map<String, String> headers,@Body HashMap<String, String> params);

    @POST(PATH_WATCHLISTS)
    Call<ResList> getWatchlists(@HeaderMap Map<String, String> headers);
}
