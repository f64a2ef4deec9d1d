/*
 * Loads the list of watchlist templates through the updates repository and keeps the last LiveData
 * so repeated calls can share it. The stored LiveData is returned only while its payload is
 * LOADING or SUCCESS; with nothing stored, no value posted yet, or any other status,
 * getWatchlistTemplates is called again and its result replaces the stored one. The Factory looks
 * up the repository singleton once and passes it to the constructor.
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
import mv.gov.mma.viya.repository.UpdatesRepository;

public class WatchlistTemplatesViewModel extends AndroidViewModel {


    private static final String TAG = "WatchlistTemplatesViewModel";


    private UpdatesRepository repository;


    public WatchlistTemplatesViewModel(@NonNull Application application, UpdatesRepository repository) {
        super(application);

        this.repository = repository;


    }

    private LiveData<Payload<ResList>> cachedTemplates = null;

    public LiveData<Payload<ResList>> getTemplates(){

        // The template list takes no arguments, so a single field is enough as its cache.
        if (cachedTemplates != null
                && cachedTemplates.getValue() != null
                && (Payload.Status.LOADING.equals(cachedTemplates.getValue().status)
                || Payload.Status.SUCCESS.equals(cachedTemplates.getValue().status)
        )
        ) return this.cachedTemplates;

        return this.cachedTemplates = repository.getWatchlistTemplates();

    }




    /**
     * create ignores the requested class and always builds a WatchlistTemplatesViewModel.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private final UpdatesRepository repository;

        public Factory(@NonNull Application application) {

            this.application = application;
            this.repository = UpdatesRepository.getInstance(application);

        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new WatchlistTemplatesViewModel(application, repository);
        }
    }







}
