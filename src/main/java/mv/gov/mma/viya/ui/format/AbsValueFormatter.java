/*
 * Formats doubles as text, either as a percent or divided by a Scale and printed with one of two
 * DecimalFormat instances chosen by the size of the scale. Subclasses call the protected format
 * methods. A per-call fraction-digit override temporarily rewrites the shared formatters and
 * restores them afterwards, so concurrent calls on one instance would see each other's settings.
 */
package mv.gov.mma.viya.ui.format;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import mv.gov.mma.viya.model.Scale;

public abstract class AbsValueFormatter {
    public final static int DEFAULT_FRACTION_DIGITS = 1;

    /**
     * Scales whose value is below this limit (Scale.MILLION.value) use smallNumberFormat, and
     * scales at or above it use largeNumberFormat.
     */
    private long smallNumberLimit;
    private DecimalFormat smallNumberFormat;
    private DecimalFormat largeNumberFormat;
    private NumberFormat percentFormat;

    private boolean suffixScale;

    public AbsValueFormatter(boolean suffixScale) {
        this.suffixScale = suffixScale;

        smallNumberLimit = Scale.MILLION.value;

        percentFormat = getDefaultPercentFormatter();

        // Setup DecimalFormat formatters

        smallNumberFormat = new DecimalFormat();
        smallNumberFormat.setMinimumFractionDigits(DEFAULT_FRACTION_DIGITS);
        smallNumberFormat.setMaximumFractionDigits(DEFAULT_FRACTION_DIGITS);

        largeNumberFormat = new DecimalFormat();
        largeNumberFormat.setMinimumFractionDigits(2);   // two dp for scales of a million and above
        largeNumberFormat.setMaximumFractionDigits(2);
    }

    // sets a fixed number of fraction digits for the small and the large number formatter respectively
    public void setFractionDigits(int smallDigits, int largeDigits) {
        // Each row holds {min, max} for one formatter, with row 0 for small and row 1 for large;
        // equal bounds fix the digit count and keep trailing zeros.
        int[][] fmtSet = {{smallDigits, smallDigits}, {largeDigits, largeDigits}};
        setFractionDigits(fmtSet);
    }

    private void setFractionDigits(int[][] fmtSet) {
        smallNumberFormat.setMinimumFractionDigits(fmtSet[0][0]);
        smallNumberFormat.setMaximumFractionDigits(fmtSet[0][1]);

        largeNumberFormat.setMinimumFractionDigits(fmtSet[1][0]);
        largeNumberFormat.setMaximumFractionDigits(fmtSet[1][1]);
    }

    public static NumberFormat getDefaultPercentFormatter() {
        NumberFormat formatter = NumberFormat.getPercentInstance();
        formatter.setMaximumFractionDigits(DEFAULT_FRACTION_DIGITS);
        formatter.setMinimumFractionDigits(DEFAULT_FRACTION_DIGITS);
        return formatter;
    }

    protected String format(double value, Scale scale, boolean asPercent) {
        // A value of -1 means there is no per-call override, so the instance's current digit
        // settings apply.
        return this.format(value, scale, asPercent, -1);
    }

    protected String format(double value, Scale scale, boolean asPercent, int fractionDigits) {

        // NaN yields an empty string before either percent or scaled formatting is tried.
        if (Double.isNaN(value)) {
            return "";
        }
        else if (asPercent) {
            // Percent values skip scaling and any digit override; for example, 0.125 prints as
            // 12.5% with the default one digit in an English locale.
            return percentFormat.format(value);
        }

        boolean resetDps = false;
        int defaultFmtSet[][] = null;

        // The current min and max of both formatters are saved here so they can be put back once
        // this call has formatted its value.
        if (fractionDigits >= 0) {      // if specified, override the default fraction digits for this call only
            defaultFmtSet = new int[][]{
                    {smallNumberFormat.getMinimumFractionDigits(), smallNumberFormat.getMaximumFractionDigits()},
                    {largeNumberFormat.getMinimumFractionDigits(), largeNumberFormat.getMaximumFractionDigits()}
            };
            setFractionDigits(fractionDigits, fractionDigits);
            resetDps = true;    // set flag for the call to follow
        }

        // Only the scale decides which formatter is used, never the magnitude of value itself.
        DecimalFormat formatter = (scale.value < smallNumberLimit) ? smallNumberFormat : largeNumberFormat;
        String formatted = format(formatter, value, scale, suffixScale);

        // reset the default number of fraction digits (regardless of formatter used)
        if (resetDps) {
            // Without this restore, the override would stick and apply to later calls that pass no
            // fraction digits.
            this.setFractionDigits(defaultFmtSet);
        }

        return formatted;
    }

    public static String format(DecimalFormat formatter, double value, Scale scale) {
        return format(formatter, value, scale, false);
    }

    public static String format(DecimalFormat formatter, double value, Scale scale, boolean suffixScale) {
        if (Double.isNaN(value)) {
            return "";
        }

        // The value is divided by the scale value, and the upper-cased symbol is appended only
        // when suffixScale is set; for example, 2,500,000 with a scale value of 1,000,000 and two
        // digits gives 2.50 plus the symbol.
        String suffix = suffixScale ? scale.symbol.toUpperCase() : "";
        return formatter.format(value / scale.value) + suffix;
    }
}
