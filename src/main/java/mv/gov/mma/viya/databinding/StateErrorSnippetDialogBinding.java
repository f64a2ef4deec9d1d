/*
 * Exposes the state_error_snippet_dialog layout's image and text views on a ConstraintLayout root.
 * inflate creates the tree and calls bind, which checks image and then text. If either is absent,
 * bind throws a NullPointerException carrying that view's resource name; otherwise it returns a
 * holder whose fields never change.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

public final class StateErrorSnippetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  /**
   * Private, so an instance can only come from bind, with both children found.
   */
  private StateErrorSnippetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateErrorSnippetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated detached so that the returned view is the layout root; a true attachToParent adds it
   * to parent, which must then be non-null.
   */
  @NonNull
  public static StateErrorSnippetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_error_snippet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateErrorSnippetDialogBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each findViewById lets a single error path after the block report
    // whichever view was missing. For example, a missing image stops the checks before text is
    // looked up.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new StateErrorSnippetDialogBinding((ConstraintLayout) rootView, image, text);
    }
    // Only a break reaches here, so id names the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
