package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the chart library (MPAndroidChart 3.1.0 API), which is not served here: only the
 * members the app calls, written from its callers.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets = new ArrayList<>();

    @SafeVarargs
    protected ChartData(T... dataSets) {
        this.dataSets.addAll(Arrays.asList(dataSets));
    }

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /** Calls back for every entry that has a number, with its data set's index. */
    void forEachEntry(EntryVisitor visitor) {
        for (int i = 0; i < dataSets.size(); i++) {
            for (Entry e : dataSets.get(i).getEntries()) {
                if (!Float.isNaN(e.getY())) visitor.visit(i, e);
            }
        }
    }

    interface EntryVisitor {
        void visit(int dataSetIndex, Entry entry);
    }

    public float getYMin() {
        float[] min = {Float.NaN};
        forEachEntry((i, e) -> min[0] = Float.isNaN(min[0]) ? e.getY() : Math.min(min[0], e.getY()));
        return min[0];
    }

    public float getYMax() {
        float[] max = {Float.NaN};
        forEachEntry((i, e) -> max[0] = Float.isNaN(max[0]) ? e.getY() : Math.max(max[0], e.getY()));
        return max[0];
    }

    public float getXMin() {
        float[] min = {Float.NaN};
        forEachEntry((i, e) -> min[0] = Float.isNaN(min[0]) ? e.getX() : Math.min(min[0], e.getX()));
        return min[0];
    }

    public float getXMax() {
        float[] max = {Float.NaN};
        forEachEntry((i, e) -> max[0] = Float.isNaN(max[0]) ? e.getX() : Math.max(max[0], e.getX()));
        return max[0];
    }
}
