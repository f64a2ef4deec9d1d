/*
 * Binds the state_loading_snippet_dialog layout: a FrameLayout root with foreground and shimmer
 * image views. bind checks foreground, then takes the root itself as loadingAnimation, then checks
 * shimmer. The holder therefore exposes the root twice, once through getRoot() and once as
 * loadingAnimation, typed here as a plain FrameLayout.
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

import mv.gov.mma.viya.R;

public final class StateLoadingSnippetDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView foreground;

  /**
   * The same object as rootView, typed FrameLayout rather than a shimmer container.
   */
  @NonNull
  public final FrameLayout loadingAnimation;

  @NonNull
  public final ImageView shimmer;

  private StateLoadingSnippetDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView foreground, @NonNull FrameLayout loadingAnimation,
      @NonNull ImageView shimmer) {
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
  public static StateLoadingSnippetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated detached so that bind receives the FrameLayout root, then added to parent only if
   * requested; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static StateLoadingSnippetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_loading_snippet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateLoadingSnippetDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being sought, so a break reports it. For example, a layout lacking
    // shimmer passes foreground and then names shimmer.
    missingId: {
      id = R.id.foreground;
      ImageView foreground = rootView.findViewById(id);
      if (foreground == null) {
        break missingId;
      }

      // The cast does not change id. A non-FrameLayout root throws ClassCastException here, after
      // foreground has been found.
      FrameLayout loadingAnimation = (FrameLayout) rootView;

      id = R.id.shimmer;
      ImageView shimmer = rootView.findViewById(id);
      if (shimmer == null) {
        break missingId;
      }

      return new StateLoadingSnippetDialogBinding((FrameLayout) rootView, foreground,
          loadingAnimation, shimmer);
    }
    // Reached only through a break; id is the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
