package mv.gov.mma.viya.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import mv.gov.mma.viya.model.MultiKeyHashMap;
import mv.gov.mma.viya.model.page.VTimeSeries;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.Payload.Status;
import mv.gov.mma.viya.repository.DataBankRepository;

import org.threeten.bp.OffsetDateTime;

/**
 * Holds the data bank home page and its time series. Each result is kept as LiveData and reused
 * while it is loading or loaded.
 */
public class DataBankHomePageViewModel extends AndroidViewModel {

    /**
     * This length is sent with every time-series request made by this view model.
     */
    private static final int TS_LENGTH = 24;
    private static final String TAG = "DataBankHomeViewModel";
    private final DataBankRepository repository;
    private LiveData<Payload<ResList>> cachedHomePage;
    /**
     * Keyed on both id and asAt, so the same id with a different asAt, or a null asAt, is a
     * separate entry.
     */
    private final MultiKeyHashMap<Long, OffsetDateTime, LiveData<Payload<VTimeSeries>>> timeSeriesCache;

    public DataBankHomePageViewModel(Application application, DataBankRepository repository) {
        super(application);
        this.repository = repository;
        timeSeriesCache = new MultiKeyHashMap<>();
    }

    /**
     * Gets the {@link VTimeSeries} of the given id.
     *
     * @return if VTimeSeries is in {@link #timeSeriesCache} then the cached VTimeSeries otherwise
     * fetch the VTimeSeries
     */
    public LiveData<Payload<VTimeSeries>> getTimeSeries(long id, @Nullable OffsetDateTime asAt) {
        // Time series are always requested with type "ts".
        return getDataSeries(id, "ts", asAt);
    }

    /**
     * Gets the {@link VTimeSeries} of the given id, type
     * <p>
     * If the data is already in {@link #timeSeriesCache} the previously fetched data series is
     * returned otherwise fetches from server
     *
     * @param dsId id of the data series
     * @param dsType data series type
     * @param asAt the limit of the data series
     * @return {@link LiveData} of the VTimeSeries
     */
    private LiveData<Payload<VTimeSeries>> getDataSeries(long dsId, String dsType, @Nullable OffsetDateTime asAt) {
        // A cached entry is reused only while its current value is LOADING or SUCCESS. An entry
        // with no value yet, or with any other status, is fetched again and overwritten.
        LiveData<Payload<VTimeSeries>> cached = timeSeriesCache.get(dsId, asAt);
        if (cached != null && cached.getValue() != null &&
                (cached.getValue().status.equals(Status.LOADING)
                        || cached.getValue().status.equals(Status.SUCCESS))) {
            Log.i(TAG, "SectorViewModel: VTimeSeries " + dsId + " -> Using cache");
            return timeSeriesCache.get(dsId, asAt);
        }
        Log.i(TAG, "SectorViewModel: VTimeSeries " + dsId + " -> Fetching from server");
        LiveData<Payload<VTimeSeries>> dataSeries = repository
                .getDataSeries(dsId, dsType, asAt, TS_LENGTH);
        timeSeriesCache.put(dsId, asAt, dataSeries);
        return dataSeries;
    }

    /**
     * Gets the home page list item from {@link #cachedHomePage} if present
     * otherwise fetches from the server
     *
     * @return the home page List
     */
    public LiveData<Payload<ResList>> getHomePage() {
        // The same reuse rule as the time series: an entry with no value or a non-LOADING/SUCCESS
        // status causes a new repository request that replaces it.
        if (cachedHomePage != null && cachedHomePage.getValue() != null &&
                (Status.LOADING.equals(cachedHomePage.getValue().status) || Status.SUCCESS.equals(cachedHomePage.getValue().status))) {
            return cachedHomePage;
        }
        cachedHomePage = repository.getHomePage();
        return cachedHomePage;
    }

    /**
     * The repository is looked up once per factory. create ignores modelClass and always builds
     * this view model.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final DataBankRepository repository;

        public Factory(@NonNull Application application) {
            this.application = application;
            this.repository = DataBankRepository.getInstance(application);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new DataBankHomePageViewModel(application, repository);
        }
    }
}
