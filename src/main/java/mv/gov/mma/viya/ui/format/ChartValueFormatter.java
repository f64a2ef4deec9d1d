/*
 * Chart formatter that divides each float by a fixed Scale and appends the upper-cased scale
 * symbol, with one fraction digit by default.
 */
package mv.gov.mma.viya.ui.format;

import java.text.DecimalFormat;

import mv.gov.mma.viya.model.Scale;

public class ChartValueFormatter extends AbsChartValueFormatter {

    private Scale scale;
    private DecimalFormat valueFormatter;

    public ChartValueFormatter(Scale scale) {
        this.scale = scale;
        valueFormatter = new DecimalFormat();
        valueFormatter.setMinimumFractionDigits(1);
        valueFormatter.setMaximumFractionDigits(1);
    }

    @Override
    public void setFractionDigits(int digits) {
        valueFormatter.setMinimumFractionDigits(digits);
        valueFormatter.setMaximumFractionDigits(digits);
    }

    @Override
    public String getFormattedValue(float value) {
        // The float widens to double before AbsValueFormatter divides it, and a NaN gives an empty
        // label.
        return AbsValueFormatter.format(valueFormatter, value, scale, true);
    }
}
