/*
 * Wraps the data_series_watchlist_chip_add layout, whose root is itself a MyChip. That same chip
 * is exposed both as the root and as chipAction. bind does no child lookups; it only checks for
 * null and casts.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.widget.MyChip;

public final class DataSeriesWatchlistChipAddBinding implements ViewBinding {
  @NonNull
  private final MyChip rootView;

  @NonNull
  public final MyChip chipAction;

  private DataSeriesWatchlistChipAddBinding(@NonNull MyChip rootView,
      @NonNull MyChip chipAction) {
    this.rootView = rootView;
    this.chipAction = chipAction;
  }

  @Override
  @NonNull
  public MyChip getRoot() {
    return rootView;
  }

  @NonNull
  public static DataSeriesWatchlistChipAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataSeriesWatchlistChipAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_series_watchlist_chip_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataSeriesWatchlistChipAddBinding bind(@NonNull View rootView) {
    // Guards against a null root despite the annotation, so the failure names the parameter
    // instead of surfacing as a later cast error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // chipAction is the root itself, so both fields refer to one object; a root that is not a
    // MyChip throws ClassCastException here.
    MyChip chipAction = (MyChip) rootView;

    return new DataSeriesWatchlistChipAddBinding((MyChip) rootView, chipAction);
  }
}
