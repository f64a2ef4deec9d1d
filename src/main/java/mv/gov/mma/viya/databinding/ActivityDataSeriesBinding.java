/*
 * Holds typed references to the toolbar views of the activity_data_series layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child by id and throws on the first one it cannot find, so every public field is
 * non-null once an instance exists.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.StateLayout;

public final class ActivityDataSeriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final StateLayout toolbarStateLayout;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityDataSeriesBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull StateLayout toolbarStateLayout, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarStateLayout = toolbarStateLayout;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_* attributes are not turned into LayoutParams, and
    // the tree comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the inflated root rather than the parent,
    // which bind needs; the parent's layout params are still applied.
    View root = inflater.inflate(R.layout.activity_data_series, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataSeriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the view currently being looked up, so a break reports the first missing
    // view in this order; a layout lacking only toolbar_subtitle stops at the third lookup and
    // names that id.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_state_layout;
      StateLayout toolbarStateLayout = rootView.findViewById(R.id.toolbar_state_layout);
      if (toolbarStateLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = rootView.findViewById(R.id.toolbar_subtitle);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ActivityDataSeriesBinding((LinearLayout) rootView, toolbar, toolbarStateLayout,
          toolbarSubtitle, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
