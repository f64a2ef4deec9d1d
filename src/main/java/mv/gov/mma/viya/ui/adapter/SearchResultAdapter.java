/*
 * Shows search hits in a RecyclerView, each as a title, a breadcrumb path joined by a coloured
 * separator, and a row of tag chips. Each item's "sctr" attribute becomes its view type, and
 * onCreateViewHolder turns that into a Sector theme so the row is inflated through a themed
 * inflater. Row clicks go to the current Callback, which setCallback can swap. The holder keeps
 * the last bound resource so that the click reports it.
 */
package mv.gov.mma.viya.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.SearchResultItemBinding;
import mv.gov.mma.viya.model.Sector;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.TextRes;
import mv.gov.mma.viya.ui.util.ThemeUtils;
import mv.gov.mma.viya.widget.MyChip;

public class SearchResultAdapter extends ListAdapter<AbsRes, SearchResultAdapter.SearchResultViewHolder> {
    private static final String TAG = SearchResultAdapter.class.getSimpleName();

    /**
     * Both checks use equals, so an item whose content changes is diffed as a removal plus an
     * insertion, not as an in-place change.
     */
    private static final DiffUtil.ItemCallback<AbsRes> diffUtilCallback = new DiffUtil.ItemCallback<AbsRes>() {
        @Override
        public boolean areItemsTheSame(@NonNull AbsRes oldItem, @NonNull AbsRes newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull AbsRes oldItem, @NonNull AbsRes newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * Read once at construction from resources and the context's theme.
     */
    private final String separator;
    private final int separatorColor;
    /**
     * May be null, in which case onClick does nothing.
     */
    private Callback callback;

    public SearchResultAdapter(Context context, Callback callback) {
        super(diffUtilCallback);
        this.callback = callback;
        this.separator = context.getString(R.string.search_result_path_separator);
        this.separatorColor = ThemeUtils.getDividerColor(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // The sector id is the view type, e.g. sctr "4" gives 4, while a missing or non-numeric
        // value gives -1, the base theme. Because RecyclerView pools holders per view type, rows
        // of different sectors are never recycled into each other.
        String cid = getItem(position).getAttribute("sctr");
        int sectorId = -1; // the base theme id;
        if (cid != null) {
            // A parse failure leaves sectorId at -1 rather than failing the bind.
            try {
                sectorId = Integer.parseInt(cid);
            }catch (NumberFormatException ne){}
        }
        return sectorId;
    }

    /**
     * Receives the view type, i.e. a sector id, from onCreateViewHolder. For ints the range check
     * accepts exactly value.id, so 2 picks the themeRes of the Sector whose id is 2. No match
     * gives -1.
     */
    private int getItemViewTypeTheme(int position) {
        int theme = -1; // the base theme id;
        Sector[] values = Sector.values();
        for (Sector value : values) {
            if (position >= value.id && position < value.id+1) {
                theme = value.themeRes;
                break;
            }
        }
        return theme;
    }

    LayoutInflater getThemedLayoutInflater(ViewGroup parent, int position) {
        int theme = getItemViewTypeTheme(position);
        LayoutInflater than;
        // With -1 the parent context is used as is; otherwise it is wrapped in the sector theme so
        // theme attributes in the inflated layout resolve to that sector.
        if (theme == -1) {
            than = LayoutInflater.from(parent.getContext());
        } else {
            Context contextThemeWrapper = new ContextThemeWrapper(parent.getContext(), theme);
            than = LayoutInflater.from(contextThemeWrapper);
        }
        return than;
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = getThemedLayoutInflater(parent, viewType);
        return new SearchResultViewHolder(SearchResultItemBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        AbsRes item = getItem(position);
        holder.bind(item);
    }

    public interface Callback {
        void onItemClick(View view, AbsRes item);
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private SearchResultItemBinding binding;
        /**
         * Chips are cached across binds. Tag i reuses the i-th chip, and only tags beyond the
         * cache inflate new ones, so the cache grows to the largest tag count this holder has
         * shown.
         */
        private final List<MyChip> watchlistChips = new ArrayList<>();
        private AbsRes resource;
        public SearchResultViewHolder(@NonNull SearchResultItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this);
        }


        public void bind(AbsRes resource) {
            this.resource = resource;
            // Every item must be a TextRes; any other subtype throws ClassCastException here.
            final TextRes res = (TextRes) resource;
            binding.title.setText(res.getTitle());
            String[] paths = res.getAttributeAsArray("path");

            if (paths != null && paths.length > 0) {
                // Set VISIBLE again because a recycled holder may arrive with these views hidden.
                binding.prefixText.setVisibility(View.VISIBLE);
                binding.text.setVisibility(View.VISIBLE);

                final SpannableStringBuilder sb = new SpannableStringBuilder();
                // Puts a separator only between neighbours, e.g. [A, B, C] gives A, separator, B,
                // separator, C, with nothing after C.
                for (int i = 0; i < paths.length; i++) {
                    sb.append(paths[i]);
                    //if it's not the last item
                    if(i != paths.length-1) {
                        int spanStart = sb.length();
                        sb.append(separator);
                        int spanEnd = spanStart + 3;
                        sb.setSpan(new ForegroundColorSpan(separatorColor), spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
                binding.text.setText(sb);
            } else {
                binding.prefixText.setVisibility(View.GONE);
                binding.text.setVisibility(View.GONE);
            }
            final String[] tags = res.getAttributeAsArray("tags");
            // Detaching first is required: reused chips are still children of the group from the
            // previous bind, and adding a view that already has a parent throws
            // IllegalStateException.
            binding.tagsChipGroup.removeAllViews();

            if(tags != null && tags.length > 0) {
                binding.tagsChipGroup.setVisibility(View.VISIBLE);
                for(int i=0; i < tags.length; i++) {
                    final MyChip chip;
                    if(i > watchlistChips.size()-1) {
                        chip = (MyChip) LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.search_result_chip, binding.tagsChipGroup, false);
                        watchlistChips.add(chip);
                    } else {
                        chip = watchlistChips.get(i);
                    }
                    // Set on every bind so reused and newly inflated chips end up sized the same.
                    chip.setEnsureMinTouchTargetSize(false);
                    chip.setText(tags[i]);
                    binding.tagsChipGroup.addView(chip);
                }
            } else {
                binding.tagsChipGroup.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if(callback != null) {
                // Reports the resource from the latest bind, not one captured at creation.
                callback.onItemClick(v, resource);
            }
        }
    }
}
