/*
 * Shows one time series as a vertical list of sections: a header with the selected value and its
 * changes, frequency tabs or a divider, a chart pager, a data table, optional notes, watchlist
 * chips and metadata. setDataSeries must run before any section binds, because it sets the shared
 * state that every inner view holder reads: the series, current frequency, selected position,
 * scale and header formatter. The list items are Component constants, and each constant's ordinal
 * is used as its view type. Frequency tabs and the header's history indicator change the shared
 * frequency and position and trigger rebinds. User actions go out through DataSeriesCallback, and
 * a reset to the latest point is posted on EventBus.
 */
package mv.gov.mma.viya.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import mv.gov.mma.viya.App;
import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.DataSeriesChartViewpagerBinding;
import mv.gov.mma.viya.databinding.DataSeriesDataTableBinding;
import mv.gov.mma.viya.databinding.DataSeriesDividerBinding;
import mv.gov.mma.viya.databinding.DataSeriesFrequencyTabsBinding;
import mv.gov.mma.viya.databinding.DataSeriesHeaderBinding;
import mv.gov.mma.viya.databinding.DataSeriesMetaBinding;
import mv.gov.mma.viya.databinding.DataSeriesTextBinding;
import mv.gov.mma.viya.databinding.DataSeriesWatchlistTagsBinding;
import mv.gov.mma.viya.model.Scale;
import mv.gov.mma.viya.model.TimeSpan;
import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.model.resourceobject.TextRes;
import mv.gov.mma.viya.model.table.Table;
import mv.gov.mma.viya.network.requestbuilder.AbsRequest;
import mv.gov.mma.viya.network.requestbuilder.RequestList;
import mv.gov.mma.viya.ui.event.DataSeriesPointSelection;
import mv.gov.mma.viya.ui.format.AbsValueFormatter;
import mv.gov.mma.viya.ui.format.DataSeriesValueFormatter;
import mv.gov.mma.viya.ui.format.DateFormatter;
import mv.gov.mma.viya.ui.itemdecor.TableHeaderItemDecor;
import mv.gov.mma.viya.ui.util.MeasurementUtils;
import mv.gov.mma.viya.ui.util.StringUtils;
import mv.gov.mma.viya.ui.util.ThemeUtils;
import mv.gov.mma.viya.ui.util.ZoomOutPageTransformer;
import mv.gov.mma.viya.widget.MyChip;
import mv.gov.mma.viya.widget.StateLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Items are Component constants, not data rows, so every section gets its content from the
 * adapter's fields rather than from the item it binds.
 */
public class DataSeriesAdapter extends ListAdapter<DataSeriesAdapter.Component, DataSeriesAdapter.SeriesComponentViewHolder> {

    private static final String TAG = "DataSeriesAdapter";
    /**
     * Components are enum constants, so equals compares identity and contents always count as
     * unchanged for a matching item. Resubmitting the same constants therefore rebinds nothing,
     * and content updates go through the explicit notify calls.
     */
    private static final DiffUtil.ItemCallback<Component> diffUtilCallback = new DiffUtil.ItemCallback<Component>() {
        @Override
        public boolean areItemsTheSame(@NonNull Component oldItem, @NonNull Component newItem) {
            return oldItem.equals(newItem);
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@NonNull Component oldItem, @NonNull Component newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * Receives the watchlist, notes and download actions from the holders.
     */
    private final DataSeriesCallback callback;

    private DataSeries dataSeries;
    /**
     * Index of the point the header shows. -1 means the latest point at tsFrequency.
     * setSelectedDataPoint sets it, and a frequency change or the history indicator resets it to
     * -1.
     */
    private int tsPosition = -1;
    /**
     * Starts as the series' own frequency and is replaced when a frequency tab is selected.
     */
    private TimeSpan tsFrequency;
    /**
     * Scale for tsFrequency, read by the data table's formatter and its caption.
     */
    private Scale tsScale;

    /**
     * Applied to every inflated section through getThemedLayoutInflater and also handed to the
     * chart pager adapter.
     */
    private int themeRes;

    private final FragmentActivity fragmentActivity;
    private final NumberFormat percentFormat;

    private final int primaryColor;
    private final int secondaryColor;
    private final int secondaryTextColor;
    private final int colorOnPrimary;
    /**
     * Formats the header value. It is null until setDataSeries builds it and is rebuilt on each
     * call.
     */
    private DataSeriesValueFormatter dataSeriesValueFormatter;
    /**
     * The list given to the ListAdapter. notifyItemChanged(Component) looks up positions here, so
     * it is null until setDataSeries.
     */
    private List<Component> components;

    /**
     * themeType selects the section style, and the theme colors below are resolved once from that
     * style.
     */
    public DataSeriesAdapter(Context context, int themeType, FragmentActivity fragmentActivity, DataSeriesCallback callback) {
        super(diffUtilCallback);

        // 1: fiscal, 2: monetary, 3: external, anything else: default theme
        switch (themeType) {
            case 1:
                themeRes = R.style.Theme_MyApp_Fiscal;
                break;
            case 2:
                themeRes = R.style.Theme_MyApp_Monetary;
                break;
            case 3:
                themeRes = R.style.Theme_MyApp_External;
                break;
            default:
                themeRes = R.style.Theme_MyApp;
                break;
        }


        this.fragmentActivity = fragmentActivity;
        this.callback = callback;

        // Use a context wrapper with the appropriate theme
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(context, themeRes);
        this.percentFormat = AbsValueFormatter.getDefaultPercentFormatter();

        primaryColor = ThemeUtils.getPrimaryColor(wrapper);
        secondaryColor = ThemeUtils.getSecondaryColor(wrapper);
        secondaryTextColor = ThemeUtils.getSecondaryTextColor(wrapper);
        colorOnPrimary = ThemeUtils.getColorOnPrimary(wrapper);
    }

    public void setDataSeries(@NonNull DataSeries dataSeries) {

        this.dataSeries = dataSeries;
        this.tsFrequency = dataSeries.getFrequency();
        // Each new series starts on its latest point.
        this.tsPosition = dataSeries.getLastPosition();
        this.tsScale = dataSeries.getScale(tsFrequency);

        // Fixed section order. Tabs replace the divider only for a convertible series that is not
        // annual.
        components = new ArrayList<>(Arrays.asList(
                Component.HEADER,
                dataSeries.isFrequencyConvertible() &&
                        !TimeSpan.A.equals(dataSeries.getFrequency()) ? Component.FREQUENCY_TABS : Component.DIVIDER,
                Component.CHART_VIEW_PAGER,
                Component.DATA_TABLE,
                Component.WATCHLISTS,
                Component.META
        ));

        // NOTES goes in at index 4, ahead of WATCHLISTS. For example, a convertible monthly series
        // with a note gives HEADER, FREQUENCY_TABS, CHART_VIEW_PAGER, DATA_TABLE, NOTES,
        // WATCHLISTS, META.
        if (dataSeries.getNote() != null) {
            components.add(4, Component.NOTES);
        }

        super.submitList(components);

        dataSeriesValueFormatter = new DataSeriesValueFormatter(dataSeries, true);

    }

    /**
     * Only the header rebinds, so the value, date highlight and changes follow the chosen point
     * while the chart and table stay as they are.
     */
    public void setSelectedDataPoint(int position) {
        this.tsPosition = position;
        notifyItemChanged(Component.HEADER);
    }

    public void notifyItemChanged(Component component) {
        // The constant's position comes from components. indexOf gives -1 for a constant not in
        // the current list.
        notifyItemChanged(components.indexOf(component));
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal round-trips through Component.values() in onCreateViewHolder, so the view
        // type always maps back to the same constant.
        return getItem(position).ordinal();
    }

    /**
     * @return Inflater with a ContextThemeWrapper from the passed ViewGroup's context using themeRes (passed to
     * constructor) unless themeRes is -1
     */
    LayoutInflater getThemedLayoutInflater(ViewGroup parent) {
        return themeRes == -1 ? LayoutInflater.from(parent.getContext()) :
                LayoutInflater.from(new ContextThemeWrapper(parent.getContext(), themeRes));
    }

    @NonNull
    @Override
    public SeriesComponentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater themedLayoutInflater = getThemedLayoutInflater(parent);
        // NOTES and QNA share one holder, which switches on the constant it is bound to.
        switch (Component.values()[viewType]) {
            case HEADER:
                return new HeaderViewHolder(DataSeriesHeaderBinding.inflate(themedLayoutInflater, parent, false));
            case DIVIDER:
                return new DividerViewHolder(DataSeriesDividerBinding.inflate(themedLayoutInflater, parent, false));
            case FREQUENCY_TABS:
                return new FrequencyTabsViewHolder(DataSeriesFrequencyTabsBinding.inflate(themedLayoutInflater, parent, false));
            case CHART_VIEW_PAGER:
                return new ChartPagerViewHolder(DataSeriesChartViewpagerBinding.inflate(themedLayoutInflater, parent, false));
            case DATA_TABLE:
                return new DataTableViewHolder(DataSeriesDataTableBinding.inflate(themedLayoutInflater, parent, false));
            case WATCHLISTS:
                return new WatchlistTagsViewHolder(DataSeriesWatchlistTagsBinding.inflate(themedLayoutInflater, parent, false));
            case NOTES:
            case QNA:
                return new NotesViewHolder(DataSeriesTextBinding.inflate(themedLayoutInflater, parent, false));
            case META:
                return new MetaDataViewHolder(DataSeriesMetaBinding.inflate(themedLayoutInflater, parent, false));
        }
        // Every constant has a case above, so this is reached only if a new constant gets no case.
        throw new RuntimeException("Unexpected DataSeriesFragment.Component type: " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SeriesComponentViewHolder holder, int position) {
        // Only the constant is passed, and the holder reads everything else from the adapter.
        holder.bind(getItem(position));
    }


    /**
     * Declared as an inner, non-static class so that every holder reads and writes the adapter's
     * shared state directly.
     */
    public abstract class SeriesComponentViewHolder extends RecyclerView.ViewHolder {
        public SeriesComponentViewHolder(@NonNull final View itemView) {
            super(itemView);
        }

        public void bind(Component component) {
            // Fails fast if a section binds before setDataSeries. Each override calls this first,
            // and DividerViewHolder inherits it.
            Objects.requireNonNull(dataSeries, "DataSeries is null. Did you forget to call DataSeriesAdapter.submitList(List<DataSeriesFragment.Component>, DataSeries) first.");
        }
    }

    /**
     * The selected (or most recent) point in the time series, its date and period change
     */
    public class HeaderViewHolder extends SeriesComponentViewHolder {

        final DataSeriesHeaderBinding binding;

        public HeaderViewHolder(DataSeriesHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Component component) {
            super.bind(component);

            // A negative tsPosition resolves to the last index at the current frequency. For
            // example, -1 on a quarterly view gives the latest quarter.
            final int lastPosition;
            if (tsPosition < 0) {
                lastPosition = dataSeries.getLastPosition(tsFrequency);
            } else {
                lastPosition = tsPosition;
            }
            // The indicator appears only for an explicit position that is not the latest one, so
            // explicitly selecting the latest point also hides it.
            final boolean showHistoryIndicator = (tsPosition >= 0) && (dataSeries.getLastPosition(tsFrequency)) != tsPosition;
            // Percent series compare by difference instead of percent change, and a zero value is
            // still formatted rather than labelled.
            final boolean percentSeries = "percent".equals(dataSeries.getUnit());

            // One scale, taken from the displayed point, serves both the header value and the
            // previous-year value on annual series.
            final Scale scale = dataSeries.getScale(lastPosition, tsFrequency, 1);
            final Context context = binding.getRoot().getContext();

            // A non-percent value of exactly zero gets a dedicated label instead of the
            // formatter's output.
            if ((dataSeries.getValue(lastPosition, tsFrequency) == 0) && !percentSeries) {
                binding.value.setText(R.string.zero_value_label);
            } else {
                binding.value.setText(dataSeriesValueFormatter.format(dataSeries.getValue(lastPosition, tsFrequency), scale));
            }

            binding.valueUnit.setText(dataSeries.getUnit());

            binding.valueDate.setText(DateFormatter.format(dataSeries.getDate(lastPosition, tsFrequency), tsFrequency, false));
            // Recycled holders may carry the highlight from an earlier bind, so the plain state
            // clears the background and zeroes the padding the drawable brought with it.
            if (!showHistoryIndicator) {
                binding.valueDate.setTextColor(secondaryTextColor);
                binding.valueDate.setBackground(null);
                binding.valueDate.setPadding(0, 0, 0, 0);
            } else {
                binding.valueDate.setTextColor(colorOnPrimary);
                binding.valueDate.setBackgroundResource(R.drawable.bg_data_series_header_date);
            }
            binding.historyIndicator.setVisibility(showHistoryIndicator ? View.VISIBLE : View.GONE);
            // The listener is replaced on each bind. tsPosition is set to -1 before posting, so
            // the adapter already means "latest" when the event is handled.
            binding.historyIndicator.setOnClickListener(v -> {
                // Specify -1 as the index to go back to the latest data point
                tsPosition = -1;
                EventBus.getDefault().post(DataSeriesPointSelection.build().setIndex(tsPosition).build());
            });

            // The period-over-period figure is a difference for percent series and a percent
            // change otherwise. An IndexOutOfBoundsException, such as when no earlier period
            // exists, becomes NaN, which shows the not-available text and a dash.
            double popChange;
            try {
                popChange = percentSeries ?
                        dataSeries.getDiff(lastPosition, tsFrequency, tsFrequency) :
                        dataSeries.getPercentChange(lastPosition, tsFrequency, tsFrequency);
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "bind: Tried to compute popChange but encountered ", e);
                popChange = Double.NaN;
            }
            if (Double.isNaN(popChange)) {
                binding.popChange.setText(context.getString(R.string.change_na, tsFrequency.noun));
            } else {
                binding.popChange.setText(context.getString(R.string.pop_change_text, percentFormat.format(popChange), tsFrequency.noun));
            }
            // Rises are tinted primaryColor and falls secondaryColor.
            setChangeArrow(popChange, binding.popDirectionArrow, primaryColor, secondaryColor);


            double yoyChange;
            // At annual frequency, the period change above is already year-on-year, so this row
            // shows the previous year's value and hides its arrow. The arrow is still set at the
            // end of the method but stays invisible.
            if (TimeSpan.A.equals(tsFrequency)) {
                binding.yoyDirectionArrow.setVisibility(View.INVISIBLE);

                double yoyAgoValue;
                try {
                    // If getValue throws IndexOutOfBoundsException, both values become NaN and the
                    // not-available text is shown.
                    yoyChange = dataSeries.getValue(lastPosition - 1, tsFrequency);
                    yoyAgoValue = dataSeries.getValue(lastPosition - 1, tsFrequency);
                } catch (IndexOutOfBoundsException e) {
                    Log.e(TAG, "bind: Tried to compute yoyChange but encountered ", e);
                    yoyChange = Double.NaN;
                    yoyAgoValue = Double.NaN;
                }
                if (Double.isNaN(yoyChange)) {
                    binding.yoyChange.setText(R.string.yoy_previous_value_na);
                } else {
                    binding.yoyChange.setText(context.getString(R.string.yoy_previous_value_text, dataSeriesValueFormatter.format(yoyAgoValue, scale)));
                }
            } else {
                binding.yoyDirectionArrow.setVisibility(View.VISIBLE);

                // Other frequencies compare against the same period one year earlier, passing
                // TimeSpan.A as the comparison span.
                try {
                    yoyChange = percentSeries ?
                            dataSeries.getDiff(lastPosition, TimeSpan.A, tsFrequency) :
                            dataSeries.getPercentChange(lastPosition, TimeSpan.A, tsFrequency);
                } catch (IndexOutOfBoundsException e) {
                    Log.e(TAG, "bind: Trying to compute yoyChange but encountered ", e);
                    yoyChange = Double.NaN;
                }
                if (Double.isNaN(yoyChange)) {
                    binding.yoyChange.setText(context.getString(R.string.change_na, TimeSpan.A.noun));
                } else {
                    binding.yoyChange.setText(context.getString(R.string.yoy_change_text, percentFormat.format(yoyChange), tsFrequency.noun));
                }
            }
            // Runs for both branches, so the arrow always reflects the latest yoyChange, including
            // NaN.
            setChangeArrow(yoyChange, binding.yoyDirectionArrow, primaryColor, secondaryColor);
        }

        /**
         * NaN shows a dash tinted with the increase color. Otherwise a negative value gives a down
         * arrow in the decrease color, and zero or above gives an up arrow in the increase color.
         */
        private void setChangeArrow(double changeValue, ImageView directionArrowImageView, int valueIncreasedColor, int valueDecreasedColor) {
            if (Double.isNaN(changeValue)) {
                directionArrowImageView.setImageResource(R.drawable.ic_dash_outline_black_24dp);
                directionArrowImageView.setImageTintList(ColorStateList.valueOf(valueIncreasedColor));
            } else {
                directionArrowImageView.setImageResource(changeValue < 0 ?
                        R.drawable.ic_arrow_downward_black_24dp : R.drawable.ic_arrow_upward_black_24dp
                );
                directionArrowImageView.setImageTintList(ColorStateList.valueOf(
                        changeValue < 0 ? valueDecreasedColor : valueIncreasedColor));
            }
        }
    }


    /**
     * Has no data to show and relies on the base bind's null check.
     */
    public class DividerViewHolder extends SeriesComponentViewHolder {

        final DataSeriesDividerBinding binding;

        public DividerViewHolder(DataSeriesDividerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public class FrequencyTabsViewHolder extends SeriesComponentViewHolder
            implements TabLayout.OnTabSelectedListener {

        final DataSeriesFrequencyTabsBinding binding;

        public FrequencyTabsViewHolder(DataSeriesFrequencyTabsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Registered once at creation, so rebinds never stack duplicate listeners.
            binding.tabLayout.addOnTabSelectedListener(this);
        }

        public void bind(Component component) {
            super.bind(component);
            // More than one ViewHolder will bind to this component in certain situations so only build the tabs once
            if (binding.tabLayout.getTabCount() > 0) {
                return;
            }
            for (TimeSpan frequency : TimeSpan.values()) {
                // Only display tabs for frequency that is the same as or lower (in size) than the series' frequency
                if (frequency.period.unitLength() >= dataSeries.getFrequency().period.unitLength()) {
                    TabLayout.Tab tab = binding.tabLayout.newTab();
                    tab.setText(frequency.noun);
                    // The tag carries the TimeSpan that onTabSelected reads back.
                    tab.setTag(frequency);
                    // Adding the first tab to an empty TabLayout selects it and fires
                    // onTabSelected. That call changes nothing when the tab's frequency equals
                    // tsFrequency.
                    binding.tabLayout.addTab(tab);
                }
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            TimeSpan freq = (TimeSpan) tab.getTag();

            // Selecting the current frequency does nothing. The rebind below reaches this holder
            // again, but bind returns early because the tabs exist, so no loop forms.
            if (tsFrequency != freq) {
                tsFrequency = freq;
                // When the tab is selected, the header view will display the most recent data point. The user MAY have
                // previously clicked a time series data point on the linechart and then selected a frequency tab. Because
                // the most recent data point and the time series data points are mutually exclusive, we reset the tsPosition
                // which tells the header view to display the last pos for the selected frequency.
                tsPosition = -1;
                tsScale = dataSeries.getScale(tsFrequency);
                // Rebinds every section, so the header, chart and table pick up the new frequency
                // and scale. The metadata keeps the series' own frequency.
                notifyDataSetChanged();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // ignored
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // ignored
        }
    }

    public class ChartPagerViewHolder extends SeriesComponentViewHolder {

        final DataSeriesChartViewpagerBinding binding;
        private final ChartPagerAdapter adapter;

        public ChartPagerViewHolder(DataSeriesChartViewpagerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Each holder builds its own nested pager adapter once, with the same theme as the
            // list.
            adapter = new ChartPagerAdapter(fragmentActivity, themeRes);
            // Remove edge glow that appears on last page after overscroll animation
            binding.chartViewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
            binding.chartViewPager.setPageTransformer(new ZoomOutPageTransformer());
            binding.chartViewPager.setAdapter(adapter);
            // The dots indicator tracks the pager's pages.
            binding.dotsIndicator.setViewPager2(binding.chartViewPager);
        }

        public void bind(Component component) {
            super.bind(component);
            // Each rebind pushes the current frequency to the pager.
            adapter.setData(dataSeries, tsFrequency);
        }
    }

    public class DataTableViewHolder extends SeriesComponentViewHolder {

        final DataSeriesDataTableBinding binding;
        private final TableAdapter adapter;
        private final DataSeriesValueFormatter formatter;

        public DataTableViewHolder(DataSeriesDataTableBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Reads dataSeries and tsScale when the holder is created, which happens only after
            // setDataSeries has submitted a list. bind refreshes the scale afterwards.
            formatter = new DataSeriesValueFormatter(dataSeries, false, tsScale);
            adapter = new TableAdapter(formatter);
            LinearLayoutManager lm = new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false);
            // The horizontal table opens scrolled to its last column.
            lm.setStackFromEnd(true);
            binding.tableRecyclerView.setLayoutManager(lm);
            binding.tableRecyclerView.setAdapter(adapter);
            // With no item animator, replacing the table on a frequency change does not animate
            // the columns.
            binding.tableRecyclerView.setItemAnimator(null);
            binding.tableRecyclerView.addItemDecoration(new TableHeaderItemDecor(binding.tableRecyclerView.getContext(), adapter));
        }

        public void bind(Component component) {
            super.bind(component);
            // Values take the scale of the frequency shown, as the caption below does.
            formatter.setScale(tsScale);
            // The Table is rebuilt from the series at the current frequency on every bind.
            adapter.submitList(new Table(dataSeries, tsFrequency));
            // The caption is hidden for unit scale and for percent series. Otherwise it shows the
            // scale's description, its uppercased symbol and the unit.
            if (Scale.ONE.equals(tsScale) || "percent".equals(dataSeries.getUnit())) {
                binding.text.setVisibility(View.GONE);
            } else {
                binding.text.setVisibility(View.VISIBLE);
                binding.text.setText(itemView.getContext().getString(R.string.data_table_scale, tsScale.description, tsScale.symbol.toUpperCase(), dataSeries.getUnit()));
            }
        }
    }

    public class WatchlistTagsViewHolder extends SeriesComponentViewHolder
            implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

        final DataSeriesWatchlistTagsBinding binding;
        /**
         * Chips are cached by list index and reused across binds instead of being inflated again.
         */
        private final List<MyChip> watchlistChips = new ArrayList<>();
        /**
         * An icon-only chip that is always placed after the watchlist chips.
         */
        private final MyChip addWatchlistChip;

        public WatchlistTagsViewHolder(DataSeriesWatchlistTagsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Click listener for the button in the state layout's unauthorized view (the empty
            // state)
            Objects.requireNonNull(binding.stateLayout.getView(StateLayout.STATE_EMPTY)).findViewById(R.id.button).setOnClickListener(this);

            addWatchlistChip = (MyChip) LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.data_series_watchlist_chip_add, binding.tagsChipGroup, false);
            // Clearing the text and trimming the paddings leaves only the plus icon.
            addWatchlistChip.setText(null);
            addWatchlistChip.setChipStartPadding(MeasurementUtils.dpToPx(4));
            addWatchlistChip.setChipEndPadding(MeasurementUtils.dpToPx(4));
            addWatchlistChip.setTextStartPadding(0f);
            addWatchlistChip.setTextStartPadding(0f);
            addWatchlistChip.setTextEndPadding(0f);
            addWatchlistChip.setChipIconResource(R.drawable.ic_add_black_24dp);
            addWatchlistChip.setChipIconTint(ColorStateList.valueOf(secondaryTextColor));
            addWatchlistChip.setOnClickListener(this);
        }

        public void bind(Component component) {
            super.bind(component);
            // The watchlist preference is read fresh on every bind, so checked states reflect the
            // latest saved lists.
            RequestList requestList = ((App) binding.getRoot().getContext().getApplicationContext()).getPreferenceRepository().getWatchListPreference();

            // A missing watchlist preference switches to the empty state, the unauthorized view,
            // and no chips are built.
            if (requestList == null) {
                binding.stateLayout.setState(StateLayout.STATE_EMPTY);
                return;
            }

            binding.stateLayout.setState(StateLayout.STATE_CONTENT);

            List<AbsRequest> watchlists = requestList.getData();

            // With no data, the content state is shown but the chips are left untouched.
            if (watchlists == null) return;

            // Cached chips are still attached from the previous bind. Removing all views first
            // lets them be added again, because addView rejects a child that already has a parent.
            binding.tagsChipGroup.removeAllViews();

            for (int i = 0; i < watchlists.size(); i++) {
                // Only RequestList entries become chips, and the cache index still follows i,
                // including skipped entries.
                if (!(watchlists.get(i) instanceof RequestList)) continue;

                RequestList watchlist = (RequestList) watchlists.get(i);
                MyChip chip;

                // Inflates and caches a chip when none exists yet at index i, attaching the
                // listener once. Otherwise the cached chip is reused.
                if (i > watchlistChips.size() - 1) {
                    // Create chip
                    chip = (MyChip) LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.data_series_watchlist_chip, binding.tagsChipGroup, false);
                    chip.setOnCheckedChangeListener(this);
                    watchlistChips.add(chip);
                } else {
                    // Get existing chip
                    chip = watchlistChips.get(i);
                }
                // The chip's label is the watchlist's title attribute, and it is checked when the
                // watchlist contains this series.
                chip.setText(watchlist.getAttribute("title"));
                chip.setChecked(watchlist.contains(dataSeries.getId()), false);
                // The watchlist id stored here is cast back to Long in onCheckedChanged.
                chip.setTag(watchlist.getId());
                binding.tagsChipGroup.addView(chip);
            }
            binding.tagsChipGroup.addView(addWatchlistChip);
        }

        @Override
        public void onCheckedChanged(CompoundButton chip, boolean checked) {
            // Sends the new state, the watchlist title and id, and the series name and id.
            callback.onToggleWatchlist(checked, chip.getText().toString(), (Long)chip.getTag(), dataSeries.getName(), dataSeries.getId());
        }

        @Override
        public void onClick(View v) {
            // Handles both the button in the unauthorized state of binding.stateLayout and the add-watchlist chip
            callback.onCreateWatchlist(dataSeries.getId());
        }
    }

    public class NotesViewHolder extends SeriesComponentViewHolder implements View.OnClickListener {

        final DataSeriesTextBinding binding;
        /**
         * Records which constant was bound last, so the shared click handler knows which action to
         * take.
         */
        private Component component;

        public NotesViewHolder(DataSeriesTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.primaryButton.setOnClickListener(this);
            binding.secondaryButton.setOnClickListener(this);
        }

        public void bind(Component component) {
            this.component = component;
            super.bind(component);
            final TextRes textRes;

            switch (component) {
                case NOTES:
                    // Notes hide the overflow and secondary buttons, and QNA shows them again on
                    // the same recycled view.
                    binding.overflowButton.setVisibility(View.GONE);
                    binding.secondaryButton.setVisibility(View.GONE);
                    textRes = dataSeries.getNote();
                    binding.title.setText(R.string.notes_title);
                    // An empty note title hides the subtitle rather than leaving a blank line.
                    if (TextUtils.isEmpty(textRes.getTitle())) {
                        binding.subtitle.setVisibility(View.GONE);
                    } else {
                        binding.subtitle.setVisibility(View.VISIBLE);
                        binding.subtitle.setText(textRes.getTitle());
                    }
                    if (TextUtils.isEmpty(textRes.getText())) {
                        binding.text.setText(R.string.notes_na);
                    } else {
                        // The note text is HTML and is rendered in compact mode. An empty text
                        // shows the not-available string instead.
                        int flags = HtmlCompat.FROM_HTML_MODE_COMPACT;
                        binding.text.setText(HtmlCompat.fromHtml(textRes.getText(), flags));
                    }
                    // Read more appears only when the note has an action, and its click goes to
                    // onViewNotes.
                    if (dataSeries.getNote().getAction() == null) {
                        binding.primaryButton.setVisibility(View.GONE);
                    } else {
                        binding.primaryButton.setVisibility(View.VISIBLE);
                        binding.primaryButton.setText(R.string.read_more_btn);
                        binding.primaryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_read_black_24dp, 0, 0, 0);
                    }
                    break;
                case QNA:
                    binding.overflowButton.setVisibility(View.VISIBLE);
                    binding.secondaryButton.setVisibility(View.VISIBLE);
                    // QNA takes its title and text from getQna and shows them as plain text.
                    textRes = dataSeries.getQna();
                    binding.title.setText(R.string.qna_title);
                    binding.subtitle.setText(textRes.getTitle());
                    binding.text.setText(textRes.getText());
                    binding.overflowButton.setImageResource(R.drawable.ic_forum_black_24dp);
                    if (dataSeries.getNote().getAction() == null) {
                        binding.primaryButton.setVisibility(View.GONE);
                    } else {
                        binding.primaryButton.setVisibility(View.VISIBLE);
                        binding.primaryButton.setText(R.string.read_more_btn);
                        binding.primaryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_read_black_24dp, 0, 0, 0);
                    }
                    binding.secondaryButton.setText(R.string.ask_question_btn);
                    binding.secondaryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_message_outline_black_24dp, 0, 0, 0);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onClick(View v) {
            // Both buttons share this handler. NOTES opens the notes with the series name in title
            // case, and QNA does nothing.
            switch (component) {
                case NOTES:
                    callback.onViewNotes(dataSeries.getId(), StringUtils.titleCase(dataSeries.getName()));
                    break;
                case QNA:
                    break;
                default:
                    // Reached only if the holder was bound to a constant other than NOTES or QNA.
                    throw new RuntimeException("Unexpected DataSeriesFragment.Component type passed to NotesViewHolder: " + component);
            }
        }
    }

    public class MetaDataViewHolder extends SeriesComponentViewHolder implements View.OnClickListener {

        final DataSeriesMetaBinding binding;

        public MetaDataViewHolder(DataSeriesMetaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.button.setOnClickListener(this);
        }

        public void bind(Component component) {
            super.bind(component);
            // Uses the series' own frequency rather than tsFrequency, so the metadata stays the
            // same when tabs change.
            TimeSpan frequency = dataSeries.getFrequency();
            binding.idValue.setText(String.valueOf(dataSeries.getId()));
            // The date range spans the first point to the last point at the series' own frequency.
            binding.rangeValue.setText(
                    binding.getRoot().getContext().getString(R.string.date_range,
                            DateFormatter.format(dataSeries.getDate(0), frequency, false),
                            DateFormatter.format(dataSeries.getDate(dataSeries.getLastPosition()), frequency, false)
                    )
            );
            binding.frequencyValue.setText(StringUtils.sentenceCase(frequency.adjective));
            binding.sourceValue.setText(dataSeries.getSource());
        }

        @Override
        public void onClick(View v) {
            // The button hands the whole series to the host for download.
            callback.onDownloadSeries(dataSeries);
        }
    }

    /**
     * Declaration order sets the ordinals used as view types. Display order comes from the list
     * built in setDataSeries.
     */
    public enum Component {
        HEADER,
        DIVIDER,
        FREQUENCY_TABS,
        CHART_VIEW_PAGER,
        DATA_TABLE,
        WATCHLISTS,
        NOTES,
        QNA,
        META
    }

    /**
     * Implemented by the host, which carries out the actions the sections cannot perform
     * themselves.
     */
    public interface DataSeriesCallback {
        void onDownloadSeries(DataSeries dataSeries);
        void onCreateWatchlist(long id);
        void onToggleWatchlist(boolean checked, String title, long id, String seriesTitle, long seriesId);
        void onViewNotes(long seriesId, String title);
    }
}
