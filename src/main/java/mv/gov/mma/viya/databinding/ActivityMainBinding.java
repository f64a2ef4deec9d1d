/*
 * Holds typed references to the main screen's views: a DrawerLayout root with a navigation drawer,
 * a bottom navigation bar, and a toolbar holding a title, a subtitle, a search button and a
 * dropdown text input inside a TextInputLayout. The inflate overloads produce the view tree, and
 * bind resolves each view by id. Every id except the drawer itself is looked up and null-checked,
 * and bind throws on the first one missing. The root doubles as the drawer, so rootView and
 * drawerLayout refer to the same object.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.MyAutoCompleteTextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Same object as rootView; it is kept as a separate field so callers can reach the drawer by
   * name.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarContent;

  @NonNull
  public final MyAutoCompleteTextView toolbarDropdownInput;

  @NonNull
  public final TextInputLayout toolbarDropdownInputLayout;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navigationView, @NonNull ImageButton searchButton,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarContent,
      @NonNull MyAutoCompleteTextView toolbarDropdownInput,
      @NonNull TextInputLayout toolbarDropdownInputLayout, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.searchButton = searchButton;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
    this.toolbarDropdownInput = toolbarDropdownInput;
    this.toolbarDropdownInputLayout = toolbarDropdownInputLayout;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the inflated root as the return value; with true,
    // LayoutInflater would return the parent and the DrawerLayout cast in bind would fail.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order sets which id is reported when several are absent; for example, a layout
    // missing both search_button and toolbar_title reports search_button.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = rootView.findViewById(R.id.bottom_navigation);
      if (bottomNavigation == null) {
        break missingId;
      }

      // The drawer is the root itself, so it is cast rather than searched for and gets no id
      // check; a root of another type throws ClassCastException before any later lookup runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_view;
      NavigationView navigationView = rootView.findViewById(R.id.navigation_view);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageButton searchButton = rootView.findViewById(R.id.search_button);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      ConstraintLayout toolbarContent = rootView.findViewById(R.id.toolbar_content);
      if (toolbarContent == null) {
        break missingId;
      }

      id = R.id.toolbar_dropdown_input;
      // The generic findViewById casts at the assignment, so a plain AutoCompleteTextView carrying
      // this id would throw ClassCastException rather than the missing-id NullPointerException.
      MyAutoCompleteTextView toolbarDropdownInput = rootView.findViewById(R.id.toolbar_dropdown_input);
      if (toolbarDropdownInput == null) {
        break missingId;
      }

      id = R.id.toolbar_dropdown_input_layout;
      TextInputLayout toolbarDropdownInputLayout = rootView.findViewById(R.id.toolbar_dropdown_input_layout);
      if (toolbarDropdownInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = rootView.findViewById(R.id.toolbar_subtitle);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again here for the private field; it is the same object already held in
      // drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, bottomNavigation, drawerLayout,
          navigationView, searchButton, toolbar, toolbarContent, toolbarDropdownInput,
          toolbarDropdownInputLayout, toolbarSubtitle, toolbarTitle);
    }
    // Runs only when a lookup broke out of the labelled block, with id still holding the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
