/*
 * Binds the state_loading_data_series placeholder layout, whose root is a ShimmerFrameLayout.
 * Inside it are chart, value, change, arrow, caption and text views plus two guidelines. bind
 * looks up thirteen descendant IDs in a fixed order and uses the root itself as loadingAnimation,
 * so the root and that field are one object. Both inflate overloads funnel into bind, and any
 * missing ID ends in a NullPointerException naming it.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import mv.gov.mma.viya.R;

public final class StateLoadingDataSeriesBinding implements ViewBinding {
  /**
   * The same object as loadingAnimation; both come from casting the view passed to bind.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView chart;

  /**
   * Several fields are typed as plain View, so using them as anything more specific needs a cast
   * at the call site.
   */
  @NonNull
  public final View divider1;

  /**
   * findViewById searches the whole subtree, so these guidelines are found however deeply they sit
   * under the root.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Not looked up by ID: bind assigns the root here, so changing this view's shimmer state changes
   * the root's.
   */
  @NonNull
  public final ShimmerFrameLayout loadingAnimation;

  @NonNull
  public final View popChange;

  @NonNull
  public final ImageView popDirectionArrow;

  @NonNull
  public final View text1;

  @NonNull
  public final View text2;

  @NonNull
  public final View text3;

  @NonNull
  public final TextView value;

  @NonNull
  public final View valueCaption;

  @NonNull
  public final View yoyChange;

  @NonNull
  public final ImageView yoyDirectionArrow;

  /**
   * Private; only bind calls it, after all thirteen lookups have succeeded.
   */
  private StateLoadingDataSeriesBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ImageView chart, @NonNull View divider1, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ShimmerFrameLayout loadingAnimation,
      @NonNull View popChange, @NonNull ImageView popDirectionArrow, @NonNull View text1,
      @NonNull View text2, @NonNull View text3, @NonNull TextView value,
      @NonNull View valueCaption, @NonNull View yoyChange, @NonNull ImageView yoyDirectionArrow) {
    this.rootView = rootView;
    this.chart = chart;
    this.divider1 = divider1;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.loadingAnimation = loadingAnimation;
    this.popChange = popChange;
    this.popDirectionArrow = popDirectionArrow;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.value = value;
    this.valueCaption = valueCaption;
    this.yoyChange = yoyChange;
    this.yoyDirectionArrow = yoyDirectionArrow;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateLoadingDataSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that bind gets the ShimmerFrameLayout root and not the parent. Attaching
   * happens afterwards and needs a non-null parent.
   */
  @NonNull
  public static StateLoadingDataSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.state_loading_data_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateLoadingDataSeriesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor order, and id is set before each one. If both value and
    // yoy_change were absent, value is reached first and is the one reported.
    missingId: {
      id = R.id.chart;
      ImageView chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      // A cast rather than a lookup, so id is not touched. A root of the wrong type throws
      // ClassCastException here, but only if the four earlier lookups succeeded. For example, a
      // FrameLayout root without chart reports chart, while one with all four views fails on this
      // cast.
      ShimmerFrameLayout loadingAnimation = (ShimmerFrameLayout) rootView;

      id = R.id.pop_change;
      View popChange = rootView.findViewById(id);
      if (popChange == null) {
        break missingId;
      }

      id = R.id.pop_direction_arrow;
      ImageView popDirectionArrow = rootView.findViewById(id);
      if (popDirectionArrow == null) {
        break missingId;
      }

      id = R.id.text1;
      View text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      View text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      View text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_caption;
      View valueCaption = rootView.findViewById(id);
      if (valueCaption == null) {
        break missingId;
      }

      id = R.id.yoy_change;
      View yoyChange = rootView.findViewById(id);
      if (yoyChange == null) {
        break missingId;
      }

      id = R.id.yoy_direction_arrow;
      ImageView yoyDirectionArrow = rootView.findViewById(id);
      if (yoyDirectionArrow == null) {
        break missingId;
      }

      // Casts the same root a second time, so rootView and loadingAnimation hold the identical
      // reference.
      return new StateLoadingDataSeriesBinding((ShimmerFrameLayout) rootView, chart, divider1,
          guidelineEnd, guidelineStart, loadingAnimation, popChange, popDirectionArrow, text1,
          text2, text3, value, valueCaption, yoyChange, yoyDirectionArrow);
    }
    // Reached only through a break, with id holding the last ID assigned, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
