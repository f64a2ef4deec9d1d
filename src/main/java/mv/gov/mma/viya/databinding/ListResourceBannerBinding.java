/*
 * Binds the list_resource_banner layout, a ConstraintLayout holding a Button and two TextViews,
 * text and title, to final fields. The inflate overloads inflate the layout detached, optionally
 * add the root to parent, and then pass it to bind. bind resolves each child by ID and throws if
 * any one is missing.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

public final class ListResourceBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private ListResourceBannerBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListResourceBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListResourceBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply layout params, and addView attaches the root
    // only on request. parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_resource_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListResourceBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each findViewById, so on a break it identifies the first view not found.
    // Checks run button, text, title; if both text and title are missing, only text is reported.
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ListResourceBannerBinding((ConstraintLayout) rootView, button, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
