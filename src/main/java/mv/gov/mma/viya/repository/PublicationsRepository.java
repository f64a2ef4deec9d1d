/*
 * Builds request options for publication endpoints and hands each PublicationsApi call, together
 * with the API key, to the inherited getResourceList or getPage helper, whose LiveData of Payload
 * it returns. There is one lazily created instance, returned through getInstance. The constructor
 * gives BaseRepository the API interface, the AbsRes base type and a ResourceDeserializer.
 */
package mv.gov.mma.viya.repository;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import mv.gov.mma.viya.model.page.Publication;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.api.PublicationsApi;
import mv.gov.mma.viya.network.deserializer.ResourceDeserializer;

public class PublicationsRepository extends BaseRepository<PublicationsApi> {

    private static final String ID_KEY = "id";
    private static final String PUBLICATION_COUNT_KEY = "n";
    private static final String TAG = "PublicationsRepository";

    private static PublicationsRepository sInstance;

    /**
     * The instance is checked outside and again inside the class lock, so only the first caller
     * builds it. Later calls ignore their application argument.
     */
    public static PublicationsRepository getInstance(Application application) {
        if (sInstance == null) {
            synchronized (PublicationsRepository.class) {
                if (sInstance == null) {
                    sInstance = new PublicationsRepository(application);
                }
            }
        }
        return sInstance;
    }

    private PublicationsRepository(Application application) {

        super(application, PublicationsApi.class,
                AbsRes.class, new ResourceDeserializer());
    }

    public MutableLiveData<Payload<ResList>> getHomePage(int count) {

        HashMap<String, Integer> options = new HashMap<>();
        // The count goes under key "n", so getHomePage(5) sends {n=5}.
        options.put(PUBLICATION_COUNT_KEY, count);

        return getResourceList(getApi().getHomePage(getApiKey(), options));
    }

    public MutableLiveData<Payload<ResList>> getList(long id) {
        HashMap<String, Long> options = new HashMap<>();
        options.put(ID_KEY, id);
        return getResourceList(getApi().getList(getApiKey(), options));
    }

    public MutableLiveData<Payload<Publication>> getPublication(long id) {
        HashMap<String, Long> options = new HashMap<>();
        options.put(ID_KEY, id);
        // Unlike the list methods, this passes Publication.class to getPage and yields one typed
        // object rather than a ResList.
        return getPage(getApi().getPublication(getApiKey(), options), Publication.class);
    }


}
