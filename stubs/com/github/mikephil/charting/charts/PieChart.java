/*
 * Each slice's angle is its share of the first data set's non-negative total, so hit testing and
 * drawing agree on every sweep.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for the chart library (MPAndroidChart 3.1.0 API), which is not served here: only the
 * members the app calls, written from its callers.
 * A ring of slices clockwise from the top, one per entry of the first data set; a highlight's x is
 * the slice index.
 */
public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rotation, entry labels, centre text and the transparent circle are ignored here; the library
     * rotates by touch and draws the labels and the centre text.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
    }

    private PieDataSet dataSet() {
        return mData == null || mData.getDataSetCount() == 0 ? null : mData.getDataSets().get(0);
    }

    private float total() {
        float total = 0;
        for (PieEntry e : dataSet().getEntries()) total += Math.max(0, e.getValue());
        return total;
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        PieDataSet set = dataSet();
        int index = (int) highlight.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        PieDataSet set = dataSet();
        if (set == null || total() <= 0) return null;
        double angle = Math.toDegrees(Math.atan2(x - centerX(), centerY() - y));
        float sweep = (float) ((angle + 360) % 360);
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            start += Math.max(0, set.getEntryForIndex(i).getValue()) / total() * 360f;
            if (sweep < start) return new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
        }
        return null;
    }

    @Override
    protected PointF positionOf(Highlight highlight) {
        return new PointF(centerX(), centerY());
    }

    private float centerX() {
        return contentLeft() + contentWidth() / 2;
    }

    private float centerY() {
        return contentTop() + contentHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PieDataSet set = dataSet();
        if (set != null && total() > 0) {
            float radius = Math.min(contentWidth(), contentHeight()) / 2;
            float ring = radius * (1 - holeRadius / 100f);
            float middle = radius - ring / 2;
            RectF oval = new RectF(centerX() - middle, centerY() - middle, centerX() + middle, centerY() + middle);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            float start = -90;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = Math.max(0, set.getEntryForIndex(i).getValue()) / total() * 360f;
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, start, sweep, false, paint);
                start += sweep;
            }
        }
        super.onDraw(canvas);
    }
}
