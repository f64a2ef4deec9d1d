/*
 * Wraps the publication button layout, whose root view is itself the MaterialButton, so there are
 * no children to look up. inflate adds the inflated button to the parent only when asked, and bind
 * just casts the given view.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import mv.gov.mma.viya.R;

/**
 * Binding for publication_item_button. button and getRoot return the same MaterialButton.
 */
public final class PublicationItemButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton button;

  private PublicationItemButtonBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicationItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicationItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent true needs a non-null parent, which then
    // gets the view through addView.
    View root = inflater.inflate(R.layout.publication_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicationItemButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id lookup, so the root must be a MaterialButton or this cast throws
    // ClassCastException.
    MaterialButton button = (MaterialButton) rootView;

    return new PublicationItemButtonBinding((MaterialButton) rootView, button);
  }
}
