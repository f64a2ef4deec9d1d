package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library (MPAndroidChart 3.1.0 API), which is not served here: only the
 * members the app calls, written from its callers.
 */
public class PieEntry extends Entry {
    /** The label names the slice in the app's own legend; the plain drawing shows none. */
    public PieEntry(float value, String label) {
        super(0, value);
    }

    public float getValue() {
        return getY();
    }
}
