package mv.gov.mma.viya.timeseries;

/**
 * Models a time period of a given length.
 * 
 */
public final class TimePeriod {

	private final TimeUnit timeUnit;
	private final long periodLength;

	/**
	 * Constructor.
	 * 
	 * @param timeUnit
	 *            The TimeUnit that represents the length of one time period.
	 * @param periodLength
	 *            The integer number of periods of length timeUnit.
	 */
	public TimePeriod(TimeUnit timeUnit, long periodLength) {
		super();
		// Runs before the fields are set, so no instance ever holds a zero or negative length.
		validate(periodLength);
		// Only periodLength is validated; timeUnit is stored as given.
		this.timeUnit = timeUnit;
		this.periodLength = periodLength;
	}

	public static TimePeriod oneHour() {
		return new TimePeriod(TimeUnit.HOUR, 1);
	}

	public static TimePeriod oneYear() {
		return new TimePeriod(TimeUnit.YEAR, 1);
	}

	public static TimePeriod twoYears() {
		return new TimePeriod(TimeUnit.YEAR, 2);
	}

	public static TimePeriod halfDecade() {
		return new TimePeriod(TimeUnit.YEAR, 5);
	}

	public static TimePeriod oneMonth() {
		return new TimePeriod(TimeUnit.MONTH, 1);
	}

	public static TimePeriod halfMonth() {
        return new TimePeriod(TimeUnit.SECOND, 1314873L);
	}

	public static TimePeriod oneQuarter() {
		return new TimePeriod(TimeUnit.QUARTER, 1);
	}

	public static TimePeriod oneWeek() {
		return new TimePeriod(TimeUnit.WEEK, 1);
	}

	public static TimePeriod oneDay() {
		return new TimePeriod(TimeUnit.DAY, 1);
	}

	public static TimePeriod halfYear() {
		return new TimePeriod(TimeUnit.MONTH, 6);
	}

	public static TimePeriod oneDecade() {
		return new TimePeriod(TimeUnit.DECADE, 1);
	}

	public static TimePeriod halfCentury() {
		return new TimePeriod(TimeUnit.DECADE, 5);
	}

	public static TimePeriod oneCentury() {
		return new TimePeriod(TimeUnit.CENTURY, 1);
	}

	public static TimePeriod halfHour() {
		return new TimePeriod(TimeUnit.MINUTE, 30);
	}

	public static TimePeriod halfDay() {
		return new TimePeriod(TimeUnit.HOUR, 12);
	}

	public static TimePeriod triAnnual() {
		return new TimePeriod(TimeUnit.MONTH, 4);
	}

	public static TimePeriod oneSecond() {
		return new TimePeriod(TimeUnit.SECOND, 1);
	}

	public static TimePeriod halfSecond() {
		return new TimePeriod(TimeUnit.MILLISECOND, 500);
	}

	public static TimePeriod oneTenthSecond() {
		return new TimePeriod(TimeUnit.MILLISECOND, 100);
	}
	/**
	 * Returns the period unit.
	 * 
	 * @return the time unit
	 */
	public TimeUnit timeUnit() {
		return this.timeUnit;
	}

	/**
	 * Returns the number of periods of unit length timeUnit() that make up this
	 * period.
	 * 
	 * @return number of periods
	 */
	public long periodLength() {
		return periodLength;
	}

	/**
	 * Returns number of seconds of one period.
	 * 
	 * @return the period length times the unit length
	 */
	public long unitLength() {
		// Plain long multiplication: a very large periodLength wraps around without an exception,
		// unlike totalSeconds, which works in double.
		return periodLength * timeUnit.unitLength();
	}

    /**
     * Returns how many of this period fit into the given period.
     */
    public double frequencyPer(TimePeriod period) {
        // Ratio of the two totalSeconds values in double, so the result may be fractional and is
        // below 1 when period is shorter than this one.
        return period.totalSeconds() / this.totalSeconds();
    }

    /**
     * Returns the number of seconds of this entire period.
     */
    public double totalSeconds() {
		return timeUnit.totalDuration() * periodLength;
	}

	private void validate(long periodLength) {
		if (periodLength <= 0)
			throw new IllegalArgumentException(
					"The given period length must be a positive integer but was "+periodLength);
	}
	
	@Override
	public String toString() {
		// Adds an "s" only when the length exceeds 1, so a length of 1 prints without it.
		return periodLength+" "+timeUnit+(periodLength>1?"s":"");
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((timeUnit == null) ? 0 : timeUnit.hashCode());
		result = prime * result
				+ (int) (Double.doubleToLongBits(periodLength) ^ (Double.doubleToLongBits(periodLength) >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TimePeriod other = (TimePeriod) obj;
		// Two periods are equal only when both unit and length match, so one hour and 60 minutes
		// are not equal.
		if (timeUnit != other.timeUnit)
			return false;
		if (Double.doubleToLongBits(periodLength) != Double.doubleToLongBits(other.periodLength))
			return false;
		return true;
	}
}
