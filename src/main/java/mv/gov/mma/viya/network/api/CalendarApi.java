/*
 * Retrofit declarations for the event calendar: one POST returns the event list, and another
 * returns one event's details wrapped in a PageWrapper. The paths are relative and resolve against
 * the base URL given to Retrofit.
 */
package mv.gov.mma.viya.network.api;

import java.util.HashMap;
import java.util.Map;

import mv.gov.mma.viya.model.page.Event;
import mv.gov.mma.viya.model.page.PageWrapper;
import mv.gov.mma.viya.model.resourceobject.ResList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface CalendarApi {

    //PATHS
    String PATH_LIST = "cal/list";
    String PATH_DETAILS = "cal/details";

    @POST(PATH_LIST)
    Call<ResList> getEvents(@HeaderMap Map<String, String> headers);

    /**
     * The body is a String-to-Long map, so event ids are sent as numbers.
     */
    @POST(PATH_DETAILS)
    Call<PageWrapper<Event>> getDetails(@HeaderMap Map<String, String> headers, @Body HashMap<String, Long> params);
}
