/*
 * Shows the cells of a table Column in a RecyclerView. submitList(Column) hands the column's cells
 * to ListAdapter, which diffs them by cell id and by equals. getItemViewType sorts each cell into
 * one of four view types: NaN data cell, data cell, row label or column label. onCreateViewHolder
 * inflates one layout per type. CellViewHolder writes a formatted number or a label's text into
 * that layout, while NaN cells get a holder that binds nothing.
 */
package mv.gov.mma.viya.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.table.AbsCell;
import mv.gov.mma.viya.model.table.Column;
import mv.gov.mma.viya.model.table.DataCell;
import mv.gov.mma.viya.model.table.LabelCell;
import mv.gov.mma.viya.ui.format.DataSeriesValueFormatter;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Column}.
 */
public class ColumnAdapter extends ListAdapter<AbsCell, ColumnAdapter.AbsCellViewHolder> {
    private static final String TAG = "ColumnAdapter";
    public static final int VIEW_TYPE_DATA_CELL = 0;
    public static final int VIEW_TYPE_ROW_LABEL = 1;
    public static final int VIEW_TYPE_COLUMN_LABEL = 2;
    public static final int VIEW_TYPE_NAN_CELL = 3;
    /**
     * Turns a DataCell's double into display text in CellViewHolder.bind.
     */
    private final DataSeriesValueFormatter valueFormatter;
    private static final DiffUtil.ItemCallback<AbsCell> diffUtilCallback
            = new DiffUtil.ItemCallback<AbsCell>() {
        @Override
        public boolean areItemsTheSame(@NonNull AbsCell oldItem,
                                       @NonNull AbsCell newItem) {
            // Cells with equal ids count as the same item; equals then decides whether the row
            // needs rebinding.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull AbsCell oldItem,
                                          @NonNull AbsCell newItem) {
            return oldItem.equals(newItem);
        }
    };

    public void submitList(Column column) {
        if (column == null) {
            // The cast picks the list overload of submitList; a null list clears the adapter.
            submitList((ArrayList<AbsCell>) null);
        } else {
            submitList(column.getCells());
        }
    }

    public ColumnAdapter(DataSeriesValueFormatter valueFormatter) {
        super(diffUtilCallback);
        this.valueFormatter = valueFormatter;
    }

    @Override
    public int getItemViewType(int position) {
        AbsCell cell = getItem(position);
        if (cell instanceof DataCell) {
            // NaN values get their own type so they use the table_nan_cell layout and show no
            // text.
            return Double.isNaN(((DataCell)cell).getData()) ? VIEW_TYPE_NAN_CELL : VIEW_TYPE_DATA_CELL;
        } else if (cell instanceof LabelCell) {
            // Dimension 0 marks a row label; any other dimension is treated as a column label.
            return ((LabelCell)cell).getDimension() == 0 ? VIEW_TYPE_ROW_LABEL : VIEW_TYPE_COLUMN_LABEL;
        } else {
            // Any AbsCell that is neither a DataCell nor a LabelCell has no view type.
            throw new RuntimeException("Unexpected type of object at position " + position);
        }
    }

    @Override
    @NonNull
    public AbsCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_DATA_CELL:
                return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.table_data_cell, parent, false));
            case VIEW_TYPE_ROW_LABEL:
                return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.table_row_label, parent, false));
            case VIEW_TYPE_COLUMN_LABEL:
                return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.table_column_label, parent, false));
            case VIEW_TYPE_NAN_CELL:
                return new EmptyCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.table_nan_cell, parent, false));
            default:
                // Only the four VIEW_TYPE constants returned by getItemViewType are expected here.
                throw new RuntimeException("Unexpected viewType: "+viewType);
        }
    }

    @Override
    public void onBindViewHolder(AbsCellViewHolder holder, final int position) {
        holder.bind(getItem(position));
    }

    public abstract static class AbsCellViewHolder extends RecyclerView.ViewHolder {
        public AbsCellViewHolder(View itemView) { super(itemView); }
        public abstract void bind(AbsCell cell);
    }

    /**
     * Non-static so bind can reach the adapter's valueFormatter.
     */
    public final class CellViewHolder extends ColumnAdapter.AbsCellViewHolder {
        final TextView textView;

        public CellViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }

        public void bind(AbsCell cell) {
            if (cell instanceof DataCell) {
                textView.setText(valueFormatter.format(((DataCell)cell).getData()));
            } else if (cell instanceof LabelCell) {
                final LabelCell labelCell = (LabelCell) cell;
                textView.setText(labelCell.getData());
            }
        }
    }

    /**
     * Static with an empty bind, since a NaN cell shows only its layout.
     */
    public final static class EmptyCellViewHolder extends ColumnAdapter.AbsCellViewHolder {
        public EmptyCellViewHolder(View itemView) { super(itemView); }
        public void bind(AbsCell cell) {}
    }
}
