/*
 * Binds the onboarding screen's views (a ViewPager2, its dots indicator, and a bottom bar with a
 * next button) to typed fields. Unlike a detached inflate, the single inflate overload adds the
 * layout's views straight into a caller-supplied parent and binds that parent. As a result the
 * binding's root is the parent, and the lookups search everything under it.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.Objects;

import mv.gov.mma.viya.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container was passed in, not a view from this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final DotsIndicator viewPagerIndicator;

  private ActivityOnboardingBinding(@NonNull View rootView, @NonNull RelativeLayout bottomBar,
      @NonNull ImageButton next, @NonNull ViewPager2 viewPager,
      @NonNull DotsIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.next = next;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here; a null one fails at once with an NPE whose message is
    // "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent.
    inflater.inflate(R.layout.activity_onboarding, parent);
    // Binds the parent, not the inflated views, so findViewById may also match views the parent
    // already held with the same ids.
    return bind(parent);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks bottom_bar, next, view_pager and view_pager_indicator in that order, and reports the
    // first one missing.
    missingId: {
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = rootView.findViewById(R.id.bottom_bar);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = rootView.findViewById(R.id.next);
      if (next == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_indicator;
      DotsIndicator viewPagerIndicator = rootView.findViewById(R.id.view_pager_indicator);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // No cast is needed because the root is stored as a plain View.
      return new ActivityOnboardingBinding(rootView, bottomBar, next, viewPager,
          viewPagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
