/*
 * Binds the state_loading_publication placeholder: a ShimmerFrameLayout root holding two attribute
 * label/value pairs, an image and four text lines. All of these are exposed as plain View. bind
 * looks up nine descendant IDs in order and takes the root itself as loadingAnimation, so the root
 * and that field are the same object. Any missing ID is reported by name through a
 * NullPointerException.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import mv.gov.mma.viya.R;

public final class StateLoadingPublicationBinding implements ViewBinding {
  /**
   * Shares its object with loadingAnimation, since both are set from the view given to bind.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View attr1Label;

  @NonNull
  public final View attr1Value;

  @NonNull
  public final View attr2Label;

  @NonNull
  public final View attr2Value;

  /**
   * Typed as View even though its ID is image, so any image-specific call needs a cast.
   */
  @NonNull
  public final View image;

  /**
   * Assigned from the root rather than found by ID; its shimmer state is the root's.
   */
  @NonNull
  public final ShimmerFrameLayout loadingAnimation;

  @NonNull
  public final View textLine1;

  @NonNull
  public final View textLine2;

  @NonNull
  public final View textLine3;

  @NonNull
  public final View textLine4;

  /**
   * Private, so instances exist only after bind has confirmed every lookup.
   */
  private StateLoadingPublicationBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View attr1Label, @NonNull View attr1Value, @NonNull View attr2Label,
      @NonNull View attr2Value, @NonNull View image,
      @NonNull ShimmerFrameLayout loadingAnimation, @NonNull View textLine1,
      @NonNull View textLine2, @NonNull View textLine3, @NonNull View textLine4) {
    this.rootView = rootView;
    this.attr1Label = attr1Label;
    this.attr1Value = attr1Value;
    this.attr2Label = attr2Label;
    this.attr2Value = attr2Value;
    this.image = image;
    this.loadingAnimation = loadingAnimation;
    this.textLine1 = textLine1;
    this.textLine2 = textLine2;
    this.textLine3 = textLine3;
    this.textLine4 = textLine4;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateLoadingPublicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching so that bind sees the ShimmerFrameLayout. It is added
   * to parent afterwards only on request, which requires a non-null parent.
   */
  @NonNull
  public static StateLoadingPublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_loading_publication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateLoadingPublicationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each findViewById, so a break names the first absent view. For example,
    // with attr2_value and text_line3 both missing, attr2_value is reported.
    missingId: {
      id = R.id.attr1_label;
      View attr1Label = rootView.findViewById(id);
      if (attr1Label == null) {
        break missingId;
      }

      id = R.id.attr1_value;
      View attr1Value = rootView.findViewById(id);
      if (attr1Value == null) {
        break missingId;
      }

      id = R.id.attr2_label;
      View attr2Label = rootView.findViewById(id);
      if (attr2Label == null) {
        break missingId;
      }

      id = R.id.attr2_value;
      View attr2Value = rootView.findViewById(id);
      if (attr2Value == null) {
        break missingId;
      }

      id = R.id.image;
      View image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root cast is the only step that does not update id. A root that is not a
      // ShimmerFrameLayout throws ClassCastException here, but only once the five earlier lookups
      // have passed.
      ShimmerFrameLayout loadingAnimation = (ShimmerFrameLayout) rootView;

      id = R.id.text_line1;
      View textLine1 = rootView.findViewById(id);
      if (textLine1 == null) {
        break missingId;
      }

      id = R.id.text_line2;
      View textLine2 = rootView.findViewById(id);
      if (textLine2 == null) {
        break missingId;
      }

      id = R.id.text_line3;
      View textLine3 = rootView.findViewById(id);
      if (textLine3 == null) {
        break missingId;
      }

      id = R.id.text_line4;
      View textLine4 = rootView.findViewById(id);
      if (textLine4 == null) {
        break missingId;
      }

      // Casts the root again for rootView, so two fields reference the one view.
      return new StateLoadingPublicationBinding((ShimmerFrameLayout) rootView, attr1Label,
          attr1Value, attr2Label, attr2Value, image, loadingAnimation, textLine1, textLine2,
          textLine3, textLine4);
    }
    // Only a break leads here, so id is the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
