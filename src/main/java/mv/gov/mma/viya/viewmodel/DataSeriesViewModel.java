/*
 * Fetches one data series through DataBankRepository, using the id fixed at construction. It keeps
 * the LiveData so later getDataSeries calls can reuse it. Factory carries that id, since the
 * provider's create receives only the class.
 */
package mv.gov.mma.viya.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.Payload.Status;
import mv.gov.mma.viya.repository.DataBankRepository;

public class DataSeriesViewModel extends AndroidViewModel {

    private static final String TAG = "DataBankHomePageViewModel";
    private final DataBankRepository repository;
    private final long dataSeriesId;
    /**
     * Null until the first getDataSeries call; replaced on each refetch.
     */
    private LiveData<Payload<DataSeries>> cachedDataSeries;

    public DataSeriesViewModel(@NonNull Application application, DataBankRepository repository, long dataSeriesId) {
        super(application);
        this.repository = repository;
        this.dataSeriesId = dataSeriesId;
    }

    public LiveData<Payload<DataSeries>> getDataSeries() {
        // Trace: the first call finds null and fetches, and a call while the payload is LOADING or
        // SUCCESS returns the same object. A call made before any value is set, or with any other
        // status, replaces it with a new repository LiveData.
        if (cachedDataSeries != null && cachedDataSeries.getValue() != null &&
                (Status.LOADING.equals(cachedDataSeries.getValue().status) ||
                        Status.SUCCESS.equals(cachedDataSeries.getValue().status))) {
            return cachedDataSeries;
        }
        cachedDataSeries = repository.getDataSeries(dataSeriesId, -1);
        return cachedDataSeries;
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
         * modelClass is not consulted; the cast is unchecked.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new DataSeriesViewModel(application, repository, id);
        }
    }
}
