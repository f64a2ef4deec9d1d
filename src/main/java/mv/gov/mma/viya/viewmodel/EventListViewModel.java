/*
 * Fetches the event list through CalendarRepository and keeps the LiveData so that later getList
 * calls can share one request.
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
import mv.gov.mma.viya.repository.CalendarRepository;

public class EventListViewModel extends AndroidViewModel {

    private static final String TAG = "EventListViewModel";
    private final CalendarRepository repository;
    /**
     * Null before the first getList call; otherwise the LiveData from the latest repository
     * request.
     */
    private LiveData<Payload<ResList>> cachedList;

    public EventListViewModel(@NonNull Application application, CalendarRepository repository) {
        super(application);
        this.repository = repository;
    }

    /**
     * Retrieves the events
     *
     * @return event list wrapped with {@link Payload}
     */
    public LiveData<Payload<ResList>> getList() {
        // A cached LiveData is reused only when it already holds a payload whose status is LOADING
        // or SUCCESS, so two quick calls share one request. An unset value or any other status
        // calls getEvents again and overwrites the field.
        if (cachedList != null && cachedList.getValue() != null &&
                (Status.LOADING.equals(cachedList.getValue().status) ||
                        Status.SUCCESS.equals(cachedList.getValue().status))) {
            return cachedList;
        }
        cachedList = repository.getEvents();
        return cachedList;
    }

    /**
     * Builds the view model with the repository from CalendarRepository.getInstance, ignoring
     * modelClass.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final CalendarRepository repository;

        public Factory(@NonNull Application application) {
            this.application = application;
            this.repository = CalendarRepository.getInstance(application);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new EventListViewModel(application, repository);
        }
    }
}
