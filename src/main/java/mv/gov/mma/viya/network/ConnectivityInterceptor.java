package mv.gov.mma.viya.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ConnectivityInterceptor implements Interceptor {

    private static final String TAG = ConnectivityInterceptor.class.getSimpleName();

    final ConnectivityManager connectivityManager;

    public ConnectivityInterceptor(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The check happens before the request is sent. ConnectivityException is an IOException,
        // so OkHttp reports it as an ordinary call failure.
        if (!isConnected()) {
            throw new ConnectivityException();
        }

        return chain.proceed(chain.request());
    }

    /**
     * isConnected performs a simple check to see if the device has any
     * form of network connection.
     *
     * It does not check whether the network itself reaches the internet,
     * classical examples can be an airport hotspot or an unconnected wiFi access point.
     */
    protected boolean isConnected() {

        final NetworkInfo i = connectivityManager.getActiveNetworkInfo();
        // Without an active network the info is null and this returns false. A network that is
        // still connecting counts as connected, so the request can still fail later.
        return i != null && i.isConnectedOrConnecting();

    }

    /**
     * The message is fixed and independent of why there is no network.
     */
    public static class ConnectivityException extends IOException {
        @Override
        public String getMessage() {
            return "No network available!";
        }
    }
}
