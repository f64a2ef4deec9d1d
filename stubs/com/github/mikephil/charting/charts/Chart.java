/*
 * Subclasses supply the entry lookup, the hit test and the marker position; setData then
 * recomputes the ranges and clears any highlight.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Stand-in for the chart library (MPAndroidChart 3.1.0 API), which is not served here: only the
 * members the app calls, written from its callers.
 * A View that keeps its data, draws it plainly and reports a highlighted value, chosen by
 * highlightValue or by a tap, to its OnChartValueSelectedListener.
 */
public abstract class Chart<T> extends View {
    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The description and legend are kept for callers but never drawn here, unlike the library,
     * which draws both.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private MarkerView marker;
    private boolean drawMarkers = true;
    private boolean touchEnabled = true;
    private Highlight highlighted;
    protected float offsetLeft, offsetTop, offsetRight, offsetBottom;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Works out what depends on the data, e.g. axis ranges. */
    protected void notifyDataSetChanged() {
    }

    /** The entry a highlight names, or null. */
    protected abstract Entry entryFor(Highlight highlight);

    /** The highlight of the value at a point on the view, or null. */
    protected abstract Highlight highlightAt(float x, float y);

    /** Where the highlighted entry is drawn, for the marker. */
    protected abstract PointF positionOf(Highlight highlight);

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        this.drawMarkers = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // The library adds extra offsets to the offsets it works out itself, while
        // setViewPortOffsets fixes them outright; here both calls set the same fixed offsets.
        setViewPortOffsets(left, top, right, bottom);
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    /** Highlights the value (null clears), telling the listener when callListener is set. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = highlight == null || mData == null ? null : entryFor(highlight);
        highlighted = entry == null ? null : highlight;
        if (callListener && listener != null) {
            if (highlighted == null) listener.onNothingSelected();
            else listener.onValueSelected(entry, highlighted);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) return false;
        // Only a finished tap is read here; the library's touch listeners also handle dragging and
        // pinch zoom.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightValue(highlightAt(event.getX(), event.getY()), true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected float contentLeft() {
        return getPaddingLeft() + offsetLeft;
    }

    protected float contentTop() {
        return getPaddingTop() + offsetTop;
    }

    protected float contentWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - offsetLeft - offsetRight);
    }

    protected float contentHeight() {
        return Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom() - offsetTop - offsetBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlighted == null || !drawMarkers || marker == null) return;
        PointF point = positionOf(highlighted);
        marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        MPPointF offset = marker.getOffset();
        canvas.save();
        canvas.translate(point.x + offset.x, point.y + offset.y);
        marker.draw(canvas);
        canvas.restore();
    }
}
