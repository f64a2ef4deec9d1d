/*
 * Wraps a layout whose root is a single image view used as a bar chart placeholder. inflate
 * creates it from the layout resource and bind wraps an existing view. The only child reference,
 * chartPlaceholder, is the root itself.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

public final class ChartBarSnippetPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView chartPlaceholder;

  private ChartBarSnippetPlaceholderBinding(@NonNull ImageView rootView,
      @NonNull ImageView chartPlaceholder) {
    this.rootView = rootView;
    this.chartPlaceholder = chartPlaceholder;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartBarSnippetPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartBarSnippetPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view to parent afterwards only when asked, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.chart_bar_snippet_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartBarSnippetPlaceholderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is made because the root is the image view, so a root of another type fails here
    // with a ClassCastException.
    ImageView chartPlaceholder = (ImageView) rootView;

    return new ChartBarSnippetPlaceholderBinding((ImageView) rootView, chartPlaceholder);
  }
}
