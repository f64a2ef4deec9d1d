/*
 * Wraps the pie chart placeholder layout, a LinearLayout root that holds an image view with ID
 * chart_placeholder. inflate builds the tree from the layout resource and bind finds the image
 * view inside it, so a binding exists only when that child is present.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

public final class ChartPieSnippetPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chartPlaceholder;

  private ChartPieSnippetPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chartPlaceholder) {
    this.rootView = rootView;
    this.chartPlaceholder = chartPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartPieSnippetPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartPieSnippetPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_pie_snippet_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartPieSnippetPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so the code after the block knows which view was missing when
    // the break is taken.
    missingId: {
      id = R.id.chart_placeholder;
      ImageView chartPlaceholder = (ImageView) rootView.findViewById(id);
      if (chartPlaceholder == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails with ClassCastException at this
      // cast.
      return new ChartPieSnippetPlaceholderBinding((LinearLayout) rootView, chartPlaceholder);
    }
    // Reached only through the break; the numeric ID becomes its resource name in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
