/*
 * Shows a publication's attributes as rows, each with a title and a value, built from key/value
 * map entries. ListAdapter compares each newly submitted list with the old one through the static
 * callback. An entry with the same key is treated as the same row, and a row is redrawn only when
 * its key or value differs.
 */
package mv.gov.mma.viya.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import mv.gov.mma.viya.databinding.PublicationItemAttributeBinding;

public class PublicationAttributeAdapter extends ListAdapter<Map.Entry<String, String>, PublicationAttributeAdapter.AttributeViewHolder> {

    private static final DiffUtil.ItemCallback<Map.Entry<String, String>> diffUtilCallback =
            new DiffUtil.ItemCallback<Map.Entry<String, String>>() {
                @Override
                public boolean areItemsTheSame(@NonNull Map.Entry<String, String> oldItem, @NonNull Map.Entry<String, String> newItem) {
                    // Row identity is the key alone, so a changed value for the same key updates
                    // that row in place instead of removing and re-adding it.
                    return oldItem.getKey().equals(newItem.getKey());
                }

                @Override
                public boolean areContentsTheSame(@NonNull Map.Entry<String, String> oldItem, @NonNull Map.Entry<String, String> newItem) {
                    // Map.Entry equality covers both the key and the value.
                    return oldItem.equals(newItem);
                }
            };

    public PublicationAttributeAdapter() {
        super(diffUtilCallback);
    }

    @NonNull
    @Override
    public AttributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToParent is false because RecyclerView
        // attaches the row itself.
        return new AttributeViewHolder(PublicationItemAttributeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AttributeViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public static class AttributeViewHolder extends RecyclerView.ViewHolder {

        final PublicationItemAttributeBinding binding;

        public AttributeViewHolder(PublicationItemAttributeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Map.Entry<String, String> entry) {
            // The key becomes the row title and the value its text.
            binding.title.setText(entry.getKey());
            binding.text.setText(entry.getValue());
        }
    }

}
