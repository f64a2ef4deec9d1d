/*
 * Stores a copy of the values and, at construction, precomputes each observation's time as
 * startTime plus index times one step. Lookups by time search that list. The input array and
 * asArray's result are both cloned, so no outside array shares storage with the series.
 */
package mv.gov.mma.viya.timeseries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.threeten.bp.OffsetDateTime;

/**
 * Observations at equal periods from a start time. Missing observations are NaN.
 */
public final class TimeSeries {

	private final double[] series;
	private final List<OffsetDateTime> observationTimes;

	private TimeSeries(TimePeriod timePeriod, OffsetDateTime startTime, double[] series) {
		this.series = series.clone();
		List<OffsetDateTime> times = new ArrayList<>(series.length);
		// The step is counted in calendar units; for example, a period length of 2 with QUARTER
		// gives 2 × 3 = 6 months between points.
		long step = timePeriod.periodLength() * timePeriod.timeUnit().unitLength();
		for (int i = 0; i < series.length; i++) {
			times.add(startTime.plus(i * step, timePeriod.timeUnit().temporalUnit()));
		}
		this.observationTimes = Collections.unmodifiableList(times);
	}

	public static TimeSeries from(TimePeriod timePeriod, OffsetDateTime startTime, double[] series) {
		return new TimeSeries(timePeriod, startTime, series);
	}

	public int size() {
		return series.length;
	}

	public double at(int index) {
		return series[index];
	}

	/**
	 * The observation at the given time, which must be one of observationTimes().
	 */
	public double at(OffsetDateTime time) {
		// A linear search; the time must equal a listed time exactly under OffsetDateTime.equals,
		// which also compares offsets.
		int index = observationTimes.indexOf(time);
		if (index < 0) {
			throw new IllegalArgumentException("No observation at " + time);
		}
		return series[index];
	}

	public List<OffsetDateTime> observationTimes() {
		return observationTimes;
	}

	public double[] asArray() {
		return series.clone();
	}

	@Override
	public String toString() {
		return "TimeSeries{" + "start=" + (observationTimes.isEmpty() ? null : observationTimes.get(0))
				+ ", series=" + Arrays.toString(series) + '}';
	}
}
