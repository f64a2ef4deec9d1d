/*
 * Binds the data-series composition layout, whose root is a StateLayout, by looking up nine child
 * views by ID and holding them, with the root, in public final fields. inflate builds the view
 * hierarchy and passes it to bind, and bind also works on a view inflated elsewhere. bind fails
 * fast: if any required view is absent it throws before a binding exists, so every field of a
 * constructed instance is non-null.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.LegendFormTextView;
import mv.gov.mma.viya.widget.StateLayout;

public final class FragmentDataSeriesCompositionBinding implements ViewBinding {
  @NonNull
  private final StateLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Same object as the root: bind casts rootView instead of searching for it, so this field and
   * getRoot() are one StateLayout.
   */
  @NonNull
  public final StateLayout containerStateLayout;

  @NonNull
  public final TextView figure;

  @NonNull
  public final LegendFormTextView legend;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView percent;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final StateLayout pieChartStateLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  private FragmentDataSeriesCompositionBinding(@NonNull StateLayout rootView,
      @NonNull ConstraintLayout container, @NonNull StateLayout containerStateLayout,
      @NonNull TextView figure, @NonNull LegendFormTextView legend, @NonNull TextView name,
      @NonNull TextView percent, @NonNull PieChart pieChart,
      @NonNull StateLayout pieChartStateLayout, @NonNull TextView title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.container = container;
    this.containerStateLayout = containerStateLayout;
    this.figure = figure;
    this.legend = legend;
    this.name = name;
    this.percent = percent;
    this.pieChart = pieChart;
    this.pieChartStateLayout = pieChartStateLayout;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataSeriesCompositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataSeriesCompositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true requires a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_data_series_composition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataSeriesCompositionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id and breaks out of this labeled block on null, so the
    // code after the block knows which view was missing. Lookups run in this order, and only the
    // first missing one is reported.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a StateLayout throws
      // ClassCastException here, after the container check has passed.
      StateLayout containerStateLayout = (StateLayout) rootView;

      id = R.id.figure;
      TextView figure = rootView.findViewById(id);
      if (figure == null) {
        break missingId;
      }

      id = R.id.legend;
      LegendFormTextView legend = rootView.findViewById(id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = rootView.findViewById(id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChart pieChart = rootView.findViewById(id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.pie_chart_state_layout;
      StateLayout pieChartStateLayout = rootView.findViewById(id);
      if (pieChartStateLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      return new FragmentDataSeriesCompositionBinding((StateLayout) rootView, container,
          containerStateLayout, figure, legend, name, percent, pieChart, pieChartStateLayout, title,
          unit);
    }
    // getResourceName turns the numeric ID into a package:id/entry name, so a missing unit view
    // yields a message ending in id/unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
