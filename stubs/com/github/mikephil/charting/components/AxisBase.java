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

    public void resetAxisMinimum() {
        this.axisMinimum = null;
    }

    public void resetAxisMaximum() {
        this.axisMaximum = null;
    }

    public void setGridColor(int color) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    /** Picks round labels within the range of the data, or the set bounds; forced ones spread evenly. */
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
            // The smallest step of 1, 2 or 5 times a power of ten that keeps the count at most the
            // label count; the labels are its multiples within the range.
            double raw = (max - min) / Math.max(1, labelCount - 1);
            double step = Math.pow(10, Math.floor(Math.log10(raw)));
            if (step < raw) step *= raw <= 2 * step ? 2 : raw <= 5 * step ? 5 : 10;
            double first = Math.ceil(min / step) * step;
            int count = Math.max(0, (int) Math.floor((max - first) / step + 1e-6) + 1);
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
