/*
 * Supplies do-nothing start and completion hooks and a call that returns null, so subclasses
 * override only what they need.
 */
package mv.gov.mma.viya.ui.util.concurrent;

public abstract class BackgroundTask<R> implements CustomCallable<R> {
    @Override
    public void onTaskStart() { }

    @Override
    public R call() throws Exception {
        return null;
    }

    @Override
    public void onTaskComplete(R result) { }
}
