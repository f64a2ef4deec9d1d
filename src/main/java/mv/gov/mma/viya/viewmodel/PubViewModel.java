/*
 * Holds one publication for a screen and loads it through the publications repository, using the
 * id fixed at construction. getPublication keeps the last LiveData it got and returns it again
 * while that LiveData's current payload is LOADING or SUCCESS, so repeated calls share one
 * request. With nothing cached yet, no value posted yet, or any other status, it asks the
 * repository again and the new LiveData replaces the cached one. The nested Factory looks up the
 * repository singleton and passes it with the id to the constructor.
 */
package mv.gov.mma.viya.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import mv.gov.mma.viya.model.page.Publication;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.repository.PublicationsRepository;

public class PubViewModel extends AndroidViewModel {


    private static final String TAG = "PubViewModel";


    private final PublicationsRepository repository;

    private final long publicationId;





    public PubViewModel(@NonNull Application application,
                              PublicationsRepository repository,
                              long publicationId) {
        super(application);


        this.repository = repository;
        this.publicationId = publicationId;
    }




    private LiveData<Payload<Publication>> cachedPublication = null;

    public LiveData<Payload<Publication>> getPublication(){

        // A LiveData whose value is still null does not count as cached, so a second call made
        // before the repository posts anything starts another fetch.
        if (cachedPublication != null
                && cachedPublication.getValue() != null
                && (Payload.Status.LOADING.equals(cachedPublication.getValue().status)
                || Payload.Status.SUCCESS.equals(cachedPublication.getValue().status)
        )
        ) return this.cachedPublication;

        return this.cachedPublication = repository.getPublication(publicationId);
    }


    /**
     * create ignores the requested class and always builds a PubViewModel with the repository that
     * was looked up when the factory was made.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private final PublicationsRepository repository;
        private final long id;

        public Factory(@NonNull Application application, long id) {

            this.application = application;
            this.repository = PublicationsRepository.getInstance(application);
            this.id = id;

        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new PubViewModel(application, repository, id);
        }
    }







}
