package mv.gov.mma.viya.ui;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.Payload.Status;
import mv.gov.mma.viya.ui.util.ConnectivityReceiver;
import mv.gov.mma.viya.widget.StateLayout;

/**
 * A {@link Fragment} that implements a common primaryData loading and connectivity listening mechanism.
 * A single {@link StateLayout} should be set using {@link #setStateLayout(StateLayout)} method.
 * <p>
 * The states of the {@link StateLayout} are set in
 * {@link StateLayoutFragment#onPrimaryDataStatusChanged(Status, String, int)}.
 */
public abstract class StateLayoutFragment<T> extends Fragment implements Observer<Payload<?>>, ConnectivityReceiver.ConnectivityCallback {
    private static final String TAG = "StateLayoutFragment";
    private StateLayout stateLayout;
    private List<Status> statesChangeDisabledStatus = new ArrayList<>();

    /**
     * Starts listening for connectivity changes, bound to the view lifecycle.
     */
    @Override
    public void onStart() {
        super.onStart();
        // A new receiver on every start, bound to the view lifecycle so it ends with the view.
        // getViewLifecycleOwner throws if the fragment has no view.
        new ConnectivityReceiver(this.getViewLifecycleOwner(), requireContext(), this);
    }

    public void setStateLayout(StateLayout stateLayout) {
        this.stateLayout = stateLayout;
    }

    @Override
    public void onChanged(Payload<?> payload) {
        // Subclasses must call setStateLayout before observing any LiveData.
        if (stateLayout == null) {
            throw new IllegalStateException("StateLayout is null. Call StateLayoutFragment.setStateLayout() first!");
        }
        // Routes by the exact runtime class of the data, so a subclass of the primary class counts
        // as secondary. The data must be non-null.
        if (getPrimaryDataClass() == payload.data.getClass()) {
            // The status handler runs before the data handler, so subclasses can reset views
            // before new data fills them.
            onPrimaryDataStatusChanged(payload.status, payload.message, payload.responseCode);
            if (Status.SUCCESS.equals(payload.status)) {
                onPrimaryDataLoaded((T) payload.data);
            }
        } else {
        onSecondaryDataStatusChanged(payload.data.getClass(),payload.status, payload.message, payload.responseCode);
            if (Status.SUCCESS.equals(payload.status)) {
                onSecondaryDataLoaded(payload.data);
            }
        }
    }

    /**
     * Add a {@link Status} to be ignored when setting the {@link StateLayout} state.
     * This needs to be set before using {@link StateLayout#setStateSafely(int)}.
     */
    public void addStatesChangeDisabledStatus(Status status) {
        // Kept free of duplicates, so one remove call clears a status.
        if (!statesChangeDisabledStatus.contains(status)) {
            statesChangeDisabledStatus.add(status);
        }
    }

    /**
     * Remove a {@link Status} to be ignored when setting the {@link StateLayout} state.
     * This needs to be set before using {@link StateLayout#setStateSafely(int)}.
     */
    public void removeStatesChangeDisabledStatus(Status status) {
        statesChangeDisabledStatus.remove(status);
    }

    /**
     * Maps LOADING, SUCCESS, ERROR and NO_CONNECTIVITY to the loading, content, error and offline
     * states. Each change is skipped while its status is in the disabled list. Overrides must call
     * super to keep the state changes.
     */
    public void onPrimaryDataStatusChanged(Status status, String message, int responseCode) {
        String s = getClass().getSimpleName()
                + ",\nPrimary data (" + getPrimaryDataClass().getSimpleName() + ") status: " + status
                + ",\nmessage = " + message
                + ",\nresponseCode = " + responseCode;
        switch (status) {
            case LOADING:
                Log.w(TAG, s);
                if (!statesChangeDisabledStatus.contains(Status.LOADING)) {
                    stateLayout.setStateSafely(StateLayout.STATE_LOADING);
                }
                break;
            case SUCCESS:
                Log.i(TAG, s);
                if (!statesChangeDisabledStatus.contains(Status.SUCCESS)) {
                    stateLayout.setStateSafely(StateLayout.STATE_CONTENT);
                }
                break;
            case ERROR:
                Log.wtf(TAG, s);
                if (!statesChangeDisabledStatus.contains(Status.ERROR)) {
                    stateLayout.setStateSafely(StateLayout.STATE_ERROR);
                }
                break;
            case NO_CONNECTIVITY:
                Log.e(TAG, s);
                if (!statesChangeDisabledStatus.contains(Status.NO_CONNECTIVITY)) {
                    stateLayout.setStateSafely(StateLayout.STATE_OFFLINE);
                }
                break;
        }
    }

    public void onSecondaryDataStatusChanged(Class clazz, Status status, String message, int responseCode) {
        String s = getClass().getSimpleName()
                + ",\nSecondary data (" + clazz.getSimpleName() + ") status: " + status
                + ",\nmessage = " + message
                + ",\nresponseCode = " + responseCode;
        Log.i(TAG, s);
    }

    @Override
    public void onConnectivityChange(int connectionState) {
        // Unknown and not connected mean disconnected, wifi and mobile mean connected
        switch (connectionState) {
            // Values other than these four trigger no callback.
            case ConnectivityReceiver.TYPE_UNKNOWN:
            case ConnectivityReceiver.TYPE_NOT_CONNECTED:
                onConnectivityChange(false);
                break;
            case ConnectivityReceiver.TYPE_WIFI:
            case ConnectivityReceiver.TYPE_MOBILE:
                onConnectivityChange(true);
                break;
        }
    }

    public abstract void onConnectivityChange(boolean isConnected);

    public abstract Class<T> getPrimaryDataClass();

    public void onPrimaryDataLoaded(T primaryData) {}

    public void onSecondaryDataLoaded(Object secondaryData) {}
}
