/*
 * Binds the dialog_list_item_value_tile layout, a LinearLayout root with a single MyCheckBox under
 * the radio_button id. bind returns the holder when that child exists and otherwise throws a
 * NullPointerException naming it.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.MyCheckBox;

public final class DialogListItemValueTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyCheckBox radioButton;

  private DialogListItemValueTileBinding(@NonNull LinearLayout rootView,
      @NonNull MyCheckBox radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListItemValueTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListItemValueTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is not attached by the inflater; the separate addView keeps the inflated
    // root as the value passed to bind.
    View root = inflater.inflate(R.layout.dialog_list_item_value_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListItemValueTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before the only lookup, so the error path always names radio_button.
    missingId: {
      id = R.id.radio_button;
      MyCheckBox radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new DialogListItemValueTileBinding((LinearLayout) rootView, radioButton);
    }
    // Turns the numeric id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
