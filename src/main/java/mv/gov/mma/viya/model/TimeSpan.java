package mv.gov.mma.viya.model;

import com.google.gson.annotations.SerializedName;

import mv.gov.mma.viya.timeseries.TimePeriod;
import mv.gov.mma.viya.timeseries.TimeUnit;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * Constants are declared from highest to lowest frequency. fromPosition and the ordinal comparison
 * in getIndexInTimeSpan both rely on this order.
 */
public enum TimeSpan {

    @SerializedName("m")
    M("month", "monthly", new TimePeriod(TimeUnit.MONTH, 1L), 12),
    @SerializedName("q")
    Q("quarter", "quarterly", new TimePeriod(TimeUnit.MONTH, 3L), 4),
    @SerializedName("a")
    A("year", "annual", new TimePeriod(TimeUnit.MONTH, 12L), 1);

    public final String noun;
    public final String adjective;
    public final TimePeriod period;

    /** The number of spans that occur within an annual cycle */
    public final int cycleLength;

    TimeSpan(String noun, String adjective, TimePeriod period, int cycleLength) {
        this.noun = noun;
        this.adjective = adjective;
        this.period = period;
        this.cycleLength = cycleLength;
    }

    /**
     * Positions follow declaration order: 0 M, 1 Q, 2 A.
     */
    public static TimeSpan fromPosition(int position) {
        switch (position) {
            case 0: return M;
            case 1: return Q;
            case 2: return A;
            default: throw new RuntimeException("Unexpected TimeSpan enum position: " + position);
        }
    }

    /**
     * The frequency of periods in this TimeSpan per specified TimeSpan.<br>
     * e.g. to get the number of months in a quarter, call<br>
     * <b>{@code Q.frequencyPer(M); // returns 3}</b><br>
     * e.g. to get frequency of quarters in an annual span, call<br>
     * <b>{@code A.frequencyPer(Q); // returns 4}</b>
     * @param timeSpan The time span
     * @return The frequency of this time span's units per the unit of the specified time span
     */
    public int frequencyPer(TimeSpan timeSpan) {
        double frequency = period.frequencyPer(timeSpan.period);
        // A fractional ratio is rounded up to a whole count.
        return (int) Math.ceil(frequency);
    }

    /**
     * Gets the number of spans covering the given time range.
     * If {@code floor} is true, the range is extended to whole spans at both ends; otherwise it
     * is trimmed to whole spans.
     */
    public int getTimeSpanCountBetween(OffsetDateTime startDate, OffsetDateTime endTime, boolean floor) {
        // Worked example for Q from 1 Feb to 1 Aug with floor true. Extra months are 1 (Feb's
        // index) plus 1 (to finish the Jul–Sep quarter), giving 2. The range is 6 + 1 + 2 = 9,
        // which is 3 quarters. Trimmed, Q from 1 Feb to 1 Nov drops Feb–Mar and Oct–Nov, leaving
        // 2 quarters.
        int additionalMonths = floor
                ? getMonthIndexInTimeSpan(startDate) + getMonthCountToCompleteTimeSpan(endTime)
                : (int) (-((getMonthCountToCompleteTimeSpan(startDate) + 1) % period.periodLength())
                - (getMonthIndexInTimeSpan(endTime) + 1) % period.periodLength());
        // range is a float so the division keeps its fraction and ceil counts a partial span as a
        // whole one. A range inside one partial span trims to nothing.
        float range = ChronoUnit.MONTHS.between(startDate, endTime) + 1 + additionalMonths;
        return Math.max(0, (int) Math.ceil(range / period.periodLength()));
    }

    /**
     * Get the zero-based index of the period within its annual cycle.<br>
     * e.g. for input: date=2019-02-23, TimeSpan=MONTH, output index=1
     */
    public int getSpanIndexInAnnualCycle(OffsetDateTime offsetDateTime) {
        switch (this) {
            case M:
            case A:
                // For A, cycleLength is 1, so this is always 0.
                return (offsetDateTime.getMonth().getValue() - 1) % cycleLength;
            case Q:
                // firstMonthOfQuarter gives 1, 4, 7 or 10. Adding 2 gives 3, 6, 9 or 12, and
                // dividing by the three-month period gives 1 to 4. The result is the index 0 to 3.
                return ((int) ((offsetDateTime.getMonth().firstMonthOfQuarter().getValue() + 2) / period.periodLength()) - 1) % cycleLength;
        }

        throw new RuntimeException("TimeSpan.getMonthIndex() not defined for " + this);
    }

    /**
     * Gets the index of the month for the supplied time within this TimeSpan.<br>
     * e.g. <br>
     * {@code date = 2019-02-04} and {@code TimeSpan = M} returns 0<br>
     * {@code date = 2019-02-04} and {@code TimeSpan = A} returns 1<br>
     * {@code date = 2019-02-04} and {@code TimeSpan = Q} returns 1<br>
     * @param offsetDateTime The time whose month is indexed
     * @return The index of the month for the supplied time within the TimeSpan
     */
    public int getMonthIndexInTimeSpan(OffsetDateTime offsetDateTime) {
        return (int) ((offsetDateTime.getMonth().getValue() - 1) % period.periodLength());
    }

    /**
     * Gets the index of the supplied TimeSpan's period within this TimeSpan for the given time.<br>
     * e.g. <br>
     * Q.getIndexInTimeSpan(_01FEB2019_, Q) returns 0<br>
     * Q.getIndexInTimeSpan(_01FEB2019_, M) returns 1
     * @param timeSpan The TimeSpan to index.
     *                 <b>This must not be a TimeSpan of lower frequency than this one</b>
     * @return The index of the supplied TimeSpan's period within this TimeSpan
     */
    public int getIndexInTimeSpan(OffsetDateTime time, TimeSpan timeSpan) {
        // Ordinals rise as frequency falls, so a lower ordinal for the argument means a longer
        // span, which is rejected.
        if (ordinal() < timeSpan.ordinal()) {
            throw new IllegalArgumentException(
                    "Supplied TimeSpan " + timeSpan + " to TimeSpan.getIndexInTimeSpan() of a " +
                    "TimeSpan object that is " + this + ". The supplied TimeSpan is expected to be " +
                    "higher than " + this);
        }
        if (ordinal() == timeSpan.ordinal()) {
            return 0;
        } else {
            // Get the number of TimeSpan in the period
            float timeSpansInPeriod = (float) period.periodLength() / timeSpan.period.periodLength();
            // Worked example for A with an August date and Q: 12/3 = 4 quarters, and month index
            // 7/12 × 4 ≈ 2.33, which floors to 2.
            float monthsFromTimeSpanStart = getMonthIndexInTimeSpan(time) / (float) period.periodLength();
            return (int) Math.floor(monthsFromTimeSpanStart * timeSpansInPeriod);
        }
    }

    /**
     * Get how many months remain to complete the TimeSpan for the specified date
     */
    public int getMonthCountToCompleteTimeSpan(OffsetDateTime date) {
        int tsMonthCount = (int) period.periodLength();
        // For Q in February the index is 1, so 3 − 1 − 1 = 1 month remains. The last month of a
        // span always gives 0.
        return (tsMonthCount - getMonthIndexInTimeSpan(date) - 1) % tsMonthCount;
    }

}
