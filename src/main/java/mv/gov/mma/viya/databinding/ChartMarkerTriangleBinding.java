/*
 * Wraps the triangle chart marker layout, a single image view exposed both through getRoot and as
 * the marker field, which are the same object. inflate creates the view from the layout resource
 * and passes it to bind. bind can also wrap a view that is already inflated.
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

public final class ChartMarkerTriangleBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView marker;

  private ChartMarkerTriangleBinding(@NonNull ImageView rootView, @NonNull ImageView marker) {
    this.rootView = rootView;
    this.marker = marker;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartMarkerTriangleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartMarkerTriangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; addView runs when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.chart_marker_triangle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartMarkerTriangleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView marker = (ImageView) rootView;

    return new ChartMarkerTriangleBinding((ImageView) rootView, marker);
  }
}
