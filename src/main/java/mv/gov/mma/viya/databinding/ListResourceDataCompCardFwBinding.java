/*
 * Binds the list_resource_data_comp_card_fw layout, whose root is a MaterialCardView. That same
 * instance is returned by getRoot and stored in cardView.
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

public final class ListResourceDataCompCardFwBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  private ListResourceDataCompCardFwBinding(@NonNull MaterialCardView rootView,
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
  public static ListResourceDataCompCardFwBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is created detached and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListResourceDataCompCardFwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only on request. A true attachToParent with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.list_resource_data_comp_card_fw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListResourceDataCompCardFwBinding bind(@NonNull View rootView) {
    // No child IDs are looked up, so this null check and the cast are the only validation. A
    // non-MaterialCardView root throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialCardView cardView = (MaterialCardView) rootView;

    return new ListResourceDataCompCardFwBinding((MaterialCardView) rootView, cardView);
  }
}
