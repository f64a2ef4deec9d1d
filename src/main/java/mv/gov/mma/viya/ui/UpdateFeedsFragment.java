/*
 * Shows a tabbed pager of update feeds. onCreateView connects a ViewPager2 to UpdatePagerAdapter,
 * links the pager to the tab layout through TabLayoutMediator using labels from
 * UpdateFeed.fromPosition, and slides pages with SlidePageTransformer. The adapter makes page 0
 * the watchlist and pages 1 to 4 sector feeds, each themed from its UpdateFeed. The page count
 * comes from UpdateFeed.values().length, so that enum and the adapter's switch must stay in step.
 * The toolbar is updated only if the host activity implements ToolbarCallback, which onAttach
 * records before the view is built.
 */
package mv.gov.mma.viya.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentUpdateFeedsBinding;
import mv.gov.mma.viya.model.Sector;
import mv.gov.mma.viya.ui.callback.ToolbarCallback;
import mv.gov.mma.viya.ui.util.MeasurementUtils;

public class UpdateFeedsFragment extends Fragment {
    private ToolbarCallback toolbarCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stays null when the host does not implement the callback, and onCreateView then skips
        // the toolbar calls.
        if (context instanceof ToolbarCallback) this.toolbarCallback = (ToolbarCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentUpdateFeedsBinding binding = FragmentUpdateFeedsBinding.inflate(inflater, container, false);
        binding.viewPager.setAdapter(new UpdatePagerAdapter(getActivity()));
        binding.viewPager.setPageTransformer(new SlidePageTransformer());
        // The pager opens on the watchlist (page 0) when the launching intent carries updated
        // series IDs, otherwise on the first sector page (1). This runs after setAdapter so the
        // target page exists, and the false argument jumps there without a scroll animation.
        int start = requireActivity().getIntent().getSerializableExtra(WatchlistFragment.KEY_UPDATED_SERIES_IDS) != null
                ? 0
                : 1;
        binding.viewPager.setCurrentItem(start, false);

        // Disable overscroll
        View view = binding.viewPager.getChildAt(0);
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, and the
        // instanceof check turns this into a no-op if that layout differs.
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // attach() keeps the tab and pager selections in sync, and each tab's text is looked up by
        // its page position.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(getString(UpdateFeed.fromPosition(position).labelRes))
        ).attach();

        if (toolbarCallback != null) {
            toolbarCallback.setToolbarTitle(getString(R.string.main_toolbar_title_updates), null, true);
            toolbarCallback.setElevateToolbar(false);
        }

        return binding.getRoot();
    }

    public static class SlidePageTransformer implements ViewPager2.PageTransformer {
        private final DecelerateInterpolator gapInterpolator;

        public SlidePageTransformer() {
            super();
            gapInterpolator = new DecelerateInterpolator(2f);
        }

        /**
         * x is the page's offset from the current page: 0 is centred and ±1 is one page away.
         * Pages further away are hidden. Within range, intFactor maps x from [-1, 1] onto [0, 1],
         * and the decelerate curve (1-(1-t)^4) shapes the gap. For example, x = 0.5 gives t = 0.75
         * and a shift of about 48 × 0.996 × 0.5 ≈ 24 dp, while x = -0.5 gives t = 0.25 and about
         * -16 dp. At x = 1 the shift is 48 dp, and at x = -1 it is 0.
         */
        @Override
        public void transformPage(@NonNull View view, float x) {
            if (x < -1f) view.setAlpha(0f);               // [-Infinity, -1)
            else if (x <= 1f) {                               // [-1, 1]
                view.setAlpha(1f);
                // Apply an increasing distance between pages
                float intFactor = (1 + x) / 2;
                float interpolation = gapInterpolator.getInterpolation(intFactor);
                float translationX = MeasurementUtils.dpToPx(48) * interpolation * x;
                view.setTranslationX(translationX);
            } else view.setAlpha(0f);                       // (1, Infinity]
        }
    }

    private static class UpdatePagerAdapter extends FragmentStateAdapter {
        public UpdatePagerAdapter(FragmentActivity activity) { super(activity); }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The same position picks the UpdateFeed whose themeRes styles the sector page, so
            // enum order must match the switch below.
            UpdateFeed updateFeed = UpdateFeed.fromPosition(position);
            switch (position) {
                case 0:
                    return new WatchlistFragment();
                case 1:
                    return SectorUpdatesFragment.newInstance(Sector.REAL, updateFeed.themeRes);
                case 2:
                    return SectorUpdatesFragment.newInstance(Sector.FISCAL, updateFeed.themeRes);
                case 3:
                    return SectorUpdatesFragment.newInstance(Sector.MONETARY, updateFeed.themeRes);
                case 4:
                    return SectorUpdatesFragment.newInstance(Sector.EXTERNAL, updateFeed.themeRes);
                // Reached if UpdateFeed gains more than five values, because getItemCount would
                // then report positions the switch has no case for.
                default:
                    throw new RuntimeException("Unexpected position passed to " +
                            "UpdatePagerAdapter.createFragment(): " + position);
            }
        }

        @Override
        public int getItemCount() { return UpdateFeed.values().length; }

    }
}
