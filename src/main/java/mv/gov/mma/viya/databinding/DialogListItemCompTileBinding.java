/*
 * Binds the dialog_list_item_comp_tile layout, whose root is a ScrollView, and exposes its
 * radio_button child as a MyCheckBox. The only missing-view failure possible is for that one id.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.MyCheckBox;

public final class DialogListItemCompTileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MyCheckBox radioButton;

  private DialogListItemCompTileBinding(@NonNull ScrollView rootView,
      @NonNull MyCheckBox radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListItemCompTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListItemCompTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only; with attachToParent true, the parent
    // must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.dialog_list_item_comp_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListItemCompTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only radio_button is searched, so a failure here always reports that id.
    missingId: {
      id = R.id.radio_button;
      MyCheckBox radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type throws ClassCastException here, after
      // the check box was already found.
      return new DialogListItemCompTileBinding((ScrollView) rootView, radioButton);
    }
    // Reached only when the radio_button lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
