/*
 * Wraps the chart pager layout, a LinearLayout root that holds a ViewPager2 and a DotsIndicator
 * from the dots indicator library. inflate creates the tree from the layout resource and bind
 * finds both children by ID. If a child is absent, bind throws a NullPointerException naming it.
 * The fields are set once in the private constructor.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import mv.gov.mma.viya.R;

public final class DataSeriesChartViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 chartViewPager;

  @NonNull
  public final DotsIndicator dotsIndicator;

  private DataSeriesChartViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 chartViewPager, @NonNull DotsIndicator dotsIndicator) {
    this.rootView = rootView;
    this.chartViewPager = chartViewPager;
    this.dotsIndicator = dotsIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataSeriesChartViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataSeriesChartViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while inflating; the view is attached afterwards only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.data_series_chart_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataSeriesChartViewpagerBinding bind(@NonNull View rootView) {
    int id;
    // The pager is looked up before the indicator, so when both are absent the error names
    // chart_view_pager; id always holds the ID of the lookup that failed.
    missingId: {
      id = R.id.chart_view_pager;
      ViewPager2 chartViewPager = (ViewPager2) rootView.findViewById(id);
      if (chartViewPager == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = (DotsIndicator) rootView.findViewById(id);
      if (dotsIndicator == null) {
        break missingId;
      }

      return new DataSeriesChartViewpagerBinding((LinearLayout) rootView, chartViewPager,
          dotsIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
