/*
 * Shows a two-level list of resources (parent and child rows) in a RecyclerView, diffed by id and
 * equals, with each row themed by its sector. getItemViewType packs two resource attributes into
 * one number: list level plus 100 times (sector index + 1). onCreateViewHolder reverses this: the
 * hundreds pick a sector theme for the inflater, and the remainder picks the parent or child
 * layout. ResourceViewHolder keeps the bound resource and sends row and action clicks to the
 * Callback, together with the resource and its Action.
 */
package mv.gov.mma.viya.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.Sector;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.TextRes;
import mv.gov.mma.viya.ui.util.StringUtils;

public class DataBankListAdapter extends ListAdapter<AbsRes, DataBankListAdapter.ResourceViewHolder> {
    private static final String TAG = "ResourceListAdapter";
    /**
     * Resources whose id equals this value get no row click from their id alone.
     */
    private static final long NO_ID = 0;
    public interface Callback {
        void onItemClick(View view, AbsRes resource, Action action);
    }
    /**
     * May be null; onClick then ignores clicks.
     */
    private Callback callback;
    private int childLayoutRes;
    private int parentLayoutRes;

    private static final DiffUtil.ItemCallback<AbsRes> diffUtilCallback
            = new DiffUtil.ItemCallback<AbsRes>() {
        @Override
        public boolean areItemsTheSame(@NonNull AbsRes oldItem,
                                       @NonNull AbsRes newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull AbsRes oldItem,
                                          @NonNull AbsRes newItem) {
            return oldItem.equals(newItem);
        }
    };

    public DataBankListAdapter(Callback callback, int parentLayoutRes, int childLayoutRes) {
        super(diffUtilCallback);
        this.callback = callback;
        this.childLayoutRes = childLayoutRes;
        this.parentLayoutRes = parentLayoutRes;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        AbsRes resource = getItem(position);
        // A null resource or a missing level gives -1, which matches no case in
        // onCreateViewHolder, so such a row throws there.
        String listLevelStr = resource == null ? null : resource.getAttribute("INTERAL__list_level");
        if (listLevelStr == null) return -1;
        // The level is parsed without a catch, unlike the sector below, so a non-numeric level
        // throws NumberFormatException.
        int listLevel = Integer.parseInt(listLevelStr);
        String sctr = resource.getAttribute("sctr");
        // A missing or non-numeric sector stays -1 and becomes 0 after the increment, so the view
        // type is just the level.
        int sectorIndex = -1;
        if (sctr != null) {
            try {
                sectorIndex = Integer.parseInt(sctr);
            } catch (NumberFormatException e) {}
        }
        ++sectorIndex;
        // Example: level 2 with sctr "3" gives 2 + 100 * 4 = 402.
        return listLevel + 100 * sectorIndex;
    }

    public int convertViewTypeToListLevel(int viewType) {
        // Recovers the level from the packed type, e.g. 402 % 100 = 2; this holds only while
        // levels stay below 100.
        return viewType % 100;
    }

    private int getItemViewTypeTheme(int viewType) {
        for (Sector s : Sector.values()) {
            int min, max;
            // For a sector with id 3 the range is [400, 500), which contains 402; a type outside
            // every sector range yields -1.
            min = (s.id+1)*100;
            max = (s.id+2)*100;
            if (viewType >= min && viewType < max) {
                return s.themeRes;
            }
        }
        return -1;
    }

    LayoutInflater getThemedLayoutInflater(ViewGroup parent, int viewType) {
        int theme = getItemViewTypeTheme(viewType);
        // With no sector theme the parent's own context is used; otherwise a ContextThemeWrapper
        // makes the inflated views take the sector's theme.
        if (theme == -1) {
            return LayoutInflater.from(parent.getContext());
        } else {
            ContextThemeWrapper ctw = new ContextThemeWrapper( parent.getContext(), theme );
            return LayoutInflater.from(ctw);
        }
    }

    @Override
    @NonNull
    public DataBankListAdapter.ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = getThemedLayoutInflater(parent, viewType);
        switch (convertViewTypeToListLevel(viewType)) {
            // Level 1 uses the parent layout and level 2 the child layout.
            case 1:
                return new DataBankListAdapter.ParentItemViewHolder(inflater.inflate(parentLayoutRes, parent, false));
            case 2:
                return new ChildItemViewHolder(inflater.inflate(childLayoutRes, parent, false));
            default:
                throw new RuntimeException("Unexpected AbsRes.Type index: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(DataBankListAdapter.ResourceViewHolder holder, final int position) {
        holder.bind(getItem(position));
    }

    public class ParentItemViewHolder extends ResourceViewHolder {
        final TextView title;
        final TextView text;

        public ParentItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            text = itemView.findViewById(R.id.text);
        }

        public void bind(AbsRes resource) {
            super.bind(resource);
            // Rows must be TextRes; any other AbsRes fails this cast.
            TextRes textRes = (TextRes)resource;
            if (textRes.hasTitle()) {
                title.setVisibility(View.VISIBLE);
                title.setText(StringUtils.titleCase(textRes.getTitle()));
            } else {
                // GONE both hides a missing title and clears the title a reused holder showed
                // before.
                title.setVisibility(View.GONE);
            }
            if (textRes.hasText()) {
                text.setVisibility(View.VISIBLE);
                text.setText(textRes.getText());
            } else {
                text.setVisibility(View.GONE);
            }
        }
    }

    public class ChildItemViewHolder extends ParentItemViewHolder {
        final ImageButton button;

        public ChildItemViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.button);
            // The button becomes the action view, so the resource's Action is clicked there
            // instead of on the row.
            setActionView(button);
        }

        public void bind(AbsRes resource) {
            super.bind(resource);

            if (button != null) {
                // The override below always returns true, so the button shows exactly when the
                // resource has an Action.
                if (resource.getAction() != null && useActionViewForAction(resource.getAction())) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected boolean useActionViewForAction(Action action) {
            return true;
        }
    }

    /**
     * Base class for ViewHolders of this adapter. Maintains reference to a single AbsRes,
     * to make it easy to pass through the Callback and expose getters for values
     * within the AbsRes.
     *
     * Call setActionView(view) to make that view receive clicks for the resource's Action,
     * otherwise the itemView receives them.
     */
    public abstract class ResourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AbsRes resource;
        private View actionView;

        public ResourceViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(AbsRes resource) {
            this.resource = resource;
            // A reused holder drops the listeners of the row it showed before.
            itemView.setOnClickListener(null);
            if (actionView != null) actionView.setOnClickListener(null);
            // A resource with a real id makes the whole row clickable even without an Action.
            if (resource.getId() != NO_ID) {
                itemView.setOnClickListener(this);
            }
            if (resource.getAction() != null) {
                // Without its own view the Action is reached by tapping the row; otherwise only
                // the action view triggers it.
                if (!actionHasOwnView()) {
                    itemView.setOnClickListener(this);
                } else {
                    actionView.setOnClickListener(this);
                }
            }
        }

        public void setActionView(View actionView) {
            this.actionView = actionView;
        }

        /** Whether the resource's Action is clicked on the action view, not on the row. */
        private boolean actionHasOwnView() {
            return actionView != null && resource.getAction() != null
                    && useActionViewForAction(resource.getAction());
        }

        public AbsRes.Type getResourceType() {
            return resource.getType();
        }

        public String getResourceAttribute(String key) {
            return resource.getAttribute(key);
        }

        @Override
        public void onClick(View view) {
            if (DataBankListAdapter.this.callback != null) {
                Action a;
                // A row click reports a null Action when the Action has its own view; otherwise
                // the click reports the resource's Action.
                if (view == itemView && actionHasOwnView()) {
                    a = null;
                } else {
                    a = resource.getAction();
                }
                // The clicked view is passed on so the caller can tell a row tap from an
                // action-view tap.
                DataBankListAdapter.this.callback.onItemClick(view, resource, a);
            }
        }

        /**
         * Subclasses may return false to keep an Action on the row even when an action view is
         * set.
         */
        protected boolean useActionViewForAction(Action action) {
            return true;
        }
    }
}
