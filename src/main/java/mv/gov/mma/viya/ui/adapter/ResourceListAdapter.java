/*
 * Feeds a RecyclerView with AbsRes resources, choosing a card layout for each resource type and
 * inflating it under the sector theme named by the resource's "sctr" attribute. getItemViewType
 * packs the type index and the sector into one number, and onCreateViewHolder unpacks it to pick
 * both the layout and the theme. onBindViewHolder hands each resource to its holder's bind. Every
 * subclass bind runs the base ResourceViewHolder.bind first, which wires click and checkbox
 * listeners to the shared Callback, and then fills its own views: MPAndroidChart charts for data
 * snippets, Glide loads for images. LIST resources get a holder with its own inner RecyclerView
 * and adapter, and all inner lists share one RecycledViewPool.
 */
package mv.gov.mma.viya.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.Sector;
import mv.gov.mma.viya.model.resourceobject.AbsDataSnip;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.DataChangeSnip;
import mv.gov.mma.viya.model.resourceobject.DataCompSnip;
import mv.gov.mma.viya.model.resourceobject.DataValueSnip;
import mv.gov.mma.viya.model.resourceobject.ImageRes;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.model.resourceobject.TextRes;
import mv.gov.mma.viya.network.api.ImagesApi;
import mv.gov.mma.viya.ui.DataSeriesCompositionFragment;
import mv.gov.mma.viya.ui.format.AbsValueFormatter;
import mv.gov.mma.viya.ui.format.DataSnipValueFormatter;
import mv.gov.mma.viya.ui.itemdecor.NestedResourceListItemDecor;
import mv.gov.mma.viya.ui.util.GlideApp;
import mv.gov.mma.viya.ui.util.StringUtils;
import mv.gov.mma.viya.ui.util.ThemeUtils;
import mv.gov.mma.viya.widget.LegendFormTextView;
import mv.gov.mma.viya.widget.MyCheckBox;
import mv.gov.mma.viya.widget.StateLayout;

/**
 * A is the adapter class that NestedListResourceViewHolder instantiates for nested lists. Holders
 * are inner classes, so each one reads the settings and the Callback of the adapter instance that
 * created it.
 */
public class ResourceListAdapter<A extends ResourceListAdapter> extends ListAdapter<AbsRes, ResourceListAdapter<A>.ResourceViewHolder> {
    private static final String TAG="ResourceListAdapter";

    /*
        The view type identifier combines the AbsRes.Type index of a resource with the sector
        theme of the resource (its "sctr" attribute).

        The view type identifier being an Integer, view type identifier
        0-99 mean no theme: type indices span 0-n where n is expected to be < 100.
        100-199 mean Sector id 0: type indices span 0-n moved by 100.
        200-299 mean Sector id 1: type indices span 0-n moved by 200.
        ...

        Usage:
        - For a view type identifier v, the type index is v%100 and the resource theme is the
        Sector with id (v/100)-1.
        - Use getThemedLayoutInflater(ViewGroup, int) to inflate the views with the sector theme
        belonging to a view type identifier.
     */

    /**
     * Compares resources by id and their contents by equals().
     */
    private static final DiffUtil.ItemCallback<AbsRes> diffUtilCallback = new DiffUtil.ItemCallback<AbsRes>() {
        @Override
        public boolean areItemsTheSame(@NonNull AbsRes oldResource, @NonNull AbsRes newResource) {
            // Two resources count as the same item when their ids match, so DiffUtil can animate a
            // moved or updated resource instead of removing it and inserting a new one.
            return oldResource.getId() == newResource.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull AbsRes oldResource, @NonNull AbsRes newResource) {
            // Only consulted after the ids match; a false result makes ListAdapter rebind that
            // position.
            return oldResource.equals(newResource);
        }
    };

    private static final int VIEW_TYPE_THEME_SHIFT_FACTOR = 100;

    /**
     * Read on every click and every data snippet bind rather than copied into holders, so
     * setCallback also affects holders that already exist in this adapter.
     */
    protected Callback callback;
    /**
     * Created once per adapter and given to every nested RecyclerView that this adapter's list
     * holders create, so child holders can move between sibling nested lists.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * When null, nested lists use a plain ResourceListAdapter. Otherwise a new instance is built
     * reflectively for each nested list holder, which needs an accessible no-argument constructor.
     */
    private final Class<A> nestedListAdapterOverride;
    /**
     * Built once and shared by all value and change snippet holders to format their figures.
     */
    private final DataSnipValueFormatter dataSnipValueFormatter;
    private final NumberFormat percentFormat;
    /**
     * Passed unchanged to TextView.setPadding, so it is in pixels. It is applied to the left and
     * right of nested list titles and texts only when the list scrolls horizontally.
     */
    private final int horizontalNestedListTilePadding;
    /**
     * -1 means no override. Because a color int of -1 is opaque white, that one color cannot be
     * used as an override.
     */
    private int nestedListTitleColorOverride = -1;
    /**
     * When true, nested list layouts must contain the two edge offset Space views, and the nested
     * RecyclerView gets half the decor's edge offset as extra side padding.
     */
    private boolean offsetNestedItemVerticalEdges;
    /**
     * Span count for nested lists whose "scroll" attribute is "h". It is read at each bind, so a
     * change applies from the next bind onward.
     */
    private int nestedSpanCountHorizontal = 1;
    /**
     * Span count for vertical nested lists. It is also read when each list holder is created, to
     * size its layout manager and item decoration.
     */
    private int nestedSpanCountVertical = 2;

    /**
     * Holders read the padding, the edge flag, the title color override and the span counts from
     * the adapter when they are created or bound, so the setters below affect holders created or
     * bound afterwards.
     */
    public ResourceListAdapter(Class<A> nestedListAdapterOverride, int horizontalNestedListTilePadding,
                               boolean offsetNestedItemVerticalEdges, Callback callback) {
        super(diffUtilCallback);
        this.nestedListAdapterOverride = nestedListAdapterOverride;
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
        this.dataSnipValueFormatter = new DataSnipValueFormatter(true);
        this.percentFormat = AbsValueFormatter.getDefaultPercentFormatter();
        this.horizontalNestedListTilePadding = horizontalNestedListTilePadding;
        this.offsetNestedItemVerticalEdges = offsetNestedItemVerticalEdges;
        this.callback = callback;
    }

    public ResourceListAdapter(Callback callback) {
        // No override adapter, no tile padding and no edge offsets.
        this(null, 0, false, callback);
    }

    public ResourceListAdapter() {
        // Used by nested lists that have no override class. The nested holder sets the callback
        // afterwards.
        this(null, 0, false, null);
    }

    /**
     * Only NestedListResourceViewHolder's constructor reads this, so call it before the list
     * holders are created.
     */
    protected void setNestedListTitleColorOverride(int titleColorOverride) {
        this.nestedListTitleColorOverride = titleColorOverride;
    }

    public void setNestedSpanCountHorizontal(int nestedSpanCountHorizontal) {
        this.nestedSpanCountHorizontal = nestedSpanCountHorizontal;
    }

    public void setNestedSpanCountVertical(int nestedSpanCountVertical) {
        this.nestedSpanCountVertical = nestedSpanCountVertical;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        AbsRes resource = getItem(position);
        // "sctr" is optional. A missing or non-numeric value leaves sctr at -1, which means no
        // theme.
        String sctrAttr = resource.getAttribute("sctr");
        int sctr = -1;
        try {
            if (sctrAttr != null) {
                sctr = Integer.parseInt(sctrAttr);
            }
        } catch (NumberFormatException e) {
        }
        // Adds (sctr + 1) * 100 to the type index. For example, type index 3 with "sctr" "2" gives
        // 3 + 3 * 100 = 303, while no sector gives 3 + 0 = 3. Values are unique only while type
        // indices stay below 100.
        return resource.getType().getIndex()+(1+(sctr == -1 ? -1 : sctr)) * VIEW_TYPE_THEME_SHIFT_FACTOR;
    }

    public int getItemViewTypeIndex(int position) {
        return convertViewTypeToIndex(getItemViewType(position));
    }

    int convertViewTypeToIndex(int viewType) {
        // Recovers the type index from a packed view type; for example, 303 % 100 = 3.
        return viewType % VIEW_TYPE_THEME_SHIFT_FACTOR;
    }

    /**
     * Returns the theme of the Sector whose id s satisfies (s + 1) * 100 <= viewType < (s + 2) *
     * 100; for 303 that is the Sector with id 2. It returns -1 for unthemed values 0-99 and for
     * sector numbers that match no Sector.
     */
    private int getItemViewTypeTheme(int viewType) {
        for (Sector s : Sector.values()) {
            if (viewType >= (s.id + 1) * VIEW_TYPE_THEME_SHIFT_FACTOR
                    && viewType < (s.id + 2) * VIEW_TYPE_THEME_SHIFT_FACTOR) {
                return s.themeRes;
            }
        }
        return -1;
    }

    LayoutInflater getThemedLayoutInflater(ViewGroup parent, int viewType) {
        int themeRes = getItemViewTypeTheme(viewType);
        // Views inflated through the wrapped context resolve theme attributes from the sector
        // theme. Holders that read colors from itemView.getContext() therefore pick up the
        // sector's colors.
        return themeRes == -1 ? LayoutInflater.from(parent.getContext()) :
                LayoutInflater.from(new ContextThemeWrapper(parent.getContext(), themeRes));
    }

    @NonNull
    @Override
    public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = getThemedLayoutInflater(parent, viewType);
        // Only the type index picks the holder class; the theme has already been applied by the
        // inflater. Each case needs a layout with the view ids that its holder looks up.
        switch (AbsRes.Type.fromIndex(convertViewTypeToIndex(viewType))){
            case TEXT:
                return new TextResourceViewHolder(inflater.inflate(R.layout.list_resource_text, parent, false));
            case BANNER:
                return new BannerResourceViewHolder(inflater.inflate(R.layout.list_resource_banner, parent, false));
            case IMAGE:
                return new ImageResourceViewHolder(inflater.inflate(R.layout.list_resource_image, parent, false));
            case DATA_VALUE_SNIP:
                return new DataValueSnipResourceViewHolder(inflater.inflate(R.layout.list_resource_data_value_card, parent, false));
            case DATA_CHANGE_SNIP:
                return new DataChangeSnipResourceViewHolder(inflater.inflate(R.layout.list_resource_data_change_card, parent, false));
            case DATA_COMP_SNIP:
                return new DataCompSnipResourceViewHolder(inflater.inflate(R.layout.list_resource_data_comp_card, parent, false));
            case LIST:
                return new NestedListResourceViewHolder(inflater.inflate(R.layout.list_resource_list, parent, false));
        }
        // Reached when the type index has no case here. The message shows the packed view type,
        // not the bare index.
        throw new RuntimeException("Unexpected AbsRes.Type index: "+viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceViewHolder holder, int position) {
        // The holder casts the resource to the class its type implies, so a resource whose type
        // index disagrees with its Java class fails here with a ClassCastException.
        holder.bind(getItem(position));
    }

    /**
     * Each concrete holder sets the optional action view or checkbox in its constructor, and its
     * bind must call super.bind before filling its own views.
     */
    public abstract class ResourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private View actionView;
        private MyCheckBox checkBox;
        private AbsRes resource;

        public ResourceViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /*
         * Sets the resource associated with this ViewHolder. Sub-classes are expected to override this method
         * so that appropriate attributes of the view(s) can be set and then call this one for base functionality
         * like processing actions.
         */
        public void bind(AbsRes resource) {
            this.resource = resource;
            // A reused holder drops the listeners of the item it showed before.
            itemView.setOnClickListener(null);
            if (actionView != null) actionView.setOnClickListener(null);

            // Without an action, neither view gets a listener, so the row cannot be clicked.
            if (resource.getAction() != null) {
                // The dedicated action view gets the click only when the layout has one and the
                // subclass accepts it for this action; otherwise the whole row becomes the click
                // target.
                if (actionView == null || !useActionViewForAction(resource.getAction())) {
                    itemView.setOnClickListener(this);
                } else {
                    actionView.setOnClickListener(this);
                }
            }

            if (checkBox != null) {
                // Brings a reused checkbox in line with the resource's stored selection on every
                // bind.
                checkBox.setChecked(resource.isSelected(), false);
            }
        }

        protected void setActionView(View actionView) {
            this.actionView = actionView;
        }

        protected void setCheckBoxView(MyCheckBox checkBox) {
            this.checkBox = checkBox;
            // The holder listens to its own checkbox, so user toggles flow into onCheckedChanged.
            this.checkBox.setOnCheckedChangeListener(this);
        }

        /**
         * Default: any action goes to the action view when one is set. Subclasses narrow this.
         */
        protected boolean useActionViewForAction(Action action) {
            return true;
        }

        /**
         * The type of the underlying resource
         */
        @NonNull
        public AbsRes.Type getResourceType() {
            // Uses the resource from the latest bind, so calling it before any bind throws a
            // NullPointerException.
            return resource.getType();
        }

        /**
         * Get the value of an attribute of the underlying resource
         * @param attributeName The name of the attribute.
         */
        @Nullable
        public String getResourceAttribute(String attributeName) {
            return resource.getAttribute(attributeName);
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the
                // holder has no current position, so callbacks should check for it.
                callback.onActionClick(v, resource, getAdapterPosition());
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Keeps a single selection in this adapter. The toggled resource takes the new state,
            // and every other item, compared with equals, is set unselected and rebound, even if
            // it was already unselected.
            resource.setSelected(isChecked);
            for (int i = 0; i < getItemCount(); i++) {
                AbsRes res = getItem(i);

                if (!res.equals(resource)) {
                    res.setSelected(false);
                    // Rebinding calls bind, which writes the stored selection back into that row's
                    // checkbox.
                    notifyItemChanged(i);
                }
            }
        }
    }

    public class TextResourceViewHolder extends ResourceViewHolder {
        final TextView title;
        final TextView text;
        final Button button;

        public TextResourceViewHolder(@NonNull View itemView) {
            super(itemView);

            // title and text are expected in the layout, while button may be missing, which leaves
            // actionView null.
            title = itemView.findViewById(R.id.title);
            text = itemView.findViewById(R.id.text);
            button = itemView.findViewById(R.id.button);

            setActionView(button);
        }

        @Override
        public void bind(AbsRes resource) {
            super.bind(resource);

            TextRes textResource = (TextRes) resource;

            // Empty parts are hidden rather than left blank, so the card shrinks to what it has.
            title.setVisibility(textResource.hasTitle() ? View.VISIBLE : View.GONE);
            title.setText(textResource.getTitle());

            text.setVisibility(textResource.hasText() ? View.VISIBLE : View.GONE);
            text.setText(textResource.getText());

            if (button != null) {
                // Same test that the base bind used to choose the click target: the button appears
                // only when it is the one that handles the action.
                if (resource.getAction() == null || !useActionViewForAction(resource.getAction())) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);

                    button.setText(textResource.getAction().getName());
                }
            }
        }

        @Override
        protected boolean useActionViewForAction(Action action) {
            // An action without a name has no button label, so the click goes to the whole card.
            return action.hasName();
        }
    }

    public class BannerResourceViewHolder extends TextResourceViewHolder {
        /**
         * Binds exactly like a text resource; only the inflated banner layout differs.
         */
        public BannerResourceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ImageResourceViewHolder extends ResourceViewHolder {
        final ImageView image;
        private final Drawable loadingDrawable;
        private final Drawable errorDrawable;

        public ImageResourceViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);

            // Called from the constructor, so an override runs before the subclass's own fields
            // are initialized and must not rely on them. image is assigned just above because both
            // defaults need its context.
            loadingDrawable = getLoadingDrawable();
            errorDrawable = getErrorDrawable();
        }

        @Override
        public void bind(AbsRes resource) {
            super.bind(resource);

            ImageRes imageResource = (ImageRes) resource;

            // Each bind starts a new Glide request into the same ImageView, which replaces any
            // pending load for the item shown before. The placeholder is shown during the load,
            // and the error drawable if it fails.
            GlideApp.with(image.getContext())
                    .asBitmap()
                    .load(ImagesApi.publicationCoverThumb(image.getContext(), imageResource.getResource()))
                    .transition(BitmapTransitionOptions.withCrossFade(250))
                    .placeholder(loadingDrawable)
                    .error(errorDrawable)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide show the error drawable itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Hands the loaded bitmap to subclasses before Glide sets it on the
                            // view; returning false keeps Glide's own display and cross-fade.
                            onImageReady(resource);

                            return false;
                        }
                    })
                    .into(image);
        }

        protected Drawable getLoadingDrawable() {
            return ContextCompat.getDrawable(
                    image.getContext(),
                    R.drawable.update_feed_image_loading_placeholder
            );
        }

        protected Drawable getErrorDrawable() {
            return ContextCompat.getDrawable(
                    image.getContext(),
                    R.drawable.update_feed_image_error_placeholder
            );
        }

        /**
         * Hook for subclasses, for example to derive colors from the cover; it does nothing here.
         */
        protected void onImageReady(Bitmap bitmap) {

        }
    }

    public abstract class DataResourceViewHolder extends ResourceViewHolder {
        public DataResourceViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(AbsRes resource) {
            super.bind(resource);

            AbsDataSnip dataSnip = (AbsDataSnip) resource;

            if (callback != null) {
                // Runs on every bind, including rebinds after scrolling back, so the callback can
                // see the same snippet several times.
                callback.onDisplayDataSnippet(dataSnip);
            }
        }
    }

    public class DataValueSnipResourceViewHolder extends DataResourceViewHolder {
        final TextView title;
        final TextView figure;
        final TextView unit;
        final TextView text;
        final StateLayout chartContainer;
        final CombinedChart chart;
        final int primaryColor;

        public DataValueSnipResourceViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            figure = itemView.findViewById(R.id.figure);
            unit = itemView.findViewById(R.id.unit);
            text = itemView.findViewById(R.id.text);
            chartContainer = itemView.findViewById(R.id.chart_container);
            chart = itemView.findViewById(R.id.chart);
            // Resolved from the possibly sector-themed item context, so chart colors follow the
            // resource's sector.
            primaryColor = ThemeUtils.getPrimaryColor(itemView.getContext());

            // The chart is a non-interactive sparkline: no touch, axes, grid, legend or
            // description, and zero viewport offsets so the data fills the whole container.
            chart.setTouchEnabled(false);
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);
            chart.setPinchZoom(false);
            chart.setDrawGridBackground(false);
            chart.getLegend().setEnabled(false);
            chart.getDescription().setEnabled(false);
            chart.getAxisLeft().setEnabled(false);
            chart.getAxisRight().setEnabled(false);
            chart.getXAxis().setEnabled(false);
            chart.setViewPortOffsets(0f, 0f, 0f, 0f);
        }

        @Override
        public void bind(AbsRes resource) {
            super.bind(resource);

            DataValueSnip dataValueSnip = (DataValueSnip) resource;

            title.setText(StringUtils.sentenceCase(dataValueSnip.getName()));

            if (dataValueSnip.hasValue()) {
                figure.setText(dataSnipValueFormatter.format(dataValueSnip));
                // Percent values hide the unit view, since the formatter is expected to show the
                // percent in the figure itself.
                unit.setVisibility(dataValueSnip.isPercent() ? View.GONE : View.VISIBLE);
                unit.setText(dataValueSnip.getUnit());
            } else {
                // Without a value, both texts are cleared so a reused card shows none of the
                // previous snippet's figure.
                figure.setText(null);
                unit.setText(null);
            }

            if (dataValueSnip.hasPch()) {
                text.setVisibility(View.VISIBLE);
                Resources res = itemView.getResources();
                String dataSnipText;

                // Changes smaller than 0.0005 in absolute value count as no change. For example, a
                // pch of 0.0003 gives the no-change text, and 0.02 gives the positive text with
                // 0.02 passed through percentFormat.
                if (Math.abs(dataValueSnip.getPch()) < 0.0005) {
                    dataSnipText = res.getString(R.string.data_snip_text_no_change,
                            dataValueSnip.requirePchInterval().noun);
                } else {
                    dataSnipText = res.getString(
                            dataValueSnip.getPch() > 0f ? R.string.data_snip_text_positive : R.string.data_snip_text_negative,
                            percentFormat.format(dataValueSnip.getPch()),
                            dataValueSnip.requirePchInterval().noun
                    );
                }

                text.setText(dataSnipText);
            } else {
                text.setVisibility(View.GONE);
            }

            if (dataValueSnip.isShowChart()) {
                chartContainer.setVisibility(View.VISIBLE);

                if (dataValueSnip.hasPayload()) {
                    // The content state is used when there is data to draw, and the empty state
                    // when there is none; the composition holder uses the same two states.
                    chartContainer.setState(StateLayout.STATE_CONTENT);

                    // The payload's second element must be a double[], or this cast throws.
                    double[] values = (double[]) dataValueSnip.getPayload().second;
                    CombinedData combinedData = new CombinedData();

                    // Flows and percent series are drawn as a line, and everything else as bars.
                    // The combined data always holds both a line set and a bar set, with the
                    // unused one given a single NaN entry.
                    if (dataValueSnip.isFlow() || "percent".equals(dataValueSnip.getUnit())) {
                        // A reused holder drops the bar margins of the snippet it showed before.
                        chart.getXAxis().resetAxisMinimum();
                        chart.getXAxis().resetAxisMaximum();
                        combinedData.setData(asLineData(dataValueSnip.getName(), values));
                        combinedData.setData(asBarData(dataValueSnip.getName(), new double[]{Double.NaN}));
                    } else {
                        combinedData.setData(asBarData(dataValueSnip.getName(), values));

                        // Pads the x axis by half a bar on each side so the outer bars are not
                        // clipped; for example, 5 values give an axis from -0.5 to 4.5 with bar
                        // centers at 0 through 4.
                        chart.getXAxis().setAxisMinimum(-0.5f);
                        chart.getXAxis().setAxisMaximum(values.length - 0.5f);

                        combinedData.setData(asLineData(dataValueSnip.getName(), new double[]{Double.NaN}));
                    }

                    chart.setData(combinedData);
                    // Forces a redraw, because the holder may already be on screen showing the
                    // previous snippet's data.
                    chart.invalidate();

                } else {
                    chartContainer.setState(StateLayout.STATE_EMPTY);
                }
            } else {
                chartContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Each value becomes one point with its array index as x and the value narrowed to float
         * as y, in the themed primary color with no circles or value labels.
         */
        private LineData asLineData(String name, double[] data) {
            LineData lineData = new LineData();
            List<Entry> entries = new ArrayList<>();

            for (int i = 0; i < data.length; i++) {
                entries.add(new Entry(i, (float) data[i]));
            }

            LineDataSet dataSet = new LineDataSet(entries, name);
            dataSet.setColor(primaryColor);
            dataSet.setLineWidth(2f);
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);
            lineData.addDataSet(dataSet);

            return lineData;
        }

        /**
         * Builds bars the same way as the line: x is the array index and y is the value as a
         * float.
         */
        private BarData asBarData(String name, double[] data) {
            List<BarEntry> entries = new ArrayList<>();

            for (int i = 0; i < data.length; i++) {
                entries.add(new BarEntry(i, (float) data[i]));
            }

            BarDataSet dataSet = new BarDataSet(entries, name);
            dataSet.setColor(primaryColor);
            dataSet.setDrawValues(false);

            return new BarData(dataSet);
        }
    }

    public class DataChangeSnipResourceViewHolder extends DataResourceViewHolder {
        final TextView title;
        final TextView subtitle;
        final TextView figure;
        final TextView unit;
        final TextView text;
        final ImageView directionArrow;

        public DataChangeSnipResourceViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            figure = itemView.findViewById(R.id.figure);
            unit = itemView.findViewById(R.id.unit);
            text = itemView.findViewById(R.id.text);
            directionArrow = itemView.findViewById(R.id.direction_arrow);
        }

        @Override
        public void bind(AbsRes resource) {
            super.bind(resource);

            DataChangeSnip dataChangeSnip = (DataChangeSnip) resource;
            Resources res = itemView.getResources();

            // As in the value card, percent snippets hide the unit view.
            unit.setVisibility(dataChangeSnip.isPercent() ? View.GONE : View.VISIBLE);

            title.setText(
                    StringUtils.sentenceCase(
                            res.getString(R.string.data_change_snip_title, dataChangeSnip.getChgInterval().adjective)
                    )
            );
            subtitle.setText(
                    res.getString(R.string.data_change_snip_subtitle, dataChangeSnip.getName())
            );

            // The arrow points down only for a negative change; zero shows the upward arrow.
            directionArrow.setImageResource(dataChangeSnip.getChg() < 0 ? R.drawable.ic_arrow_downward_black_24dp : R.drawable.ic_arrow_upward_black_24dp);
            // The arrow already shows the direction, so every minus sign is stripped from the
            // formatted figure; for example, "-3.2" becomes "3.2".
            figure.setText(dataSnipValueFormatter.format(dataChangeSnip).replace("-", ""));
            unit.setText(dataChangeSnip.getUnit());

            text.setText(
                    res.getString(R.string.data_change_snip_text, dataChangeSnip.getChgInterval().noun)
            );

            TypedValue colorValue = new TypedValue();

            // Decreases are tinted with colorSecondary and other changes with colorPrimary, both
            // resolved from the item's context so any sector theme applies.
            itemView.getContext().getTheme().resolveAttribute(
                    dataChangeSnip.getChg() < 0 ? R.attr.colorSecondary : R.attr.colorPrimary,
                    colorValue,
                    true
            );

            directionArrow.setImageTintList(ColorStateList.valueOf(colorValue.data));
        }
    }

    public class DataCompSnipResourceViewHolder extends DataResourceViewHolder {
        final TextView title;
        final TextView subtitle;
        final StateLayout chartContainer;
        final PieChart chart;
        final LegendFormTextView legend;
        private final int[] colors;

        public DataCompSnipResourceViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            chartContainer = itemView.findViewById(R.id.chart_container);
            chart = itemView.findViewById(R.id.chart);
            legend = itemView.findViewById(R.id.legend);

            // One palette per holder, derived from the themed primary color. Slices and legend
            // entries both take their colors from this array by position.
            colors = DataSeriesCompositionFragment.generateChartColors(
                    ThemeUtils.getPrimaryColor(itemView.getContext())
            );

            chart.setTouchEnabled(false);
            chart.setRotationEnabled(false);
            chart.setDrawEntryLabels(false);
            chart.setDrawCenterText(false);
            chart.setDrawMarkers(false);
            // A 68 percent hole turns the pie into a ring, and a zero transparent circle leaves no
            // halo around the hole.
            chart.setHoleRadius(68f);
            chart.setTransparentCircleRadius(0f);
            chart.getDescription().setEnabled(false);
            chart.getLegend().setEnabled(false);
        }

        @Override
        public void bind(AbsRes resource) {
            super.bind(resource);

            DataCompSnip dataCompSnip = (DataCompSnip) resource;
            Resources res = itemView.getResources();

            title.setText(R.string.data_comp_snip_title);
            // Reuses the change card's subtitle string to show the series name.
            subtitle.setText(
                    res.getString(R.string.data_change_snip_subtitle, dataCompSnip.getName())
            );

            double compTotal = 0;

            if (dataCompSnip.getComp() != null) {
                // A NaN among the values makes the total NaN, which the test below treats as
                // empty.
                for (double value : dataCompSnip.getComp().values()) {
                    compTotal += value;
                }
            }

            // A chart is drawn only for a non-empty map with a finite, positive total. For
            // example, {a: 2, b: -2} totals 0 and shows the empty state. Single negative values
            // still pass when the total is positive.
            if (dataCompSnip.getComp() == null
                    || dataCompSnip.getComp().size() <= 0
                    || Double.isNaN(compTotal) || compTotal <= 0.0
                    ) {
                chartContainer.setState(StateLayout.STATE_EMPTY);
            } else {
                chartContainer.setState(StateLayout.STATE_CONTENT);

                List<PieEntry> entries = new ArrayList<>();

                // Slices follow the map's iteration order, and setColors assigns colors to slices
                // in that order.
                for (Map.Entry<String, Double> entry : dataCompSnip.getComp().entrySet()) {
                    entries.add(new PieEntry(entry.getValue().floatValue(), entry.getKey()));
                }

                PieDataSet pieDataSet = new PieDataSet(entries, dataCompSnip.getName());

                pieDataSet.setDrawValues(false);
                pieDataSet.setSliceSpace(2f);
                pieDataSet.setSelectionShift(0);
                pieDataSet.setColors(colors);

                PieData data = new PieData(pieDataSet);

                chart.setData(data);
                chart.invalidate();
            }

            // The legend is rebuilt even in the empty state, from the same map's keys so each
            // label lines up with its slice color by index. A null map yields an empty label
            // array.
            String[] labels = new String[dataCompSnip.getComp() != null ? dataCompSnip.getComp().size() : 0];
            if (dataCompSnip.getComp() != null) {
                dataCompSnip.getComp().keySet().toArray(labels);
            }
            legend.setText(DataSeriesCompositionFragment.formatLegendStrings(labels, colors));
        }
    }

    public class NestedListResourceViewHolder extends ResourceViewHolder {
        private final StaggeredGridLayoutManager layoutManager;
        private final NestedResourceListItemDecor itemDecor;
        final TextView title;
        final TextView text;
        final View button;
        final Space paddingSpace;
        final RecyclerView recyclerView;
        final int keyline1;
        final int keyline2;
        private ResourceListAdapter<A> adapter;

        public NestedListResourceViewHolder(@NonNull View itemView) {
            // A decoration hint of 1 is the default for list holders created by
            // onCreateViewHolder.
            this(itemView, 1);
        }

        public NestedListResourceViewHolder(
                @NonNull View itemView,
                int decorHint
        ) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            text = itemView.findViewById(R.id.text);
            button = itemView.findViewById(R.id.button);
            paddingSpace = itemView.findViewById(R.id.padding_space);
            recyclerView = itemView.findViewById(R.id.recycler_view);

            setActionView(button);

            // Applied once at creation, so a later call to setNestedListTitleColorOverride only
            // affects holders created afterwards.
            if (nestedListTitleColorOverride != -1) {
                title.setTextColor(nestedListTitleColorOverride);
            }

            Context context = itemView.getContext();
            keyline1 = context.getResources().getDimensionPixelSize(R.dimen.keyline_1);
            keyline2 = context.getResources().getDimensionPixelSize(R.dimen.keyline_2);

            // Starts vertical; bind switches the orientation and span count for each resource it
            // shows.
            layoutManager = new StaggeredGridLayoutManager(nestedSpanCountVertical, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            itemDecor = new NestedResourceListItemDecor(context, 1, decorHint, nestedSpanCountVertical);
            // With edge offsets on, the decoration works with half of its edge offset, and the
            // other half is added as RecyclerView padding below.
            itemDecor.setIncludeEdge(offsetNestedItemVerticalEdges, itemDecor.getEdgeOffset() / 2);
            recyclerView.addItemDecoration(itemDecor);

            recyclerView.setRecycledViewPool(recycledViewPool);

            try {
                // A fresh adapter per holder, so each nested list has its own items and its own
                // selection. If reflection fails, the error is logged and a default adapter is
                // used.
                adapter = nestedListAdapterOverride == null ? new ResourceListAdapter<>() :
                        nestedListAdapterOverride.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                Log.e(TAG, e.toString());
                // Fall back to the default configuration
                adapter = new ResourceListAdapter<>();
            }
            // The nested adapter gets the callback held when this holder is created; a later
            // setCallback on this adapter does not reach nested adapters that already exist.
            adapter.setCallback(callback);
            recyclerView.setAdapter(adapter);

            if (offsetNestedItemVerticalEdges) {
                Space rightEdgeOffset = itemView.findViewById(R.id.nested_list_right_edge_offset);
                Space leftEdgeOffset = itemView.findViewById(R.id.nested_list_left_edge_offset);

                // Both Space views are required once edge offsets are on, and both must sit in a
                // ConstraintLayout because of the layout params cast below.
                if (rightEdgeOffset == null || leftEdgeOffset == null) {
                    throw new IllegalStateException("View with id R.id.nested_list_right_edge_offset" +
                            " or R.id.nested_list_left_edge_offset missing the provided layout: If " +
                            "ResourceListAdapter is configured with offsetNestedItemVerticalEdges = true," +
                            "these two view must be present in the layout.");
                }

                // Both side Spaces become exactly one edge offset wide; for example, an offset of
                // 16 gives 16-pixel Spaces and 8 pixels of extra padding on each side of the
                // RecyclerView.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rightEdgeOffset.getLayoutParams();
                params.width = itemDecor.getEdgeOffset();
                rightEdgeOffset.setLayoutParams(params);
                params = (ConstraintLayout.LayoutParams) leftEdgeOffset.getLayoutParams();
                params.width = itemDecor.getEdgeOffset();
                leftEdgeOffset.setLayoutParams(params);

                recyclerView.setPadding(recyclerView.getPaddingLeft() + itemDecor.getEdgeOffset() / 2,
                        recyclerView.getPaddingTop(), recyclerView.getPaddingRight() + itemDecor.getEdgeOffset() / 2, recyclerView.getPaddingBottom());
            }
        }

        @Override
        public void bind(AbsRes resource) {
            super.bind(resource);

            String scrollAttr = resource.getAttribute("scroll");
            // Only the exact value "h" makes the list horizontal; a missing or other value keeps
            // it vertical.
            boolean scrollAttrSet = (scrollAttr != null && scrollAttr.equals("h"));

            // Integer.MAX_VALUE is passed as the size limit to asList, and the nested adapter
            // diffs the result against what it showed before.
            adapter.submitList(((ResList) resource).asList(Integer.MAX_VALUE));

            // Span count, orientation and decoration are reset on every bind, because a recycled
            // holder may previously have shown a list with the other orientation.
            layoutManager.setSpanCount(scrollAttrSet ? nestedSpanCountHorizontal : nestedSpanCountVertical);
            layoutManager.setOrientation(scrollAttrSet ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
            itemDecor.setOrientation(scrollAttrSet ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL,
                    scrollAttrSet ? nestedSpanCountHorizontal : nestedSpanCountVertical);

            // Uses the non-short-circuit & so both setText calls always run. With &&, an empty
            // title would skip the text view and leave the previous item's text on screen. The
            // padding space is hidden only when both are empty; a title "x" with no text keeps it
            // visible.
            if (!setText(title, resource.getAttribute("title"), scrollAttrSet) &
                    !setText(text, resource.getAttribute("text"), scrollAttrSet)) {
                if (paddingSpace != null) {
                    paddingSpace.setVisibility(View.GONE);
                }
            } else {
                if (paddingSpace != null) {
                    paddingSpace.setVisibility(View.VISIBLE);
                }
            }

            if (button != null) {
                // Mirrors the base bind's choice, so the button is visible exactly when it
                // received the click listener. Its label is left as the layout defines it.
                if ((resource.getAction() == null) || !useActionViewForAction(resource.getAction())) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
            }
        }

        private boolean setText(TextView tv, String text, boolean isH) {
            // Null and "" both hide the view and report false to bind.
            if (TextUtils.isEmpty(text)) {
                tv.setVisibility(View.GONE);
                return false;
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(StringUtils.sentenceCase(text));
                // Only horizontal lists get side padding; for example, with a tile padding of 24
                // the left and right padding are 24, while vertical lists get 0.
                tv.setPadding(isH ? horizontalNestedListTilePadding : 0, 0, isH ? horizontalNestedListTilePadding : 0, 0);
                return true;
            }
        }

        public int getOrientation() {
            // Reads the resource from the latest bind, so it must only be called after bind.
            String scrollAttr = getResourceAttribute("scroll");
            return  (scrollAttr != null && scrollAttr.equals("h")) ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;
        }

        protected ResourceListAdapter<A> getAdapter() {
            return adapter;
        }

        /**
         * Notifies the nested adapter that the item at {@code position} has changed.
         *
         * @param position Position of the item that has changed
         */
        public void notifyItemChanged(int position) {
            // Positions here are positions in this holder's nested list, not in the outer adapter.
            adapter.notifyItemChanged(position);
        }
    }

    public interface Callback {
        /**
         * Called every time an action associated with a resource in the list gets clicked.
         *
         * @param view the View that was clicked
         * @param resource The AbsRes object the clicked ViewHolder represents.
         * @param position The 0-indexed position of the underlying resource in the adapter's list.
         */
        void onActionClick(View view, AbsRes resource, int position);

        /**
         * Called each time a data snippet holder is bound; implementations that only need clicks
         * can ignore it.
         */
        default void onDisplayDataSnippet(AbsDataSnip dataSnip) {}
    }
}
