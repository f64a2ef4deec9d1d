package com.github.mikephil.charting.interfaces.datasets;

/**
 * Stand-in for the chart library (MPAndroidChart 3.1.0 API), which is not served here: only the
 * members the app calls, written from its callers.
 */
public interface ILineDataSet {
}
