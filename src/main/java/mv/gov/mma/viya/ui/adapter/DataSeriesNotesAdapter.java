/*
 * Shows a data series' notes as text cards in a RecyclerView, diffing items by id and equals.
 * Every row uses the same card binding. Each holder hides the card's title and buttons once, when
 * it is created. bind then fills only the subtitle with the note's title and the body with its
 * text.
 */
package mv.gov.mma.viya.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.DataSeriesTextBinding;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.TextRes;

public class DataSeriesNotesAdapter extends ListAdapter<AbsRes, DataSeriesNotesAdapter.NotesViewHolder> {
    private static final DiffUtil.ItemCallback<AbsRes> diffUtilCallback
            = new DiffUtil.ItemCallback<AbsRes>() {
        @Override
        public boolean areItemsTheSame(@NonNull AbsRes oldItem,
                                       @NonNull AbsRes newItem) {
            // Notes with equal ids are the same item; equals decides whether the row is rebound.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull AbsRes oldItem,
                                          @NonNull AbsRes newItem) {
            return oldItem.equals(newItem);
        }
    };

    public DataSeriesNotesAdapter() {
        super(diffUtilCallback);
    }

    @Override
    @NonNull
    public DataSeriesNotesAdapter.NotesViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // There is only one kind of row, so the view type argument is ignored.
        return new NotesViewHolder(DataSeriesTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(DataSeriesNotesAdapter.NotesViewHolder notesViewHolder, int i) {
        final AbsRes item = getItem(i);
        notesViewHolder.bind(item);
    }

    public static class NotesViewHolder extends RecyclerView.ViewHolder {
        final DataSeriesTextBinding binding;

        public NotesViewHolder(DataSeriesTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // keyline_4 padding goes on the left, right and bottom, with none on top.
            final int margin = binding.getRoot().getResources().getDimensionPixelSize(R.dimen.keyline_4);
            binding.getRoot().setPadding(margin, 0, margin, margin);
            // These views are hidden once here and never shown again, since bind never touches
            // them.
            binding.title.setVisibility(View.GONE);
            binding.overflowButton.setVisibility(View.GONE);
            binding.primaryButton.setVisibility(View.GONE);
            binding.secondaryButton.setVisibility(View.GONE);
        }

        public void bind(AbsRes resource) {
            // Items must be TextRes; any other AbsRes fails this cast.
            TextRes textRes = (TextRes)resource;
            // The title goes into the subtitle view because the title view is hidden.
            binding.subtitle.setText(textRes.getTitle());
            binding.text.setText(textRes.getText());
        }
    }
}
