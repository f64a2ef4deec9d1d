package mv.gov.mma.viya.model.page;

import com.google.gson.annotations.SerializedName;

/**
 * The last points of a series up to a date (db/series with scope ts), drawn as a snippet's
 * mini-chart.
 */
public class VTimeSeries extends AbsPage {
    @SerializedName("ts_data")
    private double[] tsData;

    public VTimeSeries() {
    }

    public double[] getTsData() {
        return tsData;
    }
}
