/*
 * Supplies a two-page ViewPager2 with a chart fragment and a composition fragment, both built from
 * one DataSeries, a frequency and a theme resource. setData must run before any page is created:
 * until then getItemCount reports zero pages and createFragment throws. Each fragment
 * createFragment builds is kept as a DataSetCallback. Later setData calls tell every kept fragment
 * about the new frequency when it differs from the stored one.
 */
package mv.gov.mma.viya.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import mv.gov.mma.viya.model.TimeSpan;
import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.ui.DataSeriesChartFragment;
import mv.gov.mma.viya.ui.DataSeriesCompositionFragment;

public class ChartPagerAdapter extends FragmentStateAdapter {
    private static final int TAB_COUNT = 2;
    private DataSeries dataSeries; //null until setData() is called
    private TimeSpan frequency;
    /**
     * Fragments made by createFragment; setData notifies them of frequency changes.
     */
    private List<DataSetCallback> callbacks = new ArrayList<>();
    private int themeRes;

    public interface DataSetCallback {
        void onFrequencyChanged(TimeSpan frequency);
    }

    public ChartPagerAdapter(FragmentActivity fragmentActivity, int themeRes) {
        super(fragmentActivity);
        this.themeRes = themeRes;
    }

    public void setData(DataSeries dataSeries, TimeSpan frequency) {
        this.dataSeries = dataSeries;
        for (DataSetCallback callback : callbacks) {
            // True when the new and stored frequencies differ, including a change to or from null;
            // two nulls or equal values notify no one.
            if ((this.frequency != null && !this.frequency.equals(frequency))
                    || (frequency != null && !frequency.equals(this.frequency))) {
                callback.onFrequencyChanged(frequency);
            }
        }
        // Stored only after the loop, so the check above compares against the previous frequency.
        this.frequency = frequency;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (dataSeries == null) {
            throw new IllegalStateException("TimeSpan (frequency) can't be null. Did you forget to call ChartPagerAdapter.setData() first?");
        }
        Fragment f;
        // With no frequency given, the series' own frequency is used and stored, so later setData
        // calls compare against it.
        TimeSpan frequencyToUse = frequency != null ? frequency : dataSeries.getFrequency();
        frequency = frequencyToUse;
        // Position 0 is the chart and 1 the composition; TAB_COUNT of 2 keeps other positions from
        // being requested.
        if (position == 0) {
            f = DataSeriesChartFragment.newInstance(dataSeries, frequencyToUse, themeRes);
        } else if (position == 1) {
            f = DataSeriesCompositionFragment.newInstance(dataSeries, frequencyToUse, themeRes);
        } else {
            throw new RuntimeException("Unhandled position passed to ChartPagerAdapter.createFragment(): " + position);
        }
        // Registration lets setData push frequency changes into the page; a fragment that cannot
        // receive them is rejected.
        if (f instanceof ChartPagerAdapter.DataSetCallback) {
            callbacks.add((ChartPagerAdapter.DataSetCallback) f);
        } else {
            throw new RuntimeException("Fragment at position " + position + " must implement DataSetCallback");
        }
        return f;
    }

    @Override
    public int getItemCount() {
        // Zero pages while no series is set, so the pager never calls createFragment before
        // setData.
        return dataSeries == null ? 0 : TAB_COUNT;
    }
}
