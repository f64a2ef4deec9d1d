/*
 * Wraps the chart layout, whose root view is itself the CombinedChart, so the binding exposes that
 * one view twice: as getRoot() and as chart. Callers either use one of the inflate overloads,
 * which both end in bind, or hand a view they already have straight to bind.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.CombinedChart;

import mv.gov.mma.viya.R;

public final class FragmentDataSeriesChartBinding implements ViewBinding {
  @NonNull
  private final CombinedChart rootView;

  @NonNull
  public final CombinedChart chart;

  private FragmentDataSeriesChartBinding(@NonNull CombinedChart rootView,
      @NonNull CombinedChart chart) {
    this.rootView = rootView;
    this.chart = chart;
  }

  @Override
  @NonNull
  public CombinedChart getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataSeriesChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataSeriesChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it, with
    // attaching left to the addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_series_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataSeriesChartBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CombinedChart chart = (CombinedChart) rootView;

    return new FragmentDataSeriesChartBinding((CombinedChart) rootView, chart);
  }
}
