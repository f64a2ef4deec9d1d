/*
 * Binds the events layout: a StateLayout root holding a CalendarView and a RecyclerView inside its
 * own StateLayout. inflate creates the hierarchy and hands it to bind, which looks up the three
 * child views by ID and throws naming the first absent one, so a returned binding has no null
 * fields.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kizitonwose.calendarview.CalendarView;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.StateLayout;

public final class FragmentEventsBinding implements ViewBinding {
  @NonNull
  private final StateLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateLayout recyclerViewStateLayout;

  /**
   * Not a child: bind assigns the root itself here, so stateLayout and getRoot() return the same
   * instance.
   */
  @NonNull
  public final StateLayout stateLayout;

  private FragmentEventsBinding(@NonNull StateLayout rootView,
      @NonNull CalendarView calendarView, @NonNull RecyclerView recyclerView,
      @NonNull StateLayout recyclerViewStateLayout, @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.recyclerView = recyclerView;
    this.recyclerViewStateLayout = recyclerViewStateLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached by the inflater; the explicit
    // addView below does that and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_state_layout;
      StateLayout recyclerViewStateLayout = rootView.findViewById(id);
      if (recyclerViewStateLayout == null) {
        break missingId;
      }

      StateLayout stateLayout = (StateLayout) rootView;

      return new FragmentEventsBinding((StateLayout) rootView, calendarView, recyclerView,
          recyclerViewStateLayout, stateLayout);
    }
    // When the list view is absent, for instance, the message ends in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
