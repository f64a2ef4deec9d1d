/*
 * Wraps state_loading, a FrameLayout root containing foreground and shimmer image views and a
 * ShimmerFrameLayout. Here the ShimmerFrameLayout is a descendant found by ID, not the root. bind
 * checks foreground, loading_animation and shimmer in that order and throws on the first one
 * missing. The two inflate overloads differ only in whether a parent supplies layout params and
 * receives the root.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import mv.gov.mma.viya.R;

public final class StateLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView foreground;

  /**
   * A descendant of the root, so this and getRoot() return different views.
   */
  @NonNull
  public final ShimmerFrameLayout loadingAnimation;

  @NonNull
  public final ImageView shimmer;

  private StateLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView foreground,
      @NonNull ShimmerFrameLayout loadingAnimation, @NonNull ImageView shimmer) {
    this.rootView = rootView;
    this.foreground = foreground;
    this.loadingAnimation = loadingAnimation;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false so that bind receives the FrameLayout. When attachToParent
   * is true, parent must be non-null for addView.
   */
  @NonNull
  public static StateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being sought, so a break reports it. For example, if loading_animation is
    // missing, foreground has already passed and shimmer is never checked.
    missingId: {
      id = R.id.foreground;
      ImageView foreground = rootView.findViewById(id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      ShimmerFrameLayout loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ImageView shimmer = rootView.findViewById(id);
      if (shimmer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a FrameLayout.
      return new StateLoadingBinding((FrameLayout) rootView, foreground, loadingAnimation, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
