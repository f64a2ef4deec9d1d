/*
 * Supplies one sector's screen with its list of updates and with time series from the data bank.
 * Both are memoised: the updates in one field, and the time series in a map keyed by series id and
 * end date. A stored LiveData is reused only while its payload is LOADING or SUCCESS; otherwise
 * the matching repository is called again and its result replaces the stored one. The Factory
 * looks up both repository singletons and passes them with the sector to the constructor.
 */
package mv.gov.mma.viya.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import mv.gov.mma.viya.model.MultiKeyHashMap;
import mv.gov.mma.viya.model.Sector;
import mv.gov.mma.viya.model.page.VTimeSeries;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.repository.DataBankRepository;
import mv.gov.mma.viya.repository.UpdatesRepository;

import org.threeten.bp.OffsetDateTime;

public class SectorViewModel extends AndroidViewModel {


    private static final String TAG = "SectorViewModel";


    private UpdatesRepository updatesRepository;

    private DataBankRepository dataBankRepository;

    private Sector sector;

    /**
     * Number of points asked for in every time-series request; it is passed as the length argument
     * of the repository's getDataSeries.
     */
    private static final int TS_LENGTH = 24;


    public SectorViewModel(@NonNull Application application, UpdatesRepository updatesRepository,
                           DataBankRepository dataBankRepository,  Sector sector) {
        super(application);

        this.updatesRepository = updatesRepository;

        this.dataBankRepository = dataBankRepository;

        this.sector = sector;

        // Every time-series lookup in getDataSeries reads and writes this map, so it must exist
        // before any call.
        timeSeriesCache = new MultiKeyHashMap<>();


    }

    private LiveData<Payload<ResList>> cachedUpdates = null;

    public LiveData<Payload<ResList>> getUpdates(){

        if (cachedUpdates != null
                && cachedUpdates.getValue() != null
                && (Payload.Status.LOADING.equals(cachedUpdates.getValue().status)
                || Payload.Status.SUCCESS.equals(cachedUpdates.getValue().status)
               )
            ) return this.cachedUpdates;

        // The sector is the one fixed at construction, so the single cached updates entry always
        // belongs to that sector.
        return this.cachedUpdates = updatesRepository.getUpdates(sector);
    }


    /**
     * Keyed by id and end date together, so one series asked for with two maxDate values holds two
     * separate entries; entries are only ever added or overwritten, so the map lives as long as
     * the ViewModel.
     */
    private final MultiKeyHashMap<Long, OffsetDateTime, LiveData<Payload<VTimeSeries>>> timeSeriesCache;


    public LiveData<Payload<VTimeSeries>> getTimeSeries(long tsId, OffsetDateTime maxDate){
        // "ts" is the cluster name passed to the repository for time series; this is the only
        // caller of getDataSeries.
        return getDataSeries(tsId, "ts", maxDate);
    }


    private LiveData<Payload<VTimeSeries>> getDataSeries(final long id, final String cluster, final OffsetDateTime maxDate) {

        LiveData<Payload<VTimeSeries>> live = timeSeriesCache.get(id, maxDate);

        // A null value, or any status other than LOADING or SUCCESS, falls through, and the put
        // below overwrites that entry, so a failed series is fetched again on the next call.
        if (live != null &&
                live.getValue() != null &&
                (live.getValue().status.equals(Payload.Status.LOADING) ||
                        live.getValue().status.equals(Payload.Status.SUCCESS))) {
            Log.i(TAG, "SectorViewModel: VTimeSeries "+id+" -> Using cache");

            return timeSeriesCache.get(id, maxDate);
        }

        Log.i(TAG, "SectorViewModel: VTimeSeries "+id+" -> Fetching from server");

        LiveData<Payload<VTimeSeries>> data = dataBankRepository.getDataSeries(id, cluster, maxDate, TS_LENGTH);

        // The entry is stored before the repository has posted a value, so a call arriving before
        // then sees a null value and starts a second fetch.
        timeSeriesCache.put(id, maxDate, data);

        return data;
    }


    /**
     * create ignores the requested class and always returns a SectorViewModel for the sector given
     * here.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final Sector sector;
        private final UpdatesRepository updatesRepository;
        private final DataBankRepository dataBankRepository;

        public Factory(@NonNull Application application, Sector sector) {

            this.application = application;
            this.sector = sector;
            this.updatesRepository = UpdatesRepository.getInstance(application);

            this.dataBankRepository = DataBankRepository.getInstance(application);

        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new SectorViewModel(application, updatesRepository, dataBankRepository, sector);
        }
    }





}
