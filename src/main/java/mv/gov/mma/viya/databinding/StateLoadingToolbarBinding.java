/*
 * Binds the state_loading_toolbar placeholder: a ShimmerFrameLayout root that also serves as
 * loadingAnimation, plus two plain View placeholders, text1 and text2. bind casts the root first
 * and then looks up both children in order. A missing child ends in a NullPointerException with
 * its resource name.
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

public final class StateLoadingToolbarBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Holds the same reference as rootView; both are set from the view passed to bind.
   */
  @NonNull
  public final ShimmerFrameLayout loadingAnimation;

  @NonNull
  public final View text1;

  @NonNull
  public final View text2;

  private StateLoadingToolbarBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout loadingAnimation, @NonNull View text1, @NonNull View text2) {
    this.rootView = rootView;
    this.loadingAnimation = loadingAnimation;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateLoadingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is always false during inflation so that bind sees the ShimmerFrameLayout. Attaching
   * afterwards requires a non-null parent.
   */
  @NonNull
  public static StateLoadingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_loading_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateLoadingToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before text1 or text2 is checked.
      ShimmerFrameLayout loadingAnimation = (ShimmerFrameLayout) rootView;

      // id is set just before each lookup, so a break names that view. For example, a layout
      // missing text1 reports text1 and never looks for text2.
      id = R.id.text1;
      View text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      View text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      return new StateLoadingToolbarBinding((ShimmerFrameLayout) rootView, loadingAnimation, text1,
          text2);
    }
    // Only a break reaches here, with id holding the ID that findViewById did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
