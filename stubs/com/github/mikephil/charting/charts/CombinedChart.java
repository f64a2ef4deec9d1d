/*
 * Maps entries to pixels through the x axis and the left axis only, drawing bars, then lines, then
 * the axis labels.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library (MPAndroidChart 3.1.0 API), which is not served here: only the
 * members the app calls, written from its callers.
 * Lines and bars over shared axes; data set indices count the line sets first, then the bars.
 */
public class CombinedChart extends Chart<CombinedData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is kept for callers but never calculated or drawn, unlike the library, which
     * draws it by default.
     */
    private final YAxis axisRight = new YAxis();

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The drag, scale, pinch-zoom and grid-background setters do nothing here; in the library they
     * switch panning, zooming and the grid fill.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    private List<DataSet<? extends Entry>> dataSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<>();
        if (mData != null && mData.getLineData() != null) sets.addAll(mData.getLineData().getDataSets());
        if (mData != null && mData.getBarData() != null) sets.addAll(mData.getBarData().getDataSets());
        return sets;
    }

    @Override
    protected void notifyDataSetChanged() {
        float xMin = Float.NaN, xMax = Float.NaN, yMin = Float.NaN, yMax = Float.NaN;
        for (DataSet<? extends Entry> set : dataSets()) {
            for (Entry e : set.getEntries()) {
                if (Float.isNaN(e.getY())) continue;
                xMin = Float.isNaN(xMin) ? e.getX() : Math.min(xMin, e.getX());
                xMax = Float.isNaN(xMax) ? e.getX() : Math.max(xMax, e.getX());
                yMin = Float.isNaN(yMin) ? e.getY() : Math.min(yMin, e.getY());
                yMax = Float.isNaN(yMax) ? e.getY() : Math.max(yMax, e.getY());
            }
        }
        // A tenth of the range as space above and below, as the library does.
        float space = (yMax - yMin) / 10f;
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin - space, yMax + space);
    }

    private float px(float x) {
        float range = xAxis.mAxisMaximum - xAxis.mAxisMinimum;
        return contentLeft() + (range == 0 ? 0.5f : (x - xAxis.mAxisMinimum) / range) * contentWidth();
    }

    private float py(float y) {
        float range = axisLeft.mAxisMaximum - axisLeft.mAxisMinimum;
        return contentTop() + (1 - (range == 0 ? 0.5f : (y - axisLeft.mAxisMinimum) / range)) * contentHeight();
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        List<DataSet<? extends Entry>> sets = dataSets();
        // Here a data set index counts the line sets and then the bars across both kinds, whereas
        // the library's highlight also names which part of the combined data it belongs to.
        if (highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= sets.size()) return null;
        for (Entry e : sets.get(highlight.getDataSetIndex()).getEntries()) {
            if (e.getX() == highlight.getX()) return e;
        }
        return null;
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        Highlight nearest = null;
        float distance = Float.MAX_VALUE;
        List<DataSet<? extends Entry>> sets = dataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getEntries()) {
                if (Float.isNaN(e.getY()) || Math.abs(px(e.getX()) - x) >= distance) continue;
                distance = Math.abs(px(e.getX()) - x);
                nearest = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return nearest;
    }

    @Override
    protected PointF positionOf(Highlight highlight) {
        return new PointF(px(highlight.getX()), py(highlight.getY()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData != null) {
            Highlight highlighted = getHighlighted();
            if (mData.getBarData() != null) {
                int index = mData.getLineData() == null ? 0 : mData.getLineData().getDataSetCount();
                float half = mData.getBarData().getBarWidth() / 2;
                paint.setStyle(Paint.Style.FILL);
                for (BarDataSet set : mData.getBarData().getDataSets()) {
                    for (Entry e : set.getEntries()) {
                        if (Float.isNaN(e.getY())) continue;
                        boolean selected = highlighted != null && highlighted.getDataSetIndex() == index
                                && highlighted.getX() == e.getX();
                        paint.setColor(selected ? set.getHighLightColor() : set.getColor(0));
                        float base = Math.max(axisLeft.mAxisMinimum, Math.min(0, axisLeft.mAxisMaximum));
                        canvas.drawRect(px(e.getX() - half), Math.min(py(e.getY()), py(base)),
                                px(e.getX() + half), Math.max(py(e.getY()), py(base)), paint);
                    }
                    index++;
                }
            }
            if (mData.getLineData() != null) {
                paint.setStyle(Paint.Style.STROKE);
                for (LineDataSet set : mData.getLineData().getDataSets()) {
                    Path path = new Path();
                    boolean first = true;
                    for (Entry e : set.getEntries()) {
                        if (Float.isNaN(e.getY())) continue;
                        if (first) path.moveTo(px(e.getX()), py(e.getY()));
                        else path.lineTo(px(e.getX()), py(e.getY()));
                        first = false;
                    }
                    paint.setColor(set.getColor(0));
                    paint.setStrokeWidth(set.getLineWidth());
                    canvas.drawPath(path, paint);
                }
            }
            paint.setStyle(Paint.Style.FILL);
            for (float value : axisLeft.isEnabled() ? axisLeft.mEntries : new float[0]) {
                drawLabel(canvas, axisLeft, value, contentLeft(), py(value));
            }
            for (float value : xAxis.isEnabled() ? xAxis.mEntries : new float[0]) {
                drawLabel(canvas, xAxis, value, px(value), contentTop() + contentHeight());
            }
        }
        super.onDraw(canvas);
    }

    /** An axis label in the axis' text size (dp) and colour, from the app's formatter. */
    private void drawLabel(Canvas canvas, AxisBase axis, float value, float x, float y) {
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize() * getResources().getDisplayMetrics().density);
        canvas.drawText(axis.getFormattedLabel(value), x, y, paint);
    }
}
