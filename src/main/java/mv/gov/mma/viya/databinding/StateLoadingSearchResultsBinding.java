/*
 * Wraps state_loading_search_results: a ScrollView root with a ShimmerFrameLayout descendant
 * exposed as loadingAnimation. Both inflate overloads hand the inflated root to bind. bind makes a
 * single lookup and throws a NullPointerException with the resource name if it fails.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import mv.gov.mma.viya.R;

public final class StateLoadingSearchResultsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by ID under the root, so unlike getRoot() it is a distinct view inside the scroll
   * container.
   */
  @NonNull
  public final ShimmerFrameLayout loadingAnimation;

  private StateLoadingSearchResultsBinding(@NonNull ScrollView rootView,
      @NonNull ShimmerFrameLayout loadingAnimation) {
    this.rootView = rootView;
    this.loadingAnimation = loadingAnimation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StateLoadingSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is forced false so that bind gets the ScrollView. When attachToParent is true, the root
   * is added to parent, which must then be non-null.
   */
  @NonNull
  public static StateLoadingSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_loading_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateLoadingSearchResultsBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, any break always reports loading_animation.
    missingId: {
      id = R.id.loading_animation;
      ShimmerFrameLayout loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ScrollView.
      return new StateLoadingSearchResultsBinding((ScrollView) rootView, loadingAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
