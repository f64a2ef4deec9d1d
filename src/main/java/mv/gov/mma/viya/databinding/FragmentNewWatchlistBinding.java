/*
 * Binds the new-watchlist form layout, whose root is a StateLayout, to typed fields. These cover
 * an app bar, a floating action button, name and description text inputs, color and notification
 * rows with their toggles, two guidelines and a RecyclerView. Either inflate overload creates the
 * hierarchy and delegates to bind, which performs twenty ID lookups in a fixed order and throws on
 * the first one that finds nothing. The constructor is private and only reached after every lookup
 * succeeds, so each public field is non-null and fixed for the binding's life. The root doubles as
 * the stateLayout field.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.StateLayout;

public final class FragmentNewWatchlistBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot(); the public stateLayout field refers to the same
   * object.
   */
  @NonNull
  private final StateLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FloatingActionButton button;

  /**
   * Typed only as View, so a view of any class under this ID binds; the same holds for
   * notificationDivider.
   */
  @NonNull
  public final View colorDivider;

  @NonNull
  public final TextView colorText;

  @NonNull
  public final TextView colorTitle;

  @NonNull
  public final ImageView colorToggle;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Both guideline references are required by bind, so removing either guide from the layout makes
   * binding throw.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView indicatorTitle;

  /**
   * Text inputs come as pairs: the TextInputLayout wrapper and, for list name and description, the
   * TextInputEditText that holds the typed text. indicatorTitleInput has no edit-text field of its
   * own here.
   */
  @NonNull
  public final TextInputLayout indicatorTitleInput;

  @NonNull
  public final TextInputLayout listDescriptionInput;

  @NonNull
  public final TextInputEditText listDescriptionTextEdit;

  @NonNull
  public final TextInputLayout listNameInput;

  @NonNull
  public final TextInputEditText listNameTextEdit;

  @NonNull
  public final View notificationDivider;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final SwitchMaterial notificationToggle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * Private so that only bind, after all checks pass, can create an instance. The argument order
   * must match the call at the end of bind, since several parameters share a type and a swap would
   * still compile.
   */
  private FragmentNewWatchlistBinding(@NonNull StateLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FloatingActionButton button,
      @NonNull View colorDivider, @NonNull TextView colorText, @NonNull TextView colorTitle,
      @NonNull ImageView colorToggle, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull TextView indicatorTitle, @NonNull TextInputLayout indicatorTitleInput,
      @NonNull TextInputLayout listDescriptionInput,
      @NonNull TextInputEditText listDescriptionTextEdit, @NonNull TextInputLayout listNameInput,
      @NonNull TextInputEditText listNameTextEdit, @NonNull View notificationDivider,
      @NonNull TextView notificationText, @NonNull TextView notificationTitle,
      @NonNull SwitchMaterial notificationToggle, @NonNull RecyclerView recyclerView,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.button = button;
    this.colorDivider = colorDivider;
    this.colorText = colorText;
    this.colorTitle = colorTitle;
    this.colorToggle = colorToggle;
    this.coordinatorLayout = coordinatorLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.indicatorTitle = indicatorTitle;
    this.indicatorTitleInput = indicatorTitleInput;
    this.listDescriptionInput = listDescriptionInput;
    this.listDescriptionTextEdit = listDescriptionTextEdit;
    this.listNameInput = listNameInput;
    this.listNameTextEdit = listNameTextEdit;
    this.notificationDivider = notificationDivider;
    this.notificationText = notificationText;
    this.notificationTitle = notificationTitle;
    this.notificationToggle = notificationToggle;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewWatchlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewWatchlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflated layout params fit it, with attachToRoot false; addView
    // below attaches only when asked, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_new_watchlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so inflate and a direct bind on an existing view produce the same
    // checked binding.
    return bind(root);
  }

  @NonNull
  public static FragmentNewWatchlistBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every lookup sets id before searching, and a null result breaks to the throw
    // below with that id. The message therefore names the first view, in this order, that is
    // missing.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button;
      FloatingActionButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.color_divider;
      // findViewById searches rootView and all its descendants, so a required view may sit at any
      // depth in the layout.
      View colorDivider = rootView.findViewById(id);
      if (colorDivider == null) {
        break missingId;
      }

      id = R.id.color_text;
      TextView colorText = rootView.findViewById(id);
      if (colorText == null) {
        break missingId;
      }

      id = R.id.color_title;
      TextView colorTitle = rootView.findViewById(id);
      if (colorTitle == null) {
        break missingId;
      }

      id = R.id.color_toggle;
      ImageView colorToggle = rootView.findViewById(id);
      if (colorToggle == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.indicator_title;
      TextView indicatorTitle = rootView.findViewById(id);
      if (indicatorTitle == null) {
        break missingId;
      }

      id = R.id.indicator_title_input;
      TextInputLayout indicatorTitleInput = rootView.findViewById(id);
      if (indicatorTitleInput == null) {
        break missingId;
      }

      id = R.id.list_description_input;
      TextInputLayout listDescriptionInput = rootView.findViewById(id);
      if (listDescriptionInput == null) {
        break missingId;
      }

      id = R.id.list_description_text_edit;
      TextInputEditText listDescriptionTextEdit = rootView.findViewById(id);
      if (listDescriptionTextEdit == null) {
        break missingId;
      }

      id = R.id.list_name_input;
      TextInputLayout listNameInput = rootView.findViewById(id);
      if (listNameInput == null) {
        break missingId;
      }

      id = R.id.list_name_text_edit;
      TextInputEditText listNameTextEdit = rootView.findViewById(id);
      if (listNameTextEdit == null) {
        break missingId;
      }

      id = R.id.notification_divider;
      View notificationDivider = rootView.findViewById(id);
      if (notificationDivider == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = rootView.findViewById(id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.notification_toggle;
      SwitchMaterial notificationToggle = rootView.findViewById(id);
      if (notificationToggle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast, not searched: the root must be a StateLayout, otherwise a ClassCastException is
      // thrown here even though every ID was found.
      StateLayout stateLayout = (StateLayout) rootView;

      // Twenty-two arguments: the root first, then the fields in constructor order, with the root
      // passed again as stateLayout.
      return new FragmentNewWatchlistBinding((StateLayout) rootView, appBarLayout, button,
          colorDivider, colorText, colorTitle, colorToggle, coordinatorLayout, guidelineEnd,
          guidelineStart, indicatorTitle, indicatorTitleInput, listDescriptionInput,
          listDescriptionTextEdit, listNameInput, listNameTextEdit, notificationDivider,
          notificationText, notificationTitle, notificationToggle, recyclerView, stateLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:id/entry string, such as one ending in id/list_name_text_edit when that field is
    // absent, and the NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
