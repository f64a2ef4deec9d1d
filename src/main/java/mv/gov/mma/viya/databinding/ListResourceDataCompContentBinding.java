/*
 * Binds the list_resource_data_comp_content layout by inflating it into a required parent, which
 * then serves as the root. bind locates a PieChart, its StateLayout container, a
 * LegendFormTextView and two TextViews by ID. It stops with an exception at the first view it
 * cannot find.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.LegendFormTextView;
import mv.gov.mma.viya.widget.StateLayout;

public final class ListResourceDataCompContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PieChart chart;

  @NonNull
  public final StateLayout chartContainer;

  @NonNull
  public final LegendFormTextView legend;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ListResourceDataCompContentBinding(@NonNull View rootView, @NonNull PieChart chart,
      @NonNull StateLayout chartContainer, @NonNull LegendFormTextView legend,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartContainer = chartContainer;
    this.legend = legend;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListResourceDataCompContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since both the attaching inflate and the bind that
    // follows depend on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.list_resource_data_comp_content, parent);
    // Binding from parent means every lookup covers the whole subtree of parent, including any
    // children parent already had.
    return bind(parent);
  }

  @NonNull
  public static ListResourceDataCompContentBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is chart, chart_container, legend, subtitle, title, and id keeps the ID
    // being searched. For example, a missing legend yields a message ending in id/legend.
    missingId: {
      id = R.id.chart;
      PieChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chart_container;
      StateLayout chartContainer = rootView.findViewById(id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.legend;
      LegendFormTextView legend = rootView.findViewById(id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // No cast is applied to rootView, so the root may be any View.
      return new ListResourceDataCompContentBinding(rootView, chart, chartContainer, legend,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
