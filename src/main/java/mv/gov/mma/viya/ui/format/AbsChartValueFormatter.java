/*
 * Base for chart value formatters that adds a required hook for fixing the number of fraction
 * digits.
 */
package mv.gov.mma.viya.ui.format;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AbsChartValueFormatter extends ValueFormatter {
    public abstract void setFractionDigits(int digits);
}
