/*
 * Provides one process-wide repository for calendar data, turning CalendarApi calls into LiveData
 * payloads through BaseRepository: getEvents loads the event list and getDetails loads one event
 * page by id.
 */
package mv.gov.mma.viya.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import mv.gov.mma.viya.model.page.Event;
import mv.gov.mma.viya.model.page.PageWrapper;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.api.CalendarApi;
import mv.gov.mma.viya.network.deserializer.ResourceDeserializer;

import retrofit2.Call;

public class CalendarRepository extends BaseRepository<CalendarApi> {
    private static final String TAG = "CalendarRepository";
    private static final String ID_KEY = "id";

    private static CalendarRepository sInstance = null;

    private CalendarRepository(Application application) {
        super(application, CalendarApi.class, AbsRes.class, new ResourceDeserializer());
    }

    /**
     * This is double-checked lazy creation: only the first call's Application is used, and later
     * arguments are ignored.
     */
    public static CalendarRepository getInstance(Application application) {
        if (sInstance == null) {
            synchronized (CalendarRepository.class) {
                if (sInstance == null) {
                    sInstance = new CalendarRepository(application);
                }
            }
        }
        return sInstance;
    }

    public MutableLiveData<Payload<ResList>> getEvents() {
        Call<ResList> eventList = getApi().getEvents(getApiKey());
        return getResourceList(eventList);
    }

    public MutableLiveData<Payload<Event>> getDetails(long id) {
        HashMap<String, Long> params = new HashMap<>();
        // The id is passed to getDetails in its own map under the key id, alongside the separate
        // API key map.
        params.put(ID_KEY, id);
        Call<PageWrapper<Event>> details = getApi().getDetails(getApiKey(), params);
        return getPage(details, Event.class);
    }
}
