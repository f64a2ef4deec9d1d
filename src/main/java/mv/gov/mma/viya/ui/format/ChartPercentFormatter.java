/*
 * Chart formatter that prints each float as a percent using the shared default percent settings,
 * which can be changed to a fixed digit count.
 */
package mv.gov.mma.viya.ui.format;

import java.text.NumberFormat;

public class ChartPercentFormatter extends AbsChartValueFormatter {

    private NumberFormat percentFormat;

    public ChartPercentFormatter() {
        percentFormat = AbsValueFormatter.getDefaultPercentFormatter();
    }

    @Override
    public String getFormattedValue(float value) {
        return percentFormat.format(value);
    }

    /**
     * Setting min and max alike fixes the digit count and keeps trailing zeros.
     */
    public void setFractionDigits(int digits) {
        percentFormat.setMinimumFractionDigits(digits);
        percentFormat.setMaximumFractionDigits(digits);
    }

}
