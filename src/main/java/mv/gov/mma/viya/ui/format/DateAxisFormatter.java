/*
 * Turns chart axis positions into date labels by looking up each truncated position in a map of
 * index to OffsetDateTime and formatting the result with the given pattern.
 */
package mv.gov.mma.viya.ui.format;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.HashMap;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class DateAxisFormatter extends ValueFormatter {

    private static final String TAG = "DateAxisFormatter";

    private final String dateFormat;
    private final HashMap<Integer, OffsetDateTime> dateTimeIndex;

    public DateAxisFormatter(String dateFormat, HashMap<Integer, OffsetDateTime> dateTimeIndex) {
        this.dateFormat = dateFormat;
        this.dateTimeIndex = dateTimeIndex;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {

        // The int cast truncates toward zero, so 2.9 looks up key 2, and a position with no entry
        // gives an empty label.
        OffsetDateTime date = dateTimeIndex.get((int)value);

        return (date == null) ? "" : date.format(DateTimeFormatter.ofPattern(dateFormat));
    }
}
