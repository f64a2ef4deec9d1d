/*
 * Wraps the data table layout: a LinearLayout root that contains a RecyclerView and a TextView
 * with ID text. Get it with inflate, which inflates the layout resource and then binds it, or with
 * bind on an existing tree. Both children must be present, or bind throws a NullPointerException
 * naming the missing one.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

public final class DataSeriesDataTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView tableRecyclerView;

  @NonNull
  public final TextView text;

  private DataSeriesDataTableBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView tableRecyclerView, @NonNull TextView text) {
    this.rootView = rootView;
    this.tableRecyclerView = tableRecyclerView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataSeriesDataTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataSeriesDataTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.data_series_data_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataSeriesDataTableBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view it was looking for; the recycler view is checked first.
    missingId: {
      id = R.id.table_recycler_view;
      RecyclerView tableRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (tableRecyclerView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is of
      // another type.
      return new DataSeriesDataTableBinding((LinearLayout) rootView, tableRecyclerView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
