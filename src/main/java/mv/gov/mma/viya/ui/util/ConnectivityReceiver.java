/*
 * Reports the device's network type to a callback while a lifecycle owner is resumed. The
 * constructor registers the object as a lifecycle observer. On resume it registers itself for
 * connectivity broadcasts on the given context, on pause it unregisters, and on destroy it drops
 * its context and callback. Each broadcast is turned into one of the status constants by
 * getConnectivityStatus, which callers can also use directly without an instance.
 */
package mv.gov.mma.viya.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.IntDef;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class ConnectivityReceiver extends BroadcastReceiver implements LifecycleObserver {

    /**
     * Restricts annotated ints to the four status constants, so lint can flag other values passed
     * to or returned from the callback.
     */
    @IntDef({TYPE_NOT_CONNECTED, TYPE_WIFI, TYPE_MOBILE, TYPE_UNKNOWN})
    public @interface ConnectionStatus {
    }

    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * Returned when the connectivity service or the active network's capabilities cannot be read,
     * as distinct from having no network.
     */
    public static final int TYPE_UNKNOWN = -1;

    private ConnectivityCallback callback;
    private Context observer;

    /**
     * Registration and unregistration both go through the context passed here, not through the
     * owner.
     */
    public ConnectivityReceiver(LifecycleOwner owner, Context observer, ConnectivityCallback callback) {
        this.observer = observer;
        this.callback = callback;
        owner.getLifecycle().addObserver(this);
    }

    public interface ConnectivityCallback {
        void onConnectivityChange(@ConnectionStatus int status);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The status is recomputed from the current system state on each broadcast rather than
        // read from the intent's extras.
        callback.onConnectivityChange(getConnectivityStatus(context));
    }

    public static @ConnectionStatus
    int getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return TYPE_UNKNOWN;
        // getActiveNetwork and NetworkCapabilities need API 23, so older devices take the
        // NetworkInfo path. Both give NOT_CONNECTED when there is no active network.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork == null) return TYPE_NOT_CONNECTED;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        } else {
            Network activeNetwork = manager.getActiveNetwork();
            if (activeNetwork == null) return TYPE_NOT_CONNECTED;
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities == null) return TYPE_UNKNOWN;
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                return TYPE_WIFI;

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                return TYPE_MOBILE;
        }
        // Reached when there is an active network whose type or transport is neither Wi-Fi nor
        // mobile/cellular, e.g. Ethernet, so such networks are reported as not connected.
        return TYPE_NOT_CONNECTED;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        // Registered on every resume and removed on every pause, so broadcasts reach the callback
        // between those two events.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        observer.registerReceiver(this, filter);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        observer.unregisterReceiver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Clearing both references lets the context and callback be collected after the owner is
        // destroyed; the receiver is already unregistered by then, since ON_PAUSE always precedes
        // ON_DESTROY.
        observer = null;
        callback = null;
    }


}
