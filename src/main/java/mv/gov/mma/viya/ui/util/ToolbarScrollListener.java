/*
 * Tells a toolbar when to raise its elevation, based on a RecyclerView's scroll position and
 * state. onScrolled keeps a running offset and a three-state flag so the callback fires only on
 * changes. onScrollStateChanged reports straight from the scroll state. The lifecycle observer
 * registered in the constructor resets the flag on pause, so the next scroll resends the current
 * state.
 */
package mv.gov.mma.viya.ui.util;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import mv.gov.mma.viya.ui.callback.ToolbarCallback;

public class ToolbarScrollListener extends RecyclerView.OnScrollListener implements
        LifecycleObserver {
    private static final String TAG = "ToolbarScrollListener";

    public static final int UNAVAILABLE = -1;
    public static final int ELEVATED = 0;
    public static final int NOT_ELEVATED = 1;

    @IntDef({
            UNAVAILABLE,
            ELEVATED,
            NOT_ELEVATED,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Elevation {}

    /**
     * The sum of every dy received. It is never reset, including on pause.
     */
    private int scrollY = 0;

    @Elevation
    private int elevation = UNAVAILABLE;

    private final ToolbarCallback toolbarCallback;

    public ToolbarScrollListener(ToolbarCallback toolbarCallback, LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
        this.toolbarCallback = toolbarCallback;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (toolbarCallback == null) return;

        // The toolbar is elevated during any drag or fling. Once idle, it stays elevated only if
        // the list can still scroll up, meaning it is not at the top. This path leaves elevation
        // unchanged.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            toolbarCallback.setElevateToolbar(true);
        } else {
            toolbarCallback.setElevateToolbar(recyclerView.canScrollVertically(-1));
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        scrollY += dy;

        if (toolbarCallback == null) return;

        // The callback fires only on transitions. In the UNAVAILABLE state it always makes one
        // call: true if scrollY > 0, otherwise false.
        if (elevation != ELEVATED && scrollY > 0) {
            toolbarCallback.setElevateToolbar(true);
            elevation = ELEVATED;
        } else if ((elevation == ELEVATED && scrollY <= 0) || elevation == UNAVAILABLE) {
            toolbarCallback.setElevateToolbar(false);
            elevation = NOT_ELEVATED;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause(){
        elevation = UNAVAILABLE;
    }
}
