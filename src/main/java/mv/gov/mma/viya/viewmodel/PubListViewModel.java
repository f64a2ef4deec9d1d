/*
 * Loads one publications list through PublicationsRepository and holds the LiveData for reuse; the
 * list id is fixed at construction. Factory stores the id because create receives only the class,
 * so each factory yields view models for that single list.
 */
package mv.gov.mma.viya.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.Payload.Status;
import mv.gov.mma.viya.repository.PublicationsRepository;

public class PubListViewModel extends AndroidViewModel {

    private static final String TAG = "PubListViewModel";
    private final PublicationsRepository repository;
    private final long listId;
    /**
     * Null until getList first runs; holds the LiveData from the most recent repository request.
     */
    private LiveData<Payload<ResList>> cachedList;

    public PubListViewModel(@NonNull Application application, PublicationsRepository repository, long listId) {
        super(application);
        this.repository = repository;
        this.listId = listId;
    }

    /**
     * Retrieves the publications list
     *
     * @return publication list wrapped with {@link Payload}
     */
    public LiveData<Payload<ResList>> getList() {
        // The stored LiveData is returned only when it holds a LOADING or SUCCESS payload. A
        // LiveData whose value is still unset counts as stale too, so calling getList twice before
        // the repository sets any value issues two requests.
        if (cachedList != null && cachedList.getValue() != null &&
                (Status.LOADING.equals(cachedList.getValue().status) ||
                        Status.SUCCESS.equals(cachedList.getValue().status))) {
            return cachedList;
        }
        cachedList = repository.getList(listId);
        return cachedList;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final PublicationsRepository repository;
        private final long id;

        public Factory(@NonNull Application application, long id) {
            this.application = application;
            this.repository = PublicationsRepository.getInstance(application);
            this.id = id;
        }

        /**
         * modelClass is ignored; the cast is unchecked.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new PubListViewModel(application, repository, id);
        }
    }
}
