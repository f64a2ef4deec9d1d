/*
 * Formats a data series' values, as percents when its unit is exactly "percent" and otherwise by a
 * held scale. That scale defaults to the series' own scale and can be replaced with setScale or
 * overridden per call.
 */
package mv.gov.mma.viya.ui.format;

import mv.gov.mma.viya.model.Scale;
import mv.gov.mma.viya.model.page.DataSeries;

public class DataSeriesValueFormatter extends AbsValueFormatter {

    private final boolean isPercent;
    private Scale scale;

    public DataSeriesValueFormatter(DataSeries dataSeries, boolean scaleSuffixed) {
        this(dataSeries, scaleSuffixed, dataSeries.getScale());
    }

    public DataSeriesValueFormatter(DataSeries dataSeries, boolean scaleSuffixed, Scale scale) {
        super(scaleSuffixed);

        isPercent = "percent".equals(dataSeries.getUnit());
        this.scale = scale;

        // A negative significant dp keeps the base defaults: one digit below the million limit and
        // two at or above it.
        if (dataSeries.getSignificantDp() >= 0) {
            this.setFractionDigits(dataSeries.getSignificantDp(), dataSeries.getSignificantDp());
        }
    }

    public void setScale(Scale scale) {
        this.scale = scale;
    }

    public String format(Double value) {
        return this.format(value, scale);
    }

    public String format(Double value, Scale scale) {
        // A null value fails when it is unboxed to double.
        return super.format(value, scale, isPercent);
    }
}
