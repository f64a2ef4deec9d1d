/*
 * Builds the view for one onboarding page from its zero-based index. newInstance stores the index
 * in the fragment arguments and onCreate reads it back. onCreateView uses it to pick a title, body
 * text and two images for indexes 0 to 3, or a plain colored view for any later index. The root is
 * tagged with the index so OnboardingActivity's page transformer can tell pages apart.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.ui.util.MeasurementUtils;
import mv.gov.mma.viya.ui.util.ThemeUtils;

/** A simple {@link Fragment} subclass. */
public class OnboardingPageFragment extends Fragment {

  private static final String ARG_POSITION = "ARG_POSITION";
  private int position;

  public OnboardingPageFragment() {
    // Required empty public constructor
  }

  /**
   * Passing the index through arguments lets the framework rebuild the fragment with its empty
   * constructor and still restore the index.
   */
  public static OnboardingPageFragment newInstance(int position) {
    OnboardingPageFragment fragment = new OnboardingPageFragment();
    // position is 0-based
    Bundle args = new Bundle();
    args.putInt(ARG_POSITION, position);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, position stays 0 and the first page's content is shown.
    if (getArguments() != null) {
      position = getArguments().getInt(ARG_POSITION);
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root;
    // Only indexes below 4 have entries in the lookup methods; their null and -1 defaults are not
    // reached from this branch.
    if (position < 4) {
      root = inflater.inflate(R.layout.fragment_onboarding_page, container, false);
      // With 48dp as the base, the content container gets 24dp sides and a 48dp top, and the body
      // text gets 48dp sides.
      int horizontalPadding =
          MeasurementUtils.dpToPx(48);

      {
        View view = root.findViewById(R.id.content_container);
        int halfPadding = horizontalPadding/2;
        view.setPadding(halfPadding,horizontalPadding,halfPadding,0);
      }
      {
        TextView titleView = root.findViewById(R.id.title);
        titleView.setText(getTitleText(position));
      }
      TextView bodyView = root.findViewById(R.id.text);
      {
        bodyView.setText(getBodyText(position));
      }
      // The body's bottom padding is the bottom bar height plus 32dp (48dp minus 16dp).
      bodyView.setPadding(horizontalPadding,0,horizontalPadding,
          getResources().getDimensionPixelOffset(R.dimen.onboarding_bottom_bar_height) + horizontalPadding
              - MeasurementUtils.dpToPx(16));
      {
        // -1 is the lookup methods' marker for no image, so the view is cleared instead of being
        // given an invalid resource id.
        if (getBackImageRes(position) == -1) {
          ((ImageView) root.findViewById(R.id.back_image)).setImageDrawable(null);
        } else {
          ((ImageView) root.findViewById(R.id.back_image)).setImageResource(getBackImageRes(position));
        }
      }
      {
        if (getFrontImageRes(position) == -1) {
          ((ImageView) root.findViewById(R.id.front_image)).setImageDrawable(null);
        } else {
          ((ImageView) root.findViewById(R.id.front_image)).setImageResource(getFrontImageRes(position));
        }
      }
    } else {
      // Any later index becomes a bare view filled with the theme's primary text color.
      root = new View(getActivity());
      root.setBackgroundColor(ThemeUtils.getPrimaryTextColor(requireContext()));
    }
    // ParallaxPageTransformer reads this tag back with an (int) cast, so it must stay an Integer.
    root.setTag(position);
    return root;
  }

  private String getTitleText(int position) {
    switch (position) {
      case 0:
        return getString(R.string.onboarding_1_title);
      case 1:
        return getString(R.string.onboarding_2_title);
      case 2:
        return getString(R.string.onboarding_3_title);
      case 3:
        return getString(R.string.onboarding_4_title);
      default:
        return null;
    }
  }

  private String getBodyText(int position) {
    switch (position) {
      case 0:
        return getString(R.string.onboarding_1_text);
      case 1:
        return getString(R.string.onboarding_2_text);
      case 2:
        return getString(R.string.onboarding_3_text);
      case 3:
        return getString(R.string.onboarding_4_text);
      default:
        return null;
    }
  }

  private int getBackImageRes(int position) {
    switch (position) {
      case 0:
        return R.drawable.onboarding1_background;
      case 1:
        return R.drawable.onboarding2_background;
      case 2:
        return R.drawable.onboarding3_background;
      case 3:
        return R.drawable.onboarding4_background;
      default:
        return -1;
    }
  }

  private int getFrontImageRes(int position) {
    switch (position) {
      case 0:
        return R.drawable.onboarding1_foreground;
      case 1:
        return R.drawable.onboarding2_foreground;
      case 2:
        return R.drawable.onboarding3_foreground;
      case 3:
        return R.drawable.onboarding4_foreground;
      default:
        return -1;
    }
  }
}
