/*
 * Retrofit declarations for publications. The home page and list calls return a ResList, and the
 * details call returns one publication in a PageWrapper. Every call is a POST with a header map
 * and a JSON body map.
 */
package mv.gov.mma.viya.network.api;

import java.util.HashMap;
import java.util.Map;

import mv.gov.mma.viya.model.page.PageWrapper;
import mv.gov.mma.viya.model.page.Publication;
import mv.gov.mma.viya.model.resourceobject.ResList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface PublicationsApi {

    //PATHS
    String PATH_HOME = "pub/home";
    String PATH_LIST = "pub/list";
    String PATH_DETAILS = "pub/details";

    /**
     * The home body takes Integer values, while the list and details bodies take Long values.
     */
    @POST(PATH_HOME)
    Call<ResList> getHomePage(@HeaderMap Map<String, String> headers, @Body HashMap<String, Integer> params);

    @POST(PATH_LIST)
    Call<ResList> getList(@HeaderMap Map<String, String> headers, @Body HashMap<String, Long> params);

    @POST(PATH_DETAILS)
    Call<PageWrapper<Publication>> getPublication(@HeaderMap Map<String, String> headers, @Body HashMap<String, Long> params);
}
