/*
 * Runs a five-page swipe tutorial and records when the user finishes it, so it appears once per
 * onboarding revision. ScreenSlidePagerAdapter supplies one OnboardingPageFragment per index.
 * ParallaxPageTransformer shifts each page's images and the shared bottom bar as pages slide. A
 * page-change callback turns the pager transparent while the last page comes in. When scrolling
 * settles on the last page, ONBOARDING_VERSION is stored in the preference repository and the
 * activity closes; completedOnboarding compares the stored value with that constant.
 */
package mv.gov.mma.viya.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import mv.gov.mma.viya.App;
import mv.gov.mma.viya.R;
import mv.gov.mma.viya.ui.util.ThemeUtils;

public class OnboardingActivity extends AppCompatActivity {

  public static final String TAG = "OnboardingActivity";

  // Change 1 to 2 to present the onboarding screens again.
  // Any user who has not completed the nth revision should be presented with it.
  public static final int ONBOARDING_VERSION = 1;

  /**
   * Assigned in onCreate after the next button's listener is registered; the listener reads it
   * only on click, when it is already set.
   */
  private ViewPager2 viewPager;
  private View bottomBar;

  /**
   * Tracks the pager background so onPageScrolled sets a color only when the scroll crosses the
   * threshold, not on every scroll frame.
   */
  private boolean isOpaque = true;

  /**
   * NUM_PAGES is tied to other checks: OnboardingPageFragment gives real content only to indexes
   * below 4, and the transformer treats tags 3 and 4 specially, so a new count means updating
   * those too.
   */
  static class ScreenSlidePagerAdapter extends FragmentStateAdapter {
    final static int NUM_PAGES = 5;

    public ScreenSlidePagerAdapter(FragmentActivity fa) {
      super(fa);
    }

    @Override
    public Fragment createFragment(int position) {
      return OnboardingPageFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
      return NUM_PAGES;
    }
  }

  private class ParallaxPageTransformer implements ViewPager2.PageTransformer {
    private final DecelerateInterpolator interpolator = new DecelerateInterpolator(5f);
    private static final float PARALLAX_FACTOR = 0.80f;

    @Override
    public void transformPage(@NonNull View page, float position) {
      page.findViewById(R.id.title);
      page.findViewById(R.id.text);
      View frontView = page.findViewById(R.id.front_image);
      View backImageView = page.findViewById(R.id.back_image);
      if (position < -1) {
        page.setAlpha(0f);
      } else if (position <= 1) {
        int width = page.getWidth();
        ViewGroup vp = (ViewGroup) page;
        // Reads the Integer tag that OnboardingPageFragment puts on its root, found here as the
        // page's first child; an untagged child gives -1 and falls into the general handling.
        int id =
            vp.getChildAt(0).getTag() != null ? (int) vp.getChildAt(0).getTag() : -1;
        boolean lastScreen = id == 4;
        // On the last page, alpha equals position and the bar's translation is width*(position-1):
        // with width 1080 and position 0.5, alpha is 0.5 and the bar moves by -540, reaching -1080
        // at position 0.
        page.setAlpha(lastScreen ? position : 1f);
        if (lastScreen) {
          bottomBar.setTranslationX(width * (position - 1f));
        }
        // Worked example with width 900. At position -0.5, translationLeft is -150, the
        // interpolator gets max(0,-0.5)=0, the divisor is 0.8 and the front image moves -187.5. At
        // position 0.5, DecelerateInterpolator(5) gives 1-(0.5)^10 ≈ 0.999, the divisor is ≈1.0797
        // and the image moves ≈138.9.
        float translationLeft = width * position / 3;
        float scaleCoefficient = 0.27999997f * Math.min(1f, interpolator.getInterpolation(Math.max(0f, position)));
        float textTranslationLeft = translationLeft / (PARALLAX_FACTOR + scaleCoefficient);

        if (backImageView != null) {
          // Page 3 leaving to the left while the last page arrives moves its back image by 0.80 of
          // the offset and keeps it opaque. Otherwise the factor is 0.33 and alpha is
          // 1-|1.5·position|, e.g. 0.4 at position 0.4.
          boolean lastForeground = id == 3 && position < 0f;
          backImageView.setTranslationX(width * -position * (lastForeground ? 0.80f : 0.33f));
          backImageView.setAlpha(!lastForeground ? 1f - Math.abs(position * 1.5f) : 1f);
        }
        if (frontView != null) {
          frontView.setTranslationX(textTranslationLeft);
        }
      } else {
        page.setAlpha(0f);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_onboarding);

    bottomBar = findViewById(R.id.bottom_bar);

    ImageButton nextButton = findViewById(R.id.next);
    // Steps forward one page with smooth scrolling; landing on the last page leads to completion
    // through onPageScrollStateChanged.
    nextButton.setOnClickListener(
        view ->
            viewPager.setCurrentItem(
                viewPager.getCurrentItem() + 1, true));

    viewPager = findViewById(R.id.view_pager);
    viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    FragmentStateAdapter pagerAdapter = new ScreenSlidePagerAdapter(this);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setPageTransformer(new ParallaxPageTransformer());
    viewPager.registerOnPageChangeCallback(
        new ViewPager2.OnPageChangeCallback() {

          @Override
          public void onPageScrolled(
              int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // Make the pager transparent while moving onto the last page
            if (position + positionOffset > (ScreenSlidePagerAdapter.NUM_PAGES - 2)) {
              if (isOpaque) {
                viewPager.setBackgroundColor(Color.TRANSPARENT);
                isOpaque = false;
              }
            } else {
              if (!isOpaque) {
                viewPager.setBackgroundColor(
                    ThemeUtils.getColorSurface(OnboardingActivity.this));
                isOpaque = true;
              }
            }
          }

          @Override
          public void onPageSelected(int position) {
            super.onPageSelected(position);
          }

          @Override
          public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Completion needs the scroll to settle on index 4, so a drag that reaches the last
            // page and then returns does not count.
            if (state == ViewPager2.SCROLL_STATE_IDLE
                && viewPager.getCurrentItem() == (ScreenSlidePagerAdapter.NUM_PAGES - 1)) {
              setCompletedOnboarding();
              // This branch already requires the last page, so animation is 0 and the activity
              // closes with no transition animation.
              int animation = viewPager.getCurrentItem() == ScreenSlidePagerAdapter.NUM_PAGES - 1 ?
                  0 : android.R.anim.fade_out;
              finish();
              overridePendingTransition(0, animation);
            }
          }
        });

    DotsIndicator dotsIndicator = findViewById(R.id.view_pager_indicator);
    dotsIndicator.setViewPager2(viewPager);
  }

  @Override
  public void onBackPressed() {
    // Back on the first page leaves without recording completion, so completedOnboarding stays
    // false; on later pages it moves back one page instead.
    if (viewPager.getCurrentItem() == 0) {
      super.onBackPressed();
    } else {
      viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }
  }

  /**
   * Static function that determines if the user has completed the onboarding screens in the newest
   * version.
   *
   * @param context Application context.
   * @return True if the user has completed onboarding, false otherwise.
   */
  public static boolean completedOnboarding(Context context) {
    // The context's application must be App for the cast; e.g. a stored 1 against a constant
    // raised to 2 returns false.
    return ((App) context.getApplicationContext())
        .getPreferenceRepository()
        .getCompletedOnboardingVersion() >= ONBOARDING_VERSION;
  }

  private void setCompletedOnboarding() {
    ((App) getApplicationContext())
        .getPreferenceRepository()
        .setCompletedOnboardingVersion(ONBOARDING_VERSION);
  }
}
