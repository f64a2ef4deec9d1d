/*
 * Loads the notes of one data series through DataBankRepository; the series id is fixed when the
 * view model is built. getNotes keeps the returned LiveData and hands back that same object while
 * its payload is LOADING or SUCCESS. Otherwise it asks the repository again. Factory supplies the
 * id and the repository from getInstance.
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
import mv.gov.mma.viya.repository.DataBankRepository;

public class DataSeriesNotesViewModel extends AndroidViewModel {

    private static final String TAG = "DataSeriesNotesViewModel";
    private final DataBankRepository repository;
    private LiveData<Payload<ResList>> cachedNotes;
    private final long id;

    public DataSeriesNotesViewModel(@NonNull Application application, DataBankRepository repository, long id) {
        super(application);
        this.repository = repository;
        this.id = id;
    }

    /**
     * Gets the notes attached to a data series
     * @return the notes  in ResList
     */
    public LiveData<Payload<ResList>> getNotes() {
        // Refetches when nothing is cached yet, when the cached LiveData has no value set, or when
        // its status is anything else; a LOADING payload is reused, so a second call does not
        // start a duplicate request.
        if (cachedNotes != null && cachedNotes.getValue() != null &&
                ((Status.LOADING.equals(cachedNotes.getValue().status)) || Status.SUCCESS.equals(cachedNotes.getValue().status))) {
            return cachedNotes;
        }
        cachedNotes = repository.getDataSeriesNotes(id);
        return cachedNotes;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final DataBankRepository repository;
        private final long id;

        public Factory(@NonNull Application application, long id) {
            this.application = application;
            this.repository = DataBankRepository.getInstance(application);
            this.id = id;
        }

        /**
         * Builds this view model whatever modelClass is asked for.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new DataSeriesNotesViewModel(application, repository, id);
        }
    }
}
