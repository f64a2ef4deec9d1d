package mv.gov.mma.viya.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;

import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.Payload.Status;
import mv.gov.mma.viya.repository.DataBankRepository;

/**
 * Runs search queries through one LiveData and caches results per lowercased query.
 */
public class DataBankSearchVieModel extends AndroidViewModel {

    private static final String TAG = "DataBankSearchVieModel";
    private final HashMap<String, LiveData<Payload<ResList>>> resultsCache;
    private final MutableLiveData<String> query;
    private final LiveData<Payload<ResList>> result;

    public DataBankSearchVieModel(@NonNull Application application, DataBankRepository repository) {
        super(application);

        resultsCache =  new HashMap<>();
        query = new MutableLiveData<>();
        // Runs for each posted query. It reuses a cached result while it is LOADING or SUCCESS,
        // and otherwise fetches and replaces the entry.
        result = Transformations.switchMap(query, input -> {
            // Lowercasing makes queries that differ only in case share one cache entry, and the
            // repository always receives the lowercase form. A null query throws here.
            String key = input.toLowerCase();
            LiveData<Payload<ResList>> cached = resultsCache.get(key);
            if (cached != null && cached.getValue() != null &&
                    (Status.LOADING.equals(cached.getValue().status) || Status.SUCCESS.equals(cached.getValue().status))) {
                return resultsCache.get(key);
            }

            LiveData<Payload<ResList>> searchResult = repository.getSearchResult(key);
            resultsCache.put(key, searchResult);

            return searchResult;
        });
    }

    /**
     * Gets the {@link LiveData} containing the search result for the given {@link #query}
     * @return Payload of search result
     */
    public LiveData<Payload<ResList>> getSearchResultLiveData() {
        return result;
    }

    /**
     * Posts given query to {@link #query}, this will cause a call to the server if it has not already
     * been called.
     * @param query the query string to be searched on server if not already searched
     */
    public void postSearchQuery(String query) {
        // Must be called on the main thread. Posting a query that was already searched reuses the
        // cached result instead of making a new request.
        this.query.setValue(query);
    }


    /**
     * create ignores modelClass and always builds DataBankSearchVieModel.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final DataBankRepository repository;

        public Factory(@NonNull Application application) {
            this.application = application;
            this.repository = DataBankRepository.getInstance(application);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new DataBankSearchVieModel(application, repository);
        }
    }
}
