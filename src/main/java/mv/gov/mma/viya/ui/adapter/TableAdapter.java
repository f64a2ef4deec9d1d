/*
 * Shows a table as a list of columns, each drawn by its own vertical RecyclerView and a
 * ColumnAdapter that uses the shared value formatter. submitList(Table) feeds the table's columns
 * into ListAdapter diffing, which matches columns by id and compares their content with equals.
 * For the header item decoration, the first column is the header of every item. Its layout is
 * table_column, and bindHeaderData gives the header's RecyclerView a fresh ColumnAdapter for that
 * column.
 */
package mv.gov.mma.viya.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.TableColumnBinding;
import mv.gov.mma.viya.model.table.Column;
import mv.gov.mma.viya.model.table.Table;
import mv.gov.mma.viya.ui.format.DataSeriesValueFormatter;
import mv.gov.mma.viya.ui.itemdecor.TableColumnItemDecor;
import mv.gov.mma.viya.ui.itemdecor.TableHeaderItemDecor;

public class TableAdapter extends ListAdapter<Column, TableAdapter.ColumnViewHolder>
        implements TableHeaderItemDecor.StickyHeaderInterface {

    private static final String TAG = TableAdapter.class.getSimpleName();
    private static final DiffUtil.ItemCallback<Column> diffUtilCallback = new DiffUtil.ItemCallback<Column>() {
        @Override
        public boolean areItemsTheSame(@NonNull Column oldItem, @NonNull Column newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Column oldItem, @NonNull Column newItem) {
            return oldItem.equals(newItem);
        }
    };
    private final DataSeriesValueFormatter valueFormatter;
    /**
     * Created once per adapter and handed to every column holder, so all inner lists draw cell
     * views from one pool.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool;

    public TableAdapter(DataSeriesValueFormatter valueFormatter) {
        super(diffUtilCallback);
        this.valueFormatter = valueFormatter;
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    public void submitList(Table table) {
        if (table == null) {
            // A null table clears the list. The cast is needed because a bare null would match
            // both submitList overloads.
            submitList((List<Column>) null);
        } else {
            submitList(table.getColumns());
        }

    }

    @NonNull
    @Override
    public ColumnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColumnViewHolder(TableColumnBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColumnViewHolder holder, int position) {
        Column item = getItem(position);
        holder.bind(item);
    }

    @Override
    public void bindHeaderData(RecyclerView recyclerView, int headerPosition) {
        Column column = getItem(headerPosition);
        // Builds a new ColumnAdapter on every call rather than using a holder's cached one.
        ColumnAdapter adapter = new ColumnAdapter(valueFormatter);
        adapter.submitList(column);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.table_column;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Every item maps to position 0, so only the first column serves as header.
        return 0;
    }

    @Override
    public boolean isHeader(int itemPosition) {
        return itemPosition == 0;
    }

    public final class ColumnViewHolder extends RecyclerView.ViewHolder {

        final TableColumnBinding binding;
        /**
         * Holds one ColumnAdapter for each Column this holder has bound, looked up through
         * Column's equals and hashCode. Entries are never removed, so the map grows with each
         * distinct column a recycled holder shows.
         */
        final HashMap<Column, ColumnAdapter> adapterMap;
        public ColumnViewHolder(@NonNull TableColumnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.columnRecyclerView.setRecycledViewPool(recycledViewPool);
            binding.columnRecyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.VERTICAL, false));

            // The decoration gets a context wrapped in Theme_MyApp, so its attributes resolve from
            // that theme whatever the surrounding context is.
            binding.columnRecyclerView.addItemDecoration(new TableColumnItemDecor(new ContextThemeWrapper(binding.columnRecyclerView.getContext(), R.style.Theme_MyApp)));

            adapterMap = new HashMap<>();
        }

        public void bind(Column column) {
            ColumnAdapter adapter = adapterMap.get(column);
            if (adapter == null) {
                adapter = new ColumnAdapter(valueFormatter);
                adapterMap.put(column, adapter);
            }
            // Submitted even for a cached adapter, so the inner list shows this column's current
            // content.
            adapter.submitList(column);
            binding.columnRecyclerView.setAdapter(adapter);
        }
    }
}
