/*
 * Binds the watchlist wizard screen's toolbar, its title and a divider to typed fields under a
 * CoordinatorLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * confirms each id is present before constructing, so a returned instance never holds null fields.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

public final class ActivityWatchlistWizardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityWatchlistWizardBinding(@NonNull CoordinatorLayout rootView, @NonNull View divider,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchlistWizardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree whose root gets no LayoutParams from the XML, because no parent is
    // given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchlistWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is the layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_watchlist_wizard, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchlistWizardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order divider, toolbar, toolbar_title decides which id is reported; if all three are
    // missing, the message names divider.
    missingId: {
      id = R.id.divider;
      // Typed as plain View, so any view class carrying this id is accepted.
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityWatchlistWizardBinding((CoordinatorLayout) rootView, divider, toolbar,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
