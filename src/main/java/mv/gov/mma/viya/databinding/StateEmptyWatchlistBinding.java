/*
 * Wraps the state_empty_watchlist layout so callers reach its floating action button, image and
 * three text views through typed fields instead of repeated lookups. Either inflate overload
 * builds the view tree and passes its root to bind, which finds each child by ID and constructs
 * the holder. Callers may also call bind directly on a tree inflated elsewhere. Every field is
 * final, so one instance always refers to the same views.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import mv.gov.mma.viya.R;

public final class StateEmptyWatchlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to make an instance, and every field it receives has already
   * been checked for null.
   */
  private StateEmptyWatchlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton button, @NonNull ImageView image, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.text1 = text1;
    this.text2 = text2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static StateEmptyWatchlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach false, so LayoutInflater returns the layout's own
   * root rather than the parent, which is what bind needs. The root is added afterwards only when
   * attachToParent is true, and in that case parent must be non-null or addView throws.
   */
  @NonNull
  public static StateEmptyWatchlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_empty_watchlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateEmptyWatchlistBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id holding the first
    // missing view in check order. For example, if both image and title are absent, the error
    // names image.
    missingId: {
      id = R.id.button;
      FloatingActionButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new StateEmptyWatchlistBinding((ConstraintLayout) rootView, button, image, text1,
          text2, title);
    }
    // Reached only through a break; the resource name, in package:id/name form, becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
