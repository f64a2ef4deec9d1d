/*
 * Binds the list_resource_data_value_card_fw layout, whose root is a MaterialCardView. The same
 * object is both the root and the cardView field.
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

public final class ListResourceDataValueCardFwBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  private ListResourceDataValueCardFwBinding(@NonNull MaterialCardView rootView,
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
  public static ListResourceDataValueCardFwBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListResourceDataValueCardFwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached through addView only if attachToParent is true. That case
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_resource_data_value_card_fw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListResourceDataValueCardFwBinding bind(@NonNull View rootView) {
    // Apart from this null check, bind performs only the cast. A root that is not a
    // MaterialCardView throws ClassCastException, since no IDs are resolved.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialCardView cardView = (MaterialCardView) rootView;

    return new ListResourceDataValueCardFwBinding((MaterialCardView) rootView, cardView);
  }
}
