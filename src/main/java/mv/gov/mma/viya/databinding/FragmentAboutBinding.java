/*
 * Binds the fragment_about layout, a ConstraintLayout root holding the app_name, description and
 * version text views and a ShapeableImageView. Either inflate method ends in bind, which finds the
 * four children by id in a fixed order and throws naming the first absent one. A returned holder
 * therefore always has every field set.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import mv.gov.mma.viya.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView description;

  @NonNull
  public final ShapeableImageView shapeableImageView;

  @NonNull
  public final TextView version;

  private FragmentAboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull TextView description, @NonNull ShapeableImageView shapeableImageView,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.appName = appName;
    this.description = description;
    this.shapeableImageView = shapeableImageView;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order app_name, description, shapeableImageView, version, and id always
    // holds the one in progress, so a break reports the earliest missing view.
    missingId: {
      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.shapeableImageView;
      ShapeableImageView shapeableImageView = rootView.findViewById(id);
      if (shapeableImageView == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four children were found and throws
      // ClassCastException for any other root type.
      return new FragmentAboutBinding((ConstraintLayout) rootView, appName, description,
          shapeableImageView, version);
    }
    // Converts the failed id to its resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
