/*
 * Fetches sector updates and watchlist templates through UpdatesApi, passing each call to the
 * inherited getResourceList so that both methods return LiveData of Payload<ResList>. There is one
 * lazily created instance, and the constructor configures the base class with AbsRes and a
 * ResourceDeserializer.
 */
package mv.gov.mma.viya.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import mv.gov.mma.viya.model.Sector;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.api.UpdatesApi;
import mv.gov.mma.viya.network.deserializer.ResourceDeserializer;

public class UpdatesRepository extends BaseRepository<UpdatesApi> {

    private static final String SECTOR_KEY = "sctr";
    private static final String TAG = "UpdatesRepository";

    private static UpdatesRepository sInstance;

    /**
     * Only the first caller constructs the instance. The application passed on later calls is
     * ignored.
     */
    public static UpdatesRepository getInstance(Application application) {
        if (sInstance == null) {
            synchronized (UpdatesRepository.class) {
                if (sInstance == null) {
                    sInstance = new UpdatesRepository(application);
                }
            }
        }
        return sInstance;
    }

    private UpdatesRepository(Application application) {

        super(application, UpdatesApi.class,
                AbsRes.class, new ResourceDeserializer());
    }

    public MutableLiveData<Payload<ResList>> getUpdates(Sector sector) {

        HashMap<String, String> options = new HashMap<>();
        // The sector id is sent as a string under "sctr", so id 3 gives {sctr="3"}. A null sector
        // throws NullPointerException here.
        options.put(SECTOR_KEY, String.valueOf(sector.id));

        return getResourceList(getApi().getSectorUpdates(getApiKey(), options));
    }

    public MutableLiveData<Payload<ResList>> getWatchlistTemplates() {
        // No options map is built, so only the API key goes with this request.
        return getResourceList(getApi().getWatchlists(getApiKey()));
    }

}
