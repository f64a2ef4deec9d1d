/*
 * Binds the dialog_data_snip_selection layout, whose root is a ScrollView, to seven child views: a
 * divider, a RecyclerView, a StateLayout, three check boxes and a title. Callers inflate through
 * either inflate method or pass an existing view to bind. bind searches for each id in turn and
 * either returns a holder with every field set or throws naming the first id not found.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.StateLayout;

public final class DialogDataSnipSelectionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as a plain View, so a view of any class under the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final CheckBox switch1;

  @NonNull
  public final CheckBox switch2;

  @NonNull
  public final CheckBox switch3;

  @NonNull
  public final TextView title;

  private DialogDataSnipSelectionBinding(@NonNull ScrollView rootView, @NonNull View divider,
      @NonNull RecyclerView recyclerView, @NonNull StateLayout stateLayout,
      @NonNull CheckBox switch1, @NonNull CheckBox switch2, @NonNull CheckBox switch3,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataSnipSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataSnipSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; when attachToParent is true the view is added next, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_data_snip_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataSnipSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup writes its id first, so a break exits with the id of the view found missing.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      // The three check boxes are found by the ids switch1, switch2 and switch3, in that order.
      id = R.id.switch1;
      CheckBox switch1 = rootView.findViewById(id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch2;
      CheckBox switch2 = rootView.findViewById(id);
      if (switch2 == null) {
        break missingId;
      }

      id = R.id.switch3;
      CheckBox switch3 = rootView.findViewById(id);
      if (switch3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all seven lookups have succeeded.
      return new DialogDataSnipSelectionBinding((ScrollView) rootView, divider, recyclerView,
          stateLayout, switch1, switch2, switch3, title);
    }
    // Builds the message from the resource name of the failed id, e.g. one ending in id/divider if
    // that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
