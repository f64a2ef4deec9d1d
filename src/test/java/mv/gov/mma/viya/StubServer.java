package mv.gov.mma.viya;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.io.IOException;
import java.io.UncheckedIOException;

import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.ViyaApi;
import mv.gov.mma.viya.stub.StubApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one stand-in API server for the test run, with ViyaApi.BASE_URL pointed at it
 * before any repository is made, and a wait for a payload to leave LOADING.
 */
public final class StubServer {
    private static StubApiServer server;

    private StubServer() {
    }

    public static synchronized StubApiServer start() {
        if (server == null) {
            try {
                server = StubApiServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ViyaApi.BASE_URL = server.getBaseUrl();
        return server;
    }

    /** Runs the main looper until the live data holds a payload other than LOADING. */
    public static <T> Payload<T> await(LiveData<Payload<T>> liveData) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Payload<T> payload = liveData.getValue();
            if (payload != null && payload.status != Payload.Status.LOADING) return payload;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no answer within 10 s");
    }
}
