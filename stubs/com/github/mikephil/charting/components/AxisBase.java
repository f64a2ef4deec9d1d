package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for the chart library (MPAndroidChart 3.1.0 API), which is not served here: only the
 * members the app calls, written from its callers.
 */
public abstract class AxisBase extends ComponentBase {
    /** The label values, computed by the chart when its data is set. */
    public float[] mEntries = new float[0];
    /** The range the axis spans, computed with the labels. */
    public float mAxisMinimum;
    public float mAxisMaximum;
    private ValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    public void setGridColor(int color) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    /** Spreads the labels evenly from the minimum to the maximum of the data, or the set bounds. */
    public void calculate(float dataMin, float dataMax) {
        float min = axisMinimum != null ? axisMinimum : dataMin;
        float max = axisMaximum != null ? axisMaximum : dataMax;
        mAxisMinimum = min;
        mAxisMaximum = max;
        if (Float.isNaN(min) || Float.isNaN(max) || labelCount <= 0) {
            mEntries = new float[0];
            return;
        }
        if (!forceLabels && max > min) {
            double step = Math.pow(10, Math.floor(Math.log10((max - min) / Math.max(1, labelCount - 1))));
            double first = Math.floor(min / step) * step;
            int count = (int) Math.ceil((max - first) / step) + 1;
            mEntries = new float[count];
            for (int i = 0; i < count; i++) mEntries[i] = (float) (first + i * step);
            return;
        }
        int count = max > min ? labelCount : 1;
        mEntries = new float[count];
        for (int i = 0; i < count; i++) mEntries[i] = count == 1 ? min : min + (max - min) * i / (count - 1);
    }

    /** The label of a value, through the app's formatter when it gave one. */
    public String getFormattedLabel(float value) {
        return valueFormatter == null ? String.valueOf(value) : valueFormatter.getAxisLabel(value, this);
    }
}
