/*
 * Serves a watchlist screen from the data bank repository through three separate caches: one
 * template's snippets by template id, snippet requests keyed by the hash code of their
 * RequestList, and time series keyed by id and end date. Each cache returns a stored LiveData only
 * while its payload is LOADING or SUCCESS; otherwise the repository is asked again and the new
 * LiveData takes the old one's place. The two maps only grow, so their entries last as long as the
 * ViewModel. The Factory looks up the repository singleton and passes it to the constructor.
 */
package mv.gov.mma.viya.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;

import mv.gov.mma.viya.model.MultiKeyHashMap;
import mv.gov.mma.viya.model.page.VTimeSeries;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.requestbuilder.RequestList;
import mv.gov.mma.viya.repository.DataBankRepository;

import org.threeten.bp.OffsetDateTime;

public class WatchlistViewModel extends AndroidViewModel {


    private static final String TAG = "WatchlistViewModel";


    private final DataBankRepository repository;

    public WatchlistViewModel(@NonNull Application application, DataBankRepository repository) {
        super(application);

        this.repository = repository;

        requests = new HashMap<>();

        timeSeriesCache = new MultiKeyHashMap<>();


    }

    private LiveData<Payload<ResList>> cachedTemplate  = null;
    /**
     * Meaningful only together with cachedTemplate; both are written on each fetch, so the id
     * always names the template the cached LiveData was fetched for.
     */
    private long cachedTemplateId;

    /**
     * Only one entry is kept. While it is LOADING or SUCCESS, a call with the same id gets the
     * earlier result; another id is fetched and replaces it.
     */
    public LiveData<Payload<ResList>> getTemplate(long templateId){

        if (cachedTemplate != null && cachedTemplateId == templateId
                && cachedTemplate.getValue() != null
                && (Payload.Status.LOADING.equals(cachedTemplate.getValue().status)
                || Payload.Status.SUCCESS.equals(cachedTemplate.getValue().status)
        )
        ) return this.cachedTemplate;

        cachedTemplateId = templateId;
        return this.cachedTemplate = repository.getSnippets(templateId);

    }

    // Snippet requests cached by the hash code of their request list
    private final HashMap<Integer, LiveData<Payload<ResList>>> requests;

    /**
     * Same as the two-argument form with a null token.
     */
    public LiveData<Payload<ResList>> getSnippets(RequestList requestList){


        return getSnippets(requestList, null);
    }


    public LiveData<Payload<ResList>> getSnippets(RequestList requestList, String token){

        // The key is only the list's hash code: two lists with equal hash codes share one entry,
        // and the token plays no part, so a call with another token gets the earlier result while
        // it is LOADING or SUCCESS.
        int key = requestList.hashCode();

        LiveData<Payload<ResList>> live = requests.get(key);

        if (live != null &&
                live.getValue() != null &&
                (live.getValue().status.equals(Payload.Status.LOADING) ||
                        live.getValue().status.equals(Payload.Status.SUCCESS))) {
            return requests.get(key);
        }

        LiveData<Payload<ResList>> data = repository.getSnippets(requestList, token);

        // Overwrites any entry for this key whose value was null or whose status was neither
        // LOADING nor SUCCESS.
        requests.put(key, data);

        return data;
    }



    private final MultiKeyHashMap<Long, OffsetDateTime, LiveData<Payload<VTimeSeries>>> timeSeriesCache;


    /**
     * Number of points asked for in every time-series request, passed as the length argument of
     * the repository's getDataSeries.
     */
    private static final int TS_LENGTH = 24;


    public LiveData<Payload<VTimeSeries>> getTimeSeries(long tsId, OffsetDateTime maxDate){
        // "ts" is the cluster name passed to the repository for time series.
        return getDataSeries(tsId, "ts", maxDate);
    }


    private LiveData<Payload<VTimeSeries>> getDataSeries(final long id, final String cluster, final OffsetDateTime maxDate) {

        // Looks up by id and end date together, so the same series with a different maxDate is
        // fetched and stored separately.
        LiveData<Payload<VTimeSeries>> live = timeSeriesCache.get(id, maxDate);

        if (live != null &&
                live.getValue() != null &&
                (live.getValue().status.equals(Payload.Status.LOADING) ||
                        live.getValue().status.equals(Payload.Status.SUCCESS))) {
            Log.i(TAG, "SectorViewModel: VTimeSeries "+id+" -> Using cache");

            return timeSeriesCache.get(id, maxDate);
        }

        Log.i(TAG, "SectorViewModel: VTimeSeries "+id+" -> Fetching from server");

        LiveData<Payload<VTimeSeries>> data = repository.getDataSeries(id, cluster, maxDate, TS_LENGTH);

        // Stored before any value is posted, so a call made before then sees a null value and
        // fetches again.
        timeSeriesCache.put(id, maxDate, data);

        return data;
    }


    /**
     * create ignores the requested class and always builds a WatchlistViewModel.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

       private Application application;
       private DataBankRepository repository;

        public Factory(Application application) {

            this.application = application;

            this.repository = DataBankRepository.getInstance(application);

        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new WatchlistViewModel(application, repository);
        }
    }





}
