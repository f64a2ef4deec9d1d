/*
 * Binds the list_resource_data_change_card_fw layout, whose root is a MaterialCardView. That same
 * view is exposed through getRoot and as the cardView field.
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

public final class ListResourceDataChangeCardFwBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  private ListResourceDataChangeCardFwBinding(@NonNull MaterialCardView rootView,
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
  public static ListResourceDataChangeCardFwBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListResourceDataChangeCardFwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true. In
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.list_resource_data_change_card_fw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListResourceDataChangeCardFwBinding bind(@NonNull View rootView) {
    // Null is the only case checked here. Any non-MaterialCardView root throws ClassCastException
    // at the cast, since no child IDs are searched.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialCardView cardView = (MaterialCardView) rootView;

    return new ListResourceDataChangeCardFwBinding((MaterialCardView) rootView, cardView);
  }
}
