package mv.gov.mma.viya.ui.util.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a task's call() on a background thread, with onTaskStart before it and onTaskComplete after
 * it on the main thread. A call that throws completes with null.
 */
public class TaskRunner {
    private static final String TAG = "TaskRunner";
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public <R> void executeAsync(CustomCallable<R> callable) {
        callable.onTaskStart();
        EXECUTOR.execute(() -> {
            R result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                Log.e(TAG, "executeAsync: ", e);
            }
            final R finalResult = result;
            handler.post(() -> callable.onTaskComplete(finalResult));
        });
    }
}
