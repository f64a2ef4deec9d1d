/*
 * Plots a DataSeries at one TimeSpan frequency on a combined chart. Flow or percent series are
 * drawn as line segments, and all other series as bars. newInstance packs the series, frequency
 * ordinal and theme into arguments, and onCreate unpacks and checks them. onCreateView styles the
 * chart from the themed context and then setChartData fills it; onFrequencyChanged stores a new
 * frequency and rebuilds. Each plotted entry carries its series index as data, which taps post on
 * the default EventBus, and while resumed the fragment clears its highlight when a negative index
 * arrives there.
 */
package mv.gov.mma.viya.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentDataSeriesChartBinding;
import mv.gov.mma.viya.model.Scale;
import mv.gov.mma.viya.model.TimeSpan;
import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.ui.adapter.ChartPagerAdapter;
import mv.gov.mma.viya.ui.event.DataSeriesPointSelection;
import mv.gov.mma.viya.ui.format.AbsChartValueFormatter;
import mv.gov.mma.viya.ui.format.ChartPercentFormatter;
import mv.gov.mma.viya.ui.format.ChartValueFormatter;
import mv.gov.mma.viya.ui.format.DateAxisFormatter;
import mv.gov.mma.viya.ui.util.MeasurementUtils;
import mv.gov.mma.viya.ui.util.ThemeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.threeten.bp.OffsetDateTime;

public class DataSeriesChartFragment extends Fragment
        implements ChartPagerAdapter.DataSetCallback, OnChartValueSelectedListener {
    private static final String TAG = "DataSeriesChartFragment";

    /**
     * Argument keys shared by newInstance and onCreate; the frequency is stored as its enum
     * ordinal, not as the enum.
     */
    private static final String ARG_DATA_SERIES = "ARG_DATA_SERIES";
    private static final String ARG_FREQUENCY = "ARG_FREQUENCY";
    private static final String ARG_THEME_RES = "ARG_THEME_RES";
    /**
     * Only the last 60 points at the current frequency are plotted, so a series of 100 points
     * shows indices 40 to 99.
     */
    private static final int MAX_X_POINTS = 60;

    /**
     * onCreate fills this from arguments only while it is still null, so a value that
     * onFrequencyChanged set earlier is kept.
     */
    private TimeSpan frequency;
    private DataSeries dataSeries;
    /**
     * A value of -1 means inflate with the container's own inflater; any other value wraps the
     * context in that theme.
     */
    private int themeRes;

    private FragmentDataSeriesChartBinding binding;

    /**
     * Resolved from the themed layout context in onCreateView and read by setChartData for lines,
     * bars and the bar highlight.
     */
    private int primaryColor;
    private int secondaryColor;

    /**
     * The frequency is stored through ordinal(), so it must be non-null here; onCreate turns it
     * back with TimeSpan.values().
     */
    public static DataSeriesChartFragment newInstance(DataSeries dataSeries,
                                                      TimeSpan frequency,
                                                      int themeRes) {
        DataSeriesChartFragment fragment = new DataSeriesChartFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA_SERIES, dataSeries);
        args.putInt(ARG_FREQUENCY, frequency.ordinal());
        args.putInt(ARG_THEME_RES, themeRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataSeries = getArguments().getParcelable(ARG_DATA_SERIES);
            // A frequency handed to onFrequencyChanged before onCreate is not drawn, because of
            // the lifecycle guard in setChartData, but its value survives here.
            if (frequency == null) {
                int freq = getArguments().getInt(ARG_FREQUENCY);
                // A stored -1 maps to null, which the check below rejects.
                frequency = freq == -1 ? null : TimeSpan.values()[freq];
            }
            if (dataSeries == null) {
                throw new IllegalStateException("DataSeriesChartFragment initiated with out a data series!");
            }
            // Rejects a missing frequency and any frequency for which the series reports a
            // positive frequencyDirection, so setChartData never sees either.
            if (frequency == null || dataSeries.frequencyDirection(frequency) > 0) {
                throw new IllegalArgumentException("Expected a TimeSpan at a frequency lower or equal to "
                        + dataSeries.getFrequency() + ", but was supplied " + frequency);
            }
            // Without the key, the current field value is kept, which is 0 on a new instance.
            themeRes = getArguments().getInt(ARG_THEME_RES, themeRes);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through the theme wrapper makes the binding's context, and so every color read
        // below, follow themeRes.
        binding = FragmentDataSeriesChartBinding.inflate((themeRes != -1) ?
                LayoutInflater.from(new ContextThemeWrapper(requireContext(), themeRes)) : inflater, container, false);

        primaryColor = ThemeUtils.getPrimaryColor(binding.getRoot().getContext());
        secondaryColor = ThemeUtils.getSecondaryColor(binding.getRoot().getContext());
        int textColor = ThemeUtils.getSecondaryTextColor(binding.getRoot().getContext());
        int gridColor = ThemeUtils.getHintTextColor(binding.getRoot().getContext());

        binding.chart.getXAxis().setTextSize(MeasurementUtils.spToDp(12));
        binding.chart.getXAxis().setTextColor(textColor);
        binding.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        binding.chart.getXAxis().setLabelRotationAngle(-90);
        binding.chart.getXAxis().setDrawAxisLine(false);
        binding.chart.getXAxis().setDrawGridLines(false);

        binding.chart.getAxisLeft().setTextSize(MeasurementUtils.spToDp(12));
        binding.chart.getAxisLeft().setTextColor(textColor);
        binding.chart.getAxisLeft().setGridColor(gridColor);
        binding.chart.getAxisLeft().setDrawAxisLine(false);

        // Dragging and zoom are off, so the whole plotted window stays in view; markers stay on so
        // the tapped point shows.
        binding.chart.setDragEnabled(false);
        binding.chart.setScaleEnabled(false);
        binding.chart.setPinchZoom(false);
        binding.chart.setDrawMarkers(true);
        // Only line charts get the oval marker; bar charts show a selection through the highlight
        // color set in setChartData.
        if (isLineChart(dataSeries)) {
            binding.chart.setMarker(new MyMarkerView(binding.getRoot().getContext(),
                        MyMarkerView.OVAL));
        }
        binding.chart.getDescription().setEnabled(false);
        binding.chart.getAxisRight().setEnabled(false);
        binding.chart.getLegend().setEnabled(false);
        binding.chart.setExtraOffsets(0, 0, 0, 4);
        // Taps reach the EventBus through onValueSelected and onNothingSelected.
        binding.chart.setOnChartValueSelectedListener(this);

        setChartData(frequency);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts from onResume to onPause, so clearing events, including this
        // fragment's own posts, arrive only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFrequencyChanged(TimeSpan frequency) {
        // The new frequency is stored even when setChartData ignores the call, so onCreateView
        // later draws with it.
        this.frequency = frequency;
        setChartData(frequency);
    }

    /**
     * Marker whose layout is picked by type: the oval layout for OVAL and the triangle layout for
     * any other value.
     */
    private static class MyMarkerView extends MarkerView {
        public static final int OVAL = 0;
        public static final int TRIANGLE = 1;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({OVAL, TRIANGLE})
        public @interface Type {}

        public MyMarkerView(Context context, @Type int type) {
            super(context, (type == OVAL) ? R.layout.chart_marker_oval : R.layout.chart_marker_triangle);
        }

        @Override
        public MPPointF getOffset() {
            // Shifts the marker back by half its size so it is centred on the point; a 24 by 24
            // marker is drawn 12 left and 12 up.
            return new MPPointF(-(getWidth() / 2f), -(getHeight() / 2f));
        }
    }

    private void setChartData(TimeSpan frequency) {
        // Before onCreate the series has not been unpacked, so calls that come this early return
        // without drawing.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) return;

        List<ILineDataSet> lineSets = new ArrayList<>();
        List<IBarDataSet> barSets = new ArrayList<>();
        // Maps each x value to the date shown as its axis label; line charts key it by series
        // index, bar charts by bar position.
        HashMap<Integer, OffsetDateTime> xValuesToDates = new HashMap<>();

        int i = Math.max(0, dataSeries.size(frequency) - MAX_X_POINTS);
        int count = 0;
        if (isLineChart(dataSeries)) {
            List<Entry> entries = new ArrayList<>();
            for (; i < dataSeries.size(frequency); i++) {
                xValuesToDates.put(i, dataSeries.getDate(i, frequency));
                float val = (float) dataSeries.getValue(i, frequency);
                if (!Float.isNaN(val)) {
                    // For lines, both the x value and the entry data are the series index, so x
                    // starts at the window start, not at 0.
                    entries.add(new Entry(i, val, i));
                    count++;
                }
                // a gap (NaN) or the last point closes the current line segment
                if ((Float.isNaN(val) && entries.size() > 0) || i == dataSeries.size(frequency) - 1) {
                    // Values 1, NaN, 2, 3 give two sets, [1] and [2, 3], so no line is drawn
                    // across the gap; the last index always adds a set, even an empty one.
                    LineDataSet set = new LineDataSet(entries, dataSeries.getName());
                    set.setDrawCircles(false);
                    set.setDrawValues(false);
                    set.setDrawHorizontalHighlightIndicator(false);
                    set.setDrawVerticalHighlightIndicator(false);
                    set.setColor(primaryColor);
                    set.setLineWidth(2f);
                    lineSets.add(set);
                    // A new list for each segment keeps the next segment's points out of the set
                    // just added.
                    entries = new ArrayList<>();
                }
            }
        } else {
            List<BarEntry> entries = new ArrayList<>();
            int firstNonNanIndex = i;
            // Leading NaN values are skipped so the first bar sits at x 0; firstNonNanIndex stops
            // at the first real value, or at the series size if there is none.
            while (i < dataSeries.size(frequency)
                    && Float.isNaN((float) dataSeries.getValue(i, frequency))) {
                firstNonNanIndex++;
                i++;
            }
            for (i = firstNonNanIndex; i < dataSeries.size(frequency); i++) {
                float val = (float) dataSeries.getValue(i, frequency);
                // A NaN at the last index is dropped, while a NaN between values still takes a bar
                // slot so later bars keep their positions.
                if (i != dataSeries.size(frequency) - 1 || !Float.isNaN(val)) {
                    // Bars are renumbered from 0: if the window starts at 40 and indices 40 and 41
                    // are NaN, series index 42 becomes bar 0 and carries 42 as its data.
                    int x = i - firstNonNanIndex;
                    xValuesToDates.put(x, dataSeries.getDate(i, frequency));
                    entries.add(new BarEntry(x, val, i));
                }
            }
            BarDataSet set = new BarDataSet(entries, dataSeries.getName());
            set.setColor(primaryColor);
            set.setHighLightColor(secondaryColor);
            set.setHighLightAlpha(255);
            set.setDrawValues(false);
            barSets.add(set);
            // Half a unit on each side fits the 0.8-wide bars; with 58 bars the axis runs from
            // -0.5 to 57.5.
            binding.chart.getXAxis().setAxisMinimum(-0.5f);
            binding.chart.getXAxis().setAxisMaximum(entries.size() - 0.5f);
        }
        // getDateFormat throws for any frequency other than M, Q and A, which stops the rebuild
        // here.
        binding.chart.getXAxis().setValueFormatter(new DateAxisFormatter(
                getDateFormat(frequency), xValuesToDates));

        // With fewer than 10 plotted line points, one label per point is forced. count does not
        // include NaN gaps. Otherwise the library's default of 6 unforced labels comes back.
        if (isLineChart(dataSeries)
                && count < 10) binding.chart.getXAxis().setLabelCount(count, true);
        else binding.chart.getXAxis().setLabelCount(6, false);

        // Percent series get the percent formatter; all others are formatted with the series'
        // scale at this frequency.
        boolean isPercent = "percent".equals(dataSeries.getUnit());
        Scale scale = dataSeries.getScale(frequency);
        AbsChartValueFormatter vf = isPercent ? new ChartPercentFormatter()
                : new ChartValueFormatter(scale);
        binding.chart.getAxisLeft().setValueFormatter(vf);

        // One of the two lists is always empty, so the combined data holds only lines or only
        // bars; the 0.8 width applies to bars alone.
        LineData lineData = new LineData(lineSets.toArray(new LineDataSet[0]));
        BarData barData = new BarData(barSets.toArray(new BarDataSet[0]));
        barData.setBarWidth(.8f);

        CombinedData data = new CombinedData();
        data.setData(lineData);
        data.setData(barData);
        binding.chart.setData(data);

        // show fraction digits only if some axis label is not (close to) a whole number
        boolean isDecimals = false;
        // Reads the left-axis label values, which the chart computes when data is set, so this
        // loop must stay after setData. A percent label of 0.125 becomes 12.5 and a label of 2500
        // at scale value 1000 becomes 2.5, and both count as fractional. Only remainders under
        // 0.05 count as whole, so 3.02 is whole but 2.98 is not.
        for (float v : binding.chart.getAxisLeft().mEntries) {
            double val = isPercent ? v * 100.0 : (double) v / scale.value;
            if (Math.abs(val % 1.0) >= 0.05) {
                isDecimals = true;
                break;
            }
        }
        // With decimals, the series' significant decimal places are used, or 1 if that number is
        // negative; otherwise labels show no decimals.
        vf.setFractionDigits(isDecimals ? (dataSeries.getSignificantDp() >= 0 ?
                dataSeries.getSignificantDp() : 1) : 0);
    }

    private static boolean isLineChart(DataSeries dataSeries) {
        // Decides both the drawing branch in setChartData and whether onCreateView adds the oval
        // marker.
        return dataSeries.isFlow() || "percent".equals(dataSeries.getUnit());
    }

    public static String getDateFormat(TimeSpan frequency) {
        // Patterns for threeten formatting; M, Q and A are the only frequencies supported, and any
        // other throws.
        switch (frequency) {
            case M:
                return "MMM-uu";
            case Q:
                return "'Q'Q-uu";
            case A:
                return "uuuu";
            default:
                throw new RuntimeException("DateFormatter.getDateFormat() not defined for " + frequency);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The entry data is the series index, so for bars it is the original index, not the bar's
        // x.
        EventBus.getDefault().post(DataSeriesPointSelection.build()
                .setIndex((Integer) e.getData()).build());
    }

    @Override
    public void onNothingSelected() {
        // An index of -1 tells subscribers that the selection was cleared.
        EventBus.getDefault().post(DataSeriesPointSelection.build().setIndex(-1).build());
    }

    @Subscribe
    public void onDataPointSelected(DataSeriesPointSelection selection) {
        // Only clearing is handled, so non-negative indices never move this chart's highlight;
        // passing false clears it without calling onNothingSelected, so no further event is
        // posted.
        if (selection.index < 0) {
            binding.chart.highlightValue(null, false);
        }
    }
}
