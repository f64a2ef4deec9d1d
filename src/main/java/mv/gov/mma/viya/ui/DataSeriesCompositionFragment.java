/*
 * Shows how a DataSeries splits into named parts at its latest composition date for one TimeSpan
 * frequency, as a pie chart with a headline figure and a text legend. newInstance packs the
 * arguments and onCreate unpacks them. onCreateView builds a palette rotated to the theme's
 * primary color, sets up the pie and calls setData, which onFrequencyChanged repeats for a new
 * frequency. setData switches between an empty state for series without composition, an empty pie
 * for a missing or non-positive value, and a filled pie whose slices line up with the legend by
 * position.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentDataSeriesCompositionBinding;
import mv.gov.mma.viya.model.TimeSpan;
import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.ui.adapter.ChartPagerAdapter;
import mv.gov.mma.viya.ui.format.DataSeriesValueFormatter;
import mv.gov.mma.viya.ui.format.DateFormatter;
import mv.gov.mma.viya.ui.util.StringUtils;
import mv.gov.mma.viya.ui.util.ThemeUtils;
import mv.gov.mma.viya.widget.StateLayout;

import org.threeten.bp.OffsetDateTime;

public class DataSeriesCompositionFragment extends Fragment implements
        OnChartValueSelectedListener, ChartPagerAdapter.DataSetCallback {
    private static final String TAG = "DataSeriesCompFragment";

    private static final String ARG_DATA_SERIES = "ARG_DATA_SERIES";
    private static final String ARG_FREQUENCY = "ARG_FREQUENCY";
    private static final String ARG_THEME_RES = "ARG_THEME_RES";

    /**
     * Replaces spaces and hyphens inside legend labels so no label breaks across lines.
     */
    private static final String NO_BREAK_SPACE = "\u00A0";
    private static final String NO_BREAK_HYPHEN = "\u2011";
    /**
     * Each ? is replaced by a color int; HIGHLIGHT_TEXT_FORM takes a color first and the label
     * length second.
     */
    private static final String LEGEND_FORM_CIRCLE = "[img src=ic_chart_legend_oval color=?/]";
    private static final String HIGHLIGHT_TEXT_FORM = "[color=? len=?/]";

    private TimeSpan frequency;
    private DataSeries dataSeries;
    /**
     * A value of -1 means the given inflater is used unthemed.
     */
    private int themeRes;

    private FragmentDataSeriesCompositionBinding binding;
    private DataSeriesValueFormatter dataSeriesValueFormatter;

    /**
     * Palette rotated by generateChartColors; the pie and the legend both index it by position, so
     * a slice and its legend entry share a color.
     */
    private int[] colors;

    public static DataSeriesCompositionFragment newInstance(
            DataSeries dataSeries,
            TimeSpan frequency,
            int themeRes) {
        DataSeriesCompositionFragment fragment = new DataSeriesCompositionFragment();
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
            // Keeps a frequency already stored by onFrequencyChanged before onCreate ran.
            if (frequency == null) {
                int freq = getArguments().getInt(ARG_FREQUENCY);
                frequency = freq == -1 ? null : TimeSpan.values()[freq];
            }
            themeRes = getArguments().getInt(ARG_THEME_RES, themeRes);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDataSeriesCompositionBinding.inflate((themeRes != -1) ?
                LayoutInflater.from(new ContextThemeWrapper(requireContext(), themeRes)) : inflater, container, false);
        int primaryColor = ThemeUtils.getPrimaryColor(binding.getRoot().getContext());
        // The primary color is read from the themed context, so the palette follows themeRes.
        colors = generateChartColors(primaryColor);
        dataSeriesValueFormatter = new DataSeriesValueFormatter(dataSeries, true);

        binding.pieChart.setRotationEnabled(false);
        binding.pieChart.setDrawEntryLabels(false);
        binding.pieChart.setDrawCenterText(false);
        binding.pieChart.setDrawMarkers(false);
        binding.pieChart.setHoleRadius(64f);
        binding.pieChart.setTransparentCircleRadius(0f);
        binding.pieChart.getDescription().setEnabled(false);
        binding.pieChart.getLegend().setEnabled(false);
        binding.pieChart.setOnChartValueSelectedListener(this);

        setData(frequency);
        return binding.getRoot();
    }

    @Override
    public void onFrequencyChanged(TimeSpan frequency) {
        this.frequency = frequency;
        setData(frequency);
    }

    private void setData(TimeSpan frequency) {
        // Before onCreate the series has not been unpacked, so early calls return without drawing.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) return;

        if (!dataSeries.hasComposition()) {
            // Without any composition, the whole content switches to the empty state view. That
            // view may be absent, hence the null check.
            binding.containerStateLayout.setState(StateLayout.STATE_EMPTY);
            View emptyView = binding.containerStateLayout.getView(StateLayout.STATE_EMPTY);
            if (emptyView != null) {
                TextView text = emptyView.findViewById(R.id.text);
                text.setText(getString(R.string.no_comp_series_text,
                        StringUtils.sentenceCase(dataSeries.getName())));
            }
            return;
        }

        binding.containerStateLayout.setState(StateLayout.STATE_CONTENT);
        // The newest date with composition data at this frequency; the value and parts are read
        // only if the series has that date, otherwise latestValue stays NaN and composition stays
        // null.
        OffsetDateTime date = dataSeries.getMaxCompositionDate(frequency);
        double latestValue = Double.NaN;
        HashMap<String, Double> composition = null;
        if (dataSeries.hasDate(date, frequency)) {
            latestValue = dataSeries.getValue(date, frequency);
            composition = dataSeries.getComposition(date, frequency);
        }

        // A pie needs a positive total and at least one part. A NaN, zero or negative value, or
        // missing or empty parts, shows the empty pie state naming the date instead.
        if (Double.isNaN(latestValue) || latestValue <= 0 || composition == null || composition.size() == 0) {
            binding.pieChartStateLayout.setState(StateLayout.STATE_EMPTY);
            View emptyView = binding.pieChartStateLayout.getView(StateLayout.STATE_EMPTY);
            if (emptyView != null) {
                TextView text = emptyView.findViewById(R.id.text);
                text.setText(getString(R.string.no_comp_pos_text, DateFormatter.format(date, frequency, true)));
            }
        } else {
            binding.pieChartStateLayout.setState(StateLayout.STATE_CONTENT);
            List<PieEntry> entries = new ArrayList<>();
            // Slices follow the map's iteration order, and the legend below reads the same map's
            // keySet in the same order, so slice i and label i both use colors[i % colors.length].
            for (Map.Entry<String, Double> entry : composition.entrySet()) {
                entries.add(new PieEntry(entry.getValue().floatValue(), entry.getKey()));
            }
            PieDataSet dataSet = new PieDataSet(entries, dataSeries.getName());
            dataSet.setDrawValues(false);
            dataSet.setSliceSpace(2f);
            dataSet.setSelectionShift(4f);
            dataSet.setColors(colors);
            PieData data = new PieData(dataSet);
            binding.pieChart.setData(data);
            binding.pieChart.invalidate();
        }

        // Title and name are set even when the pie shows its empty state.
        binding.title.setText(getString(dataSeries.isFlow() ? R.string.composition_title_flow :
                R.string.composition_title_stock, StringUtils.sentenceCase(dataSeries.getName()),
                DateFormatter.format(date, frequency, true)));
        binding.name.setText(StringUtils.sentenceCase(dataSeries.getName()));

        if (Double.isNaN(latestValue)) {
            // An en dash stands in for a missing value, and the unit is cleared with it.
            binding.figure.setText("\u2013");
            binding.unit.setText(null);
        } else {
            binding.figure.setText(dataSeriesValueFormatter.format(latestValue,
                    dataSeries.getScale(date, frequency)));
            binding.unit.setText(dataSeries.getUnit());
        }
        // The legend still appears when the pie is empty because of a non-positive value, as long
        // as parts were read.
        if (composition != null) {
            String[] names = new String[composition.size()];
            composition.keySet().toArray(names);
            binding.legend.setText(formatLegendStrings(names, colors));
        } else {
            binding.legend.setText(null);
        }
    }

    /**
     * Uses the default circle forms and index -1, so no label is highlighted.
     */
    public static String formatLegendStrings(String[] labels, int[] colors) {
        return formatLegendStrings(labels, colors, null, -1, -1);
    }

    /**
     * Highlights the label at index with selectedColor and uses the default circle forms.
     */
    public static String formatLegendStrings(String[] labels, int[] colors, int index,
                                             int selectedColor) {
        return formatLegendStrings(labels, colors, null, index, selectedColor);
    }

    /**
     * Builds legend markup. Each label gets its form tag with its color, two non-breaking spaces,
     * an optional highlight tag, and the label text with spaces and hyphens made non-breaking so
     * it never wraps inside itself. The plain double spaces between items are the only wrap
     * points. colors repeat past their end, as the pie cycles them; forms, when given, need at
     * least labels.length entries. An index of -1 highlights nothing.
     */
    public static String formatLegendStrings(String[] labels, int[] colors, String[] forms,
                                             int index, int selectedColor) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < labels.length; i++) {
            // replace swaps every ? in the form for the color; with 3 colors, the fourth label
            // uses colors[0].
            String form = forms == null ? LEGEND_FORM_CIRCLE : forms[i];
            sb.append(form.replace("?", String.valueOf(colors[i % colors.length])));
            sb.append(NO_BREAK_SPACE);
            sb.append(NO_BREAK_SPACE);
            if (i == index) {
                // replaceFirst takes a regex, so ? is quoted; the first call fills the color and
                // the second the length, so a label "Fuel oil" gets len=8, counted before its
                // space becomes non-breaking.
                sb.append(HIGHLIGHT_TEXT_FORM.replaceFirst(Pattern.quote("?"),
                        String.valueOf(selectedColor))
                        .replaceFirst(Pattern.quote("?"), String.valueOf(labels[i].length())));
            }
            sb.append(labels[i]
                    .replace(" ", NO_BREAK_SPACE)
                    .replace("-", NO_BREAK_HYPHEN));
            // Two ordinary spaces separate items, with none after the last.
            if (i < labels.length - 1) sb.append("  ");
        }
        return sb.toString();
    }

    public static int[] generateChartColors(int primaryColor) {
        // index of the palette color closest to the primary color; the palette is rotated to start there
        int distance = Integer.MAX_VALUE;
        // The strict comparison below keeps the earlier palette entry on ties; the variable named
        // distance holds that entry's index, not a distance.
        double dist = Double.MAX_VALUE;
        for (int i = 0; i < ThemeUtils.MATERIAL_500.length; i++) {
            double d = ThemeUtils.distanceBetweenColors(ThemeUtils.MATERIAL_500[i], primaryColor);
            if (d < dist) {
                distance = i;
                dist = d;
            }
        }
        int[] chartColors = new int[ThemeUtils.MATERIAL_500.length];
        // Rotates the palette to start at the nearest color: with nearest index 3, chartColors is
        // the palette from index 3 to its end, followed by entries 0 to 2.
        System.arraycopy(ThemeUtils.MATERIAL_500, distance,
                chartColors, 0,
                chartColors.length - distance);
        // Nothing wraps around when the nearest color is already first.
        if (distance > 0) {
            System.arraycopy(ThemeUtils.MATERIAL_500, 0,
                    chartColors, chartColors.length - distance,
                    distance);
        }
        return chartColors;
    }

    /**
     * Selecting or clearing a slice posts nothing; only the chart's own highlight changes.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
