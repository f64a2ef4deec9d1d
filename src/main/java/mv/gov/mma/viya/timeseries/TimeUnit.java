package mv.gov.mma.viya.timeseries;

import org.threeten.bp.Duration;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.TemporalUnit;

/**
 * A unit of time: a number of a calendar unit, e.g. a quarter is three months.
 */
public enum TimeUnit {

	MILLISECOND(ChronoUnit.MILLIS, 1),
	SECOND(ChronoUnit.SECONDS, 1),
	MINUTE(ChronoUnit.MINUTES, 1),
	HOUR(ChronoUnit.HOURS, 1),
	DAY(ChronoUnit.DAYS, 1),
	WEEK(ChronoUnit.WEEKS, 1),
	MONTH(ChronoUnit.MONTHS, 1),
	QUARTER(ChronoUnit.MONTHS, 3),
	YEAR(ChronoUnit.YEARS, 1),
	DECADE(ChronoUnit.DECADES, 1),
	CENTURY(ChronoUnit.CENTURIES, 1);

	private final ChronoUnit temporalUnit;
	private final long unitLength;

	TimeUnit(ChronoUnit temporalUnit, long unitLength) {
		this.temporalUnit = temporalUnit;
		this.unitLength = unitLength;
	}

	/**
	 * The number of temporalUnit() in one of this unit.
	 */
	public long unitLength() {
		return unitLength;
	}

	/**
	 * The length of one of this unit in seconds, from the estimated length of its calendar unit.
	 */
	public double totalDuration() {
		Duration duration = temporalUnit.getDuration();
		return (duration.getSeconds() + duration.getNano() / 1e9) * unitLength;
	}

	public TemporalUnit temporalUnit() {
		return temporalUnit;
	}
}
