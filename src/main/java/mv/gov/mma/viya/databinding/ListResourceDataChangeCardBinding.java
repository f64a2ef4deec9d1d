/*
 * Binds the list_resource_data_change_card layout, whose root is a MaterialCardView. That single
 * view is exposed both through getRoot and as cardView.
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

public final class ListResourceDataChangeCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  private ListResourceDataChangeCardBinding(@NonNull MaterialCardView rootView,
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
  public static ListResourceDataChangeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root gets no parent-derived layout params and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListResourceDataChangeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent supplying layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_resource_data_change_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListResourceDataChangeCardBinding bind(@NonNull View rootView) {
    // bind does no ID lookup; it only rejects null and casts. A root of any class other than
    // MaterialCardView fails with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialCardView cardView = (MaterialCardView) rootView;

    return new ListResourceDataChangeCardBinding((MaterialCardView) rootView, cardView);
  }
}
