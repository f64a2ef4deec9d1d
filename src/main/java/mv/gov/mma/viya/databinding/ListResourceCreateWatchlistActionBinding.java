/*
 * Binds the list_resource_create_watchlist_action layout, a ConstraintLayout root holding an
 * ImageButton and a title TextView. inflate builds the view detached, adds it to parent only when
 * asked, and delegates to bind. bind is also the entry point for views that were inflated
 * elsewhere.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

public final class ListResourceCreateWatchlistActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final TextView title;

  private ListResourceCreateWatchlistActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton button, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListResourceCreateWatchlistActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListResourceCreateWatchlistActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the root is added by hand below. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_resource_create_watchlist_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListResourceCreateWatchlistActionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go button, then title, and id keeps the last ID tried. So when title alone is
    // absent, the exception message ends with id/title.
    missingId: {
      id = R.id.button;
      ImageButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type throws ClassCastException.
      return new ListResourceCreateWatchlistActionBinding((ConstraintLayout) rootView, button,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
