/*
 * Binds the list_resource_add_action layout, whose root is itself the single ImageButton, so the
 * root and button are the same object.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

public final class ListResourceAddActionBinding implements ViewBinding {
  /**
   * Holds the same ImageButton as button and is what getRoot returns.
   */
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton button;

  private ListResourceAddActionBinding(@NonNull ImageButton rootView,
      @NonNull ImageButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ListResourceAddActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListResourceAddActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_resource_add_action, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListResourceAddActionBinding bind(@NonNull View rootView) {
    // No ID lookup happens here, and the null check is the only validation. A view that is not an
    // ImageButton fails at the cast below with ClassCastException rather than with a missing-ID
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageButton button = (ImageButton) rootView;

    return new ListResourceAddActionBinding((ImageButton) rootView, button);
  }
}
