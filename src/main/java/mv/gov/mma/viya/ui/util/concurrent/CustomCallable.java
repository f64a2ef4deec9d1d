/*
 * Adds to Callable a hook run before work starts and one that receives the finished result.
 */
package mv.gov.mma.viya.ui.util.concurrent;

import java.util.concurrent.Callable;

public interface CustomCallable<R> extends Callable<R> {
    void onTaskStart();

    void onTaskComplete(R result);
}
