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

public class DataBankListViewModel extends AndroidViewModel {

    private static final String TAG = "DataBankViewModel";
    /**
     * This is the id requested by the no-argument getList.
     */
    public static final long ROOT_ID = 0;
    /**
     * Caches the lists for future use
     */
    private final HashMap<Long, LiveData<Payload<ResList>>> listCache =  new HashMap<>();
    /**
     * LiveData holding the current list id
     */
    private final MutableLiveData<Long> listId = new MutableLiveData<>();
    /**
     * LiveData containing the list for the {@link #listId}
     */
    private final LiveData<Payload<ResList>> listLiveData;

    public DataBankListViewModel(@NonNull Application application, DataBankRepository repository) {
        super(application);

        // Runs on every listId change. It reuses the cached LiveData while its value is LOADING or
        // SUCCESS, and otherwise fetches the list and replaces the cache entry.
        listLiveData = Transformations.switchMap(listId, input -> {
            LiveData<Payload<ResList>> cached = listCache.get(listId.getValue());
            if (cached != null && cached.getValue() != null &&
                    (Status.LOADING.equals(cached.getValue().status) || Status.SUCCESS.equals(cached.getValue().status))) {
                return listCache.get(input);
            }

            LiveData<Payload<ResList>> list = repository.getList(input);
            listCache.put(input, list);

            return list;
        });
    }

    /**
     * Gets the root list {@link #ROOT_ID} data
     *
     * @return root list data
     */
    public LiveData<Payload<ResList>> getList() {
        // Both overloads return the same listLiveData instance. Only the source behind it changes
        // with the id.
        setListId(ROOT_ID);
        return listLiveData;
    }

    /**
     * Gets the list data of the given id
     *
     * @param listId the id of the list
     * @return LiveData of the list
     */
    public LiveData<Payload<ResList>> getList(long listId) {
        setListId(listId);
        return listLiveData;
    }

    /**
     * Sets the listId {@link #listId}, this with trigger fetch from {@link #listLiveData}
     * if not already in cache.
     * @param id the id for the list
     */
    private void setListId(long id) {
        // LiveData.setValue must be called on the main thread. Each call re-runs the switchMap
        // function, even for the same id.
        this.listId.setValue(id);
    }

    /**
     * create ignores modelClass and always builds DataBankListViewModel with the shared
     * repository.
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
            return (T) new DataBankListViewModel(application, repository);
        }
    }
}
