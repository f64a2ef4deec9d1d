/*
 * Extends ResourceListAdapter for a dialog that lists data snips (value, change and comparison) as
 * tiles, each with a check box. onCreateViewHolder chooses the tile layout from the resource type
 * encoded in the view type. Each holder makes a tap anywhere on the card toggle its check box. On
 * a check change, the holder reports to the dialog's Callback and then records the selection on
 * the item at its position.
 */
package mv.gov.mma.viya.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.widget.MyCheckBox;

public class DataSnipDialogAdapter extends ResourceListAdapter<DataSnipDialogAdapter> {
    private static final String TAG = "DataSnipDialogAdapter";
    /**
     * Told about every check change; may be null.
     */
    private final Callback callback;

    public interface Callback {
        void onItemChecked(View buttonView, int position, boolean isChecked);
    }

    /**
     * superCallback goes to the ResourceListAdapter constructor; callback is kept for check
     * changes.
     */
    public DataSnipDialogAdapter(Callback callback, ResourceListAdapter.Callback superCallback) {
        super(superCallback);
        this.callback = callback;
    }

    public class RadioDataValueSnipResourceViewHolder extends DataValueSnipResourceViewHolder {
        public RadioDataValueSnipResourceViewHolder(View itemView) {
            super(itemView);
            final MyCheckBox cb = itemView.findViewById(R.id.radio_button);
            // A tap on the card flips the box, so the whole tile acts as the check control.
            itemView.findViewById(R.id.card_view)
                    .setOnClickListener((view) -> {
                        cb.setChecked(!cb.isChecked());
                    });
            setCheckBoxView(cb);
        }
        
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The listener is told first, then the selected flag is written on the item at the
            // holder's current position, so the state lives on the data and not on the recycled
            // view.
            if (callback != null) { callback.onItemChecked(buttonView, getBindingAdapterPosition(), isChecked); }
            getItem(getBindingAdapterPosition()).setSelected(isChecked);
        }
    }

    public class RadioDataChangeSnipResourceViewHolder extends DataChangeSnipResourceViewHolder {
        public RadioDataChangeSnipResourceViewHolder(View itemView) {
            super(itemView);
            final MyCheckBox cb = itemView.findViewById(R.id.radio_button);
            itemView.findViewById(R.id.card_view)
                    .setOnClickListener((view) -> {
                        cb.setChecked(!cb.isChecked());
                    });
            setCheckBoxView(cb);
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (callback != null) { callback.onItemChecked(buttonView, getBindingAdapterPosition(), isChecked); }
            getItem(getBindingAdapterPosition()).setSelected(isChecked);
        }
    }

    public class RadioDataCompSnipResourceViewHolder extends DataCompSnipResourceViewHolder {
        public RadioDataCompSnipResourceViewHolder(View itemView) {
            super(itemView);
            final MyCheckBox cb = itemView.findViewById(R.id.radio_button);
            itemView.findViewById(R.id.card_view)
                    .setOnClickListener((view) -> {
                        cb.setChecked(!cb.isChecked());
                    });
            setCheckBoxView(cb);
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (callback != null) { callback.onItemChecked(buttonView, getBindingAdapterPosition(), isChecked); }
            getItem(getBindingAdapterPosition()).setSelected(isChecked);
        }
    }

    @Override
    @NonNull
    public ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = getThemedLayoutInflater(parent, viewType);
        // The inherited conversion turns the view type into an AbsRes.Type index; only the three
        // snip types have tiles here, and any other type throws.
        switch (AbsRes.Type.fromIndex(convertViewTypeToIndex(viewType))) {
            case DATA_VALUE_SNIP:
                return new RadioDataValueSnipResourceViewHolder(inflater.inflate(R.layout.dialog_list_item_value_tile, parent, false));
            case DATA_CHANGE_SNIP:
                return new RadioDataChangeSnipResourceViewHolder(inflater.inflate(R.layout.dialog_list_item_change_tile, parent, false));
            case DATA_COMP_SNIP:
                return new RadioDataCompSnipResourceViewHolder(inflater.inflate(R.layout.dialog_list_item_comp_tile, parent, false));
            default:
                throw new RuntimeException("Unexpected AbsRes.Type index: " + viewType);
        }
    }
}
