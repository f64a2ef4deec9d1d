/*
 * Requests one calendar event's details through CalendarRepository as soon as the view model is
 * built and exposes that LiveData. Factory passes in the event id and the repository from
 * getInstance.
 */
package mv.gov.mma.viya.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import mv.gov.mma.viya.model.page.Event;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.repository.CalendarRepository;

public class EventDetailsModel extends AndroidViewModel {

    private static final String TAG = "EventDetailsModel";
    private final LiveData<Payload<Event>> publication;

    public EventDetailsModel(@NonNull Application application, CalendarRepository repository, long candidateId) {
        super(application);
        // This is the only repository call: getEvent returns this same LiveData every time, so
        // this view model never refetches a payload, whatever its status.
        publication = repository.getDetails(candidateId);
    }

    public LiveData<Payload<Event>> getEvent() {
        return publication;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final CalendarRepository repository;
        private final long id;

        public Factory(@NonNull Application application, long id) {
            this.application = application;
            this.repository = CalendarRepository.getInstance(application);
            this.id = id;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new EventDetailsModel(application, repository, id);
        }
    }
}
