/*
 * Wraps the table column layout, whose root is itself a RecyclerView, so both fields refer to the
 * same view. inflate inflates unattached and adds the view to the parent only on request, and bind
 * does no id lookups and just casts.
 */
package mv.gov.mma.viya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import mv.gov.mma.viya.R;

/**
 * Binding for table_column. columnRecyclerView and getRoot return the same RecyclerView.
 */
public final class TableColumnBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView columnRecyclerView;

  private TableColumnBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView columnRecyclerView) {
    this.rootView = rootView;
    this.columnRecyclerView = columnRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static TableColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.table_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableColumnBinding bind(@NonNull View rootView) {
    // An explicit check, so a null root fails with a message naming rootView even though the
    // parameter is annotated NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a RecyclerView, or this cast throws ClassCastException.
    RecyclerView columnRecyclerView = (RecyclerView) rootView;

    return new TableColumnBinding((RecyclerView) rootView, columnRecyclerView);
  }
}
