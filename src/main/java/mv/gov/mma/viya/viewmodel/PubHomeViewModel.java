/*
 * Loads the publications home page through PublicationsRepository, passing PUBLICATION_COUNT. It
 * caches the resulting LiveData, so repeated getHomePage calls reuse a request that is loading or
 * has succeeded. Factory builds it with the repository from getInstance.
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

public class PubHomeViewModel extends AndroidViewModel {

    private static final String TAG = "PubHomeViewModel";
    private final PublicationsRepository repository;
    private LiveData<Payload<ResList>> cachedHomePage;
    /**
     * Passed unchanged to getHomePage on every fetch.
     */
    private final static int PUBLICATION_COUNT = 4;

    public PubHomeViewModel(@NonNull Application application, PublicationsRepository repository) {
        super(application);
        this.repository = repository;
    }

    /**
     * Retrieves the homepage data via {@link PublicationsRepository}
     *
     * @return publications home page content list wrapped with {@link Payload}
     */
    public LiveData<Payload<ResList>> getHomePage() {
        // Example: the first call sees null and fetches, and a call while the payload is LOADING
        // returns the same LiveData rather than starting a second request. Once the status is
        // neither LOADING nor SUCCESS, or if no value has been set yet, a new request replaces the
        // cache.
        if (cachedHomePage != null && cachedHomePage.getValue() != null &&
                (Status.LOADING.equals(cachedHomePage.getValue().status) ||
                        Status.SUCCESS.equals(cachedHomePage.getValue().status))) {
            return cachedHomePage;
        }
        cachedHomePage = repository.getHomePage(PUBLICATION_COUNT);
        return cachedHomePage;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final PublicationsRepository repository;

        public Factory(@NonNull Application application) {
            this.application = application;
            this.repository = PublicationsRepository.getInstance(application);
        }

        /**
         * modelClass is not checked before the cast.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new PubHomeViewModel(application, repository);
        }
    }
}
