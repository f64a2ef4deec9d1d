/*
 * Wraps the data series header layout, a ConstraintLayout root that holds nine required child
 * views. These are text views for the value, its unit, its date and a separator; the popChange and
 * yoyChange texts with their two direction arrow images; and a history indicator image. inflate
 * builds the tree from the layout resource and bind looks up each child by ID. The private
 * constructor stores them, so every field of a returned binding is non-null.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

public final class DataSeriesHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView historyIndicator;

  @NonNull
  public final TextView popChange;

  @NonNull
  public final ImageView popDirectionArrow;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueDate;

  @NonNull
  public final TextView valueUnit;

  @NonNull
  public final TextView valueUnitDateSeparator;

  @NonNull
  public final TextView yoyChange;

  @NonNull
  public final ImageView yoyDirectionArrow;

  /**
   * Receives views already found and cast by bind and does no checks of its own.
   */
  private DataSeriesHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView historyIndicator, @NonNull TextView popChange,
      @NonNull ImageView popDirectionArrow, @NonNull TextView value, @NonNull TextView valueDate,
      @NonNull TextView valueUnit, @NonNull TextView valueUnitDateSeparator,
      @NonNull TextView yoyChange, @NonNull ImageView yoyDirectionArrow) {
    this.rootView = rootView;
    this.historyIndicator = historyIndicator;
    this.popChange = popChange;
    this.popDirectionArrow = popDirectionArrow;
    this.value = value;
    this.valueDate = valueDate;
    this.valueUnit = valueUnit;
    this.valueUnitDateSeparator = valueUnitDateSeparator;
    this.yoyChange = yoyChange;
    this.yoyDirectionArrow = yoyDirectionArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataSeriesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataSeriesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation through addView when attachToParent is true, so parent
    // must be non-null then; otherwise parent only supplies layout params.
    View root = inflater.inflate(R.layout.data_series_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataSeriesHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order from history_indicator to yoy_direction_arrow, and a break
    // leaves id at the first missing one; if value and yoy_change are both absent, the error names
    // value.
    missingId: {
      id = R.id.history_indicator;
      // A child found under this ID but of another view type fails the cast with
      // ClassCastException and never reaches the missing-view path.
      ImageView historyIndicator = (ImageView) rootView.findViewById(id);
      if (historyIndicator == null) {
        break missingId;
      }

      id = R.id.pop_change;
      TextView popChange = (TextView) rootView.findViewById(id);
      if (popChange == null) {
        break missingId;
      }

      id = R.id.pop_direction_arrow;
      ImageView popDirectionArrow = (ImageView) rootView.findViewById(id);
      if (popDirectionArrow == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = (TextView) rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_date;
      TextView valueDate = (TextView) rootView.findViewById(id);
      if (valueDate == null) {
        break missingId;
      }

      id = R.id.value_unit;
      TextView valueUnit = (TextView) rootView.findViewById(id);
      if (valueUnit == null) {
        break missingId;
      }

      id = R.id.value_unit_date_separator;
      TextView valueUnitDateSeparator = (TextView) rootView.findViewById(id);
      if (valueUnitDateSeparator == null) {
        break missingId;
      }

      id = R.id.yoy_change;
      TextView yoyChange = (TextView) rootView.findViewById(id);
      if (yoyChange == null) {
        break missingId;
      }

      id = R.id.yoy_direction_arrow;
      ImageView yoyDirectionArrow = (ImageView) rootView.findViewById(id);
      if (yoyDirectionArrow == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; it is cast only after all nine lookups
      // succeed.
      return new DataSeriesHeaderBinding((ConstraintLayout) rootView, historyIndicator, popChange,
          popDirectionArrow, value, valueDate, valueUnit, valueUnitDateSeparator, yoyChange,
          yoyDirectionArrow);
    }
    // getResourceName turns the stored integer ID into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
