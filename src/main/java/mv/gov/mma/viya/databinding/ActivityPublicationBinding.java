/*
 * Holds typed references to the publication screen's views under a CoordinatorLayout root: an app
 * bar with a collapsing toolbar and background image, a cover image, text fields for title, issue,
 * date and body text, and two RecyclerViews for attributes and buttons. There is also a
 * StateLayout, a shadow view and a ConstraintLayout Barrier. Both inflate overloads end in bind,
 * which resolves all fifteen ids in a fixed order and throws naming the first one it cannot find.
 * Because of that check, any instance that is returned has all fields set.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.StateLayout;

public final class ActivityPublicationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView attributeRecyclerView;

  /**
   * A Barrier is a ConstraintLayout helper rather than a drawn view, yet bind still requires it
   * like any other id.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RecyclerView buttonRecyclerView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView date;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView issue;

  /**
   * Typed as plain View, so any View subclass with this id satisfies the lookup.
   */
  @NonNull
  public final View shadowView;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackground;

  @NonNull
  public final LinearLayout toolbarContent;

  private ActivityPublicationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView attributeRecyclerView,
      @NonNull Barrier barrier, @NonNull RecyclerView buttonRecyclerView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView date,
      @NonNull ShapeableImageView image, @NonNull TextView issue, @NonNull View shadowView,
      @NonNull StateLayout stateLayout, @NonNull TextView text, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBackground,
      @NonNull LinearLayout toolbarContent) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.attributeRecyclerView = attributeRecyclerView;
    this.barrier = barrier;
    this.buttonRecyclerView = buttonRecyclerView;
    this.collapsingToolbar = collapsingToolbar;
    this.date = date;
    this.image = image;
    this.issue = issue;
    this.shadowView = shadowView;
    this.stateLayout = stateLayout;
    this.text = text;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBackground = toolbarBackground;
    this.toolbarContent = toolbarContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout_* attributes produce no LayoutParams and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the CoordinatorLayout root itself; attaching here would
    // return the parent and break the cast in bind.
    View root = inflater.inflate(R.layout.activity_publication, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, because addView is called on
      // it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the current lookup, so the first absent view in this order is the one reported; if
    // both date and title were missing, the message would name date, because date is checked sixth
    // and title twelfth.
    missingId: {
      id = R.id.app_bar_layout;
      // findViewById searches depth-first and returns the first match, so if two descendants share
      // an id, only the first one found is bound.
      AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.attribute_recycler_view;
      RecyclerView attributeRecyclerView = rootView.findViewById(R.id.attribute_recycler_view);
      if (attributeRecyclerView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_recycler_view;
      RecyclerView buttonRecyclerView = rootView.findViewById(R.id.button_recycler_view);
      if (buttonRecyclerView == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(R.id.collapsingToolbar);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(R.id.date);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      // The generic findViewById casts at the assignment; a plain ImageView with this id throws
      // ClassCastException instead of the missing-id error.
      ShapeableImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.issue;
      TextView issue = rootView.findViewById(R.id.issue);
      if (issue == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = rootView.findViewById(R.id.shadow_view);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = rootView.findViewById(R.id.state_layout);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(R.id.text);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup runs from the root, so the toolbar is found wherever it sits, for example
      // inside the collapsing toolbar.
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_background;
      ImageView toolbarBackground = rootView.findViewById(R.id.toolbar_background);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      LinearLayout toolbarContent = rootView.findViewById(R.id.toolbar_content);
      if (toolbarContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityPublicationBinding((CoordinatorLayout) rootView, appBarLayout,
          attributeRecyclerView, barrier, buttonRecyclerView, collapsingToolbar, date, image, issue,
          shadowView, stateLayout, text, title, toolbar, toolbarBackground, toolbarContent);
    }
    // Reached only by a break, with id still set to the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
