/*
 * Binds the list_resource_data_value_card layout, whose root is a MaterialCardView. That single
 * view is exposed through getRoot and as cardView.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import mv.gov.mma.viya.R;

public final class ListResourceDataValueCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  private ListResourceDataValueCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListResourceDataValueCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListResourceDataValueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent only shaping layout params. It is added through
    // addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_resource_data_value_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListResourceDataValueCardBinding bind(@NonNull View rootView) {
    // bind searches no child IDs; it rejects null and then casts. Any root that is not a
    // MaterialCardView fails with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialCardView cardView = (MaterialCardView) rootView;

    return new ListResourceDataValueCardBinding((MaterialCardView) rootView, cardView);
  }
}
