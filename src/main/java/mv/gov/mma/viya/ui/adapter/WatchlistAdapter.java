/*
 * Creates view holders for a watchlist, picking a layout per resource type and leaving data
 * snippet types to ResourceListAdapter. Banner and add-action rows register a button as their
 * action view. Each row shows its button only when the bound resource has an action that
 * useActionViewForAction accepts. NestedWatchlistAdapter is the class handed to the base for
 * nested lists; it replaces only the TEXT layout and otherwise uses the base holders.
 */
package mv.gov.mma.viya.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.resourceobject.AbsRes;

public class WatchlistAdapter extends ResourceListAdapter<WatchlistAdapter.NestedWatchlistAdapter> {

    private static final String TAG = WatchlistAdapter.class.getSimpleName();
    private final int addActionLayout;

    public WatchlistAdapter(Callback callback) {
        // Uses a light background and the default add-action layout.
        this(callback, false);
    }

    public WatchlistAdapter(Callback callback, boolean isBgDark) {
        super(NestedWatchlistAdapter.class, 0, isBgDark, callback);
        this.addActionLayout = R.layout.list_resource_add_action;
    }

    /**
     * Lets callers choose the layout inflated for IMAGE items, which become add-action rows.
     */
    public WatchlistAdapter(Callback callback,
                            int addActionLayout,
                            boolean isBgDark) {
        super(NestedWatchlistAdapter.class, 0, isBgDark, callback);
        this.addActionLayout = addActionLayout;
    }

    @NonNull
    @Override
    public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = getThemedLayoutInflater(parent, viewType);

        // The layout is picked by the type index that convertViewTypeToIndex derives from
        // viewType, while the themed inflater and the superclass still get the full viewType.
        AbsRes.Type type = AbsRes.Type.fromIndex(convertViewTypeToIndex(viewType));
        switch (type) {
            case BANNER:
                return new CreateListBannerViewHolder(layoutInflater.inflate(R.layout.list_resource_create_watchlist_banner, parent, false));
            case TEXT:
                return new TextResourceViewHolder(layoutInflater.inflate(R.layout.list_resource_explore_text, parent, false));
            case IMAGE:
                // IMAGE items are drawn as add-action rows, using the layout chosen in the
                // constructor.
                return new AddActionViewHolder(layoutInflater.inflate(addActionLayout, parent, false));
            case LIST:
                return new NestedListResourceViewHolder(layoutInflater.inflate(R.layout.list_resource_watchlist_list, parent, false));
            case DATA_VALUE_SNIP:
            case DATA_CHANGE_SNIP:
            case DATA_COMP_SNIP:
                return super.onCreateViewHolder(parent, viewType);
        }
        // A type not handled above fails here instead of returning a null holder, which
        // onCreateViewHolder must not do.
        throw new RuntimeException("Unexpected AbsRes.Type index: " + viewType);
    }

    public static class NestedWatchlistAdapter extends ResourceListAdapter<ResourceListAdapter> {


        @NonNull
        @Override
        public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = getThemedLayoutInflater(parent, viewType);

            AbsRes.Type type = AbsRes.Type.fromIndex(convertViewTypeToIndex(viewType));
            // TEXT items get the explore text layout; every other type keeps the base holder.
            if (type == AbsRes.Type.TEXT) {
                return new TextResourceViewHolder(layoutInflater.inflate(R.layout.list_resource_explore_text, parent, false));
            } else {
                return super.onCreateViewHolder(parent, viewType);
            }

        }
    }
    public class CreateListBannerViewHolder extends ResourceViewHolder {
        final Button button;

        public CreateListBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.button);
            // setActionView hands the button to the base holder as this row's action view.
            setActionView(button);
        }

        @Override
        public void bind(AbsRes res) {
            super.bind(res);

            // Visibility is set in both branches because a recycled holder may still show the
            // button from a previous resource.
            if(res.getAction() != null && useActionViewForAction(res.getAction())) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    public class AddActionViewHolder extends ResourceViewHolder {
        final ImageButton button;

        public AddActionViewHolder(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.button);
            setActionView(button);
        }

        @Override
        public void bind(AbsRes res) {
            super.bind(res);

            // Uses the same rule as the banner: a row whose resource has no action usable through
            // this view hides its button.
            if(res.getAction() != null && useActionViewForAction(res.getAction())) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }
}
