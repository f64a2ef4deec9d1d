package mv.gov.mma.viya.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import java.util.ArrayList;
import java.util.List;

import mv.gov.mma.viya.R;

/**
 * Shows one of its states at a time: 0 the content (its children from the layout), 1 loading,
 * 2 error, 3 empty, 4 offline, and any other state given a view with setViewForState. The views of
 * states 1 to 4 come from the loadingView, errorView, emptyView and offlineView attributes; loading,
 * error and offline have defaults. A transition, when set, animates each change.
 */
public class StateLayout extends FrameLayout {
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_OFFLINE = 4;

    private final SparseArray<View> stateViews = new SparseArray<>();
    private final List<View> contentViews = new ArrayList<>();
    private final int[] stateLayouts = new int[5];
    private int state = STATE_CONTENT;
    private Transition transition;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateLayout);
        stateLayouts[STATE_LOADING] = a.getResourceId(R.styleable.StateLayout_loadingView, R.layout.state_loading);
        stateLayouts[STATE_ERROR] = a.getResourceId(R.styleable.StateLayout_errorView, R.layout.state_error);
        stateLayouts[STATE_EMPTY] = a.getResourceId(R.styleable.StateLayout_emptyView, 0);
        stateLayouts[STATE_OFFLINE] = a.getResourceId(R.styleable.StateLayout_offlineView, R.layout.state_offline);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) contentViews.add(getChildAt(i));
        for (int s = STATE_LOADING; s <= STATE_OFFLINE; s++) {
            if (stateLayouts[s] != 0) setViewForState(s, stateLayouts[s]);
        }
    }

    /** Inflates the layout as the view of the state, in place of any it had. */
    public void setViewForState(int state, @LayoutRes int layout) {
        View old = stateViews.get(state);
        if (old != null) removeView(old);
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        view.setVisibility(state == this.state ? VISIBLE : GONE);
        stateViews.put(state, view);
        addView(view);
    }

    /** The view of a state other than the content, or null. */
    @Nullable
    public View getView(int state) {
        return stateViews.get(state);
    }

    public int getState() {
        return state;
    }

    public void setTransition(@Nullable Transition transition) {
        this.transition = transition;
    }

    /** Shows the state; one that has no view throws. */
    public void setState(int state) {
        if (state != STATE_CONTENT && stateViews.get(state) == null) {
            throw new IllegalArgumentException("StateLayout has no view for state " + state);
        }
        if (transition != null && isLaidOut()) TransitionManager.beginDelayedTransition(this, transition);
        this.state = state;
        for (View content : contentViews) content.setVisibility(state == STATE_CONTENT ? VISIBLE : GONE);
        for (int i = 0; i < stateViews.size(); i++) {
            stateViews.valueAt(i).setVisibility(stateViews.keyAt(i) == state ? VISIBLE : GONE);
        }
    }

    /** Shows the state when it has a view; otherwise the current state stays. */
    public void setStateSafely(int state) {
        if (state == STATE_CONTENT || stateViews.get(state) != null) setState(state);
    }
}
