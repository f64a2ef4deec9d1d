/*
 * Binds the search layout: a ConstraintLayout root, also exposed as content, with a divider, a
 * guideline, a progress bar, a RecyclerView and a StateLayout child. inflate creates the hierarchy
 * and calls bind, which checks five IDs in order and throws naming the first missing one, so a
 * constructed binding has no null fields.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.StateLayout;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Here the StateLayout is a child found by ID, not the root, so it is a different object from
   * getRoot().
   */
  @NonNull
  public final StateLayout stateLayout;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull View divider, @NonNull Guideline guideline,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds layout params only; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
    // before the missing-ID checks start.
    ConstraintLayout content = (ConstraintLayout) rootView;

    int id;
    // A null lookup breaks out with id still set to the ID just searched, and the lines after the
    // block report it.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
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

      return new FragmentSearchBinding((ConstraintLayout) rootView, content, divider, guideline,
          progressBar, recyclerView, stateLayout);
    }
    // An absent progress bar, for example, produces a message ending in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
