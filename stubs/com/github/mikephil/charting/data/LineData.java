package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for the chart library (MPAndroidChart 3.1.0 API), which is not served here: only the
 * members the app calls, written from its callers.
 */
public class LineData extends ChartData<LineDataSet> {
    public LineData(ILineDataSet... dataSets) {
        for (ILineDataSet set : dataSets) addDataSet((LineDataSet) set);
    }
}
