/*
 * Holds one statistical series, read from JSON by Gson or from a Parcel, together with its
 * metadata, an optional per-span composition breakdown and notes. Both paths end in init, which
 * wraps the raw tsData into a TimeSeries cached under baseFrequency along with its last non-NaN
 * position and its scale. Accessors fail until init has run, because the caches are null before
 * it. Each accessor takes a TimeSpan and goes through requireTs, which returns the cached series
 * or builds one with aggregate. aggregate lays base observations into target-span slots via
 * tsCopy, combines each group according to frequencyConversion, and stores the resulting scale.
 */
package mv.gov.mma.viya.model.page;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mv.gov.mma.viya.model.FrequencyConversion;
import mv.gov.mma.viya.model.MultiKeyHashMap;
import mv.gov.mma.viya.model.Scale;
import mv.gov.mma.viya.model.Sector;
import mv.gov.mma.viya.model.TimeSpan;
import mv.gov.mma.viya.model.resourceobject.TextRes;
import mv.gov.mma.viya.network.deserializer.OffsetDateTimeDeserializer;
import mv.gov.mma.viya.network.deserializer.TsCompDeserializer;
import mv.gov.mma.viya.timeseries.TimeSeries;
import mv.gov.mma.viya.ui.util.ArrayUtils;

import org.threeten.bp.OffsetDateTime;

@SuppressWarnings({"NotNullFieldNotInitialized", "Convert2Diamond", "TryFinallyCanBeTryWithResources"})
@JsonAdapter(DataSeries.MyTypeAdapterFactory.class)
public class DataSeries extends AbsPage {

    // A Parcel restores only the raw fields, so init must then rebuild the caches; without it
    // every accessor that reads tsMap would hit null maps.
    public static final Parcelable.Creator<DataSeries> CREATOR = new Parcelable.Creator<DataSeries>() {
        @Override
        public DataSeries createFromParcel(Parcel in) {
            DataSeries ds = new DataSeries(in);
            ds.init();
            return ds;
        }

        @Override
        public DataSeries[] newArray(int size) {
            return new DataSeries[size];
        }
    };

    private static final String TAG = "DataSeries";
    // Digit count used when choosing a scale, unless a caller passes its own count to
    // getAutoScale.
    private static final int DEFAULT_SIGNIFICANT_DIGITS = 2;

    public DataSeries() {
    }

    public String getName() {
        return name;
    }

    public Sector getSector() {
        return sector;
    }

    public String[] getPath() {
        return path;
    }

    public String getUnit() {
        return unit;
    }

    public int getSignificantDp() {
        return significantDp;
    }

    public TimeSpan getFrequency() {
        return baseFrequency;
    }

    public boolean isFrequencyConvertible() {
        return isFrequencyConvertible;
    }

    public FrequencyConversion getFrequencyConversion() {
        return frequencyConversion;
    }

    public boolean isFlow() {
        return isFlow;
    }

    public boolean hasSource() { return !TextUtils.isEmpty(source); }

    public String getSource() {
        return source;
    }

    public boolean hasComposition() {
        return composition != null;
    }

    public HashMap<String, Double> getComposition(OffsetDateTime time) {
        return getComposition(time, baseFrequency);
    }

    // Looks up by span first and then by date in the multi-key map.
    public HashMap<String, Double> getComposition(OffsetDateTime time, TimeSpan timeSpan) {
        return composition.get(timeSpan, time);
    }

    public OffsetDateTime getMaxCompositionDate() {
        return getMaxCompositionDate(baseFrequency);
    }

    // Scans the dates stored for the span and keeps the latest one; when there are no dates, the
    // result stays OffsetDateTime.MIN.
    public OffsetDateTime getMaxCompositionDate(TimeSpan timeSpan) {
        Map<OffsetDateTime, HashMap<String, Double>> compositions = composition.get(timeSpan);
        OffsetDateTime maxDate = OffsetDateTime.MIN;
        for (OffsetDateTime key : compositions.keySet()) {
            if (key.compareTo(maxDate) > 0) {
                maxDate = key;
            }
        }
        return maxDate;
    }

    public TextRes getNote() {
        return note;
    }

    public TextRes getQna() {
        return qna;
    }

    public int size() {
        return size(baseFrequency);
    }

    public int size(TimeSpan timeSpan) {
        return requireTs(timeSpan).size();
    }

    public Scale getScale(OffsetDateTime date) {
        return getScale(date, baseFrequency);
    }

    // The scale comes from the single value at that date rather than from the series maximum. A
    // NaN value formats as "NaN", three characters, which gives a factor of 1.
    public Scale getScale(OffsetDateTime date, TimeSpan timeSpan) {
        return getAutoScale(getValue(date, timeSpan));
    }

    /**
     * Assumes this {@code DataSeries} uses {@link #baseFrequency}.
     */
    public Scale getScale(int position) {
        return getScale(position, baseFrequency, DEFAULT_SIGNIFICANT_DIGITS);
    }

    /**
     * Assumes this {@code DataSeries} uses {@link #baseFrequency}.
     */
    public Scale getScale(int position, TimeSpan timeSpan, int significantDigits) {
        return getAutoScale(getValue(position, timeSpan), significantDigits);
    }

    public Scale getScale() {
        return getScale(baseFrequency);
    }

    // Series-wide scale built from the largest absolute value; for a non-base span the scale is
    // stored by aggregate, so this call may build that series first.
    public Scale getScale(TimeSpan timeSpan) {
        return requireScale(timeSpan);
    }

    public int getLastPosition() {
        return getLastPosition(baseFrequency);
    }

    // Last index holding a non-NaN value, computed once per span and then cached.
    public int getLastPosition(TimeSpan timeSpan) {
        return requireLastPosition(timeSpan);
    }

    /**
     * Assumes this {@code DataSeries} uses {@link #baseFrequency}.
     */
    public double getValue(int position) {
        return getValue(position, baseFrequency);
    }

    /**
     * Assumes this {@code DataSeries} uses {@link #baseFrequency}.
     */
    public double getValue(int position, TimeSpan timeSpan) {
        // For a non-base span the position indexes into the aggregated series, which is built on
        // first use.
        return requireTs(timeSpan).at(position);
    }

    /**
     * Assumes this {@code DataSeries} uses {@link #baseFrequency}.
     */
    public double getValue(OffsetDateTime date) {
        return getValue(date, baseFrequency);
    }

    /**
     * Assumes this {@code DataSeries} uses {@link #baseFrequency}.
     */
    public double getValue(OffsetDateTime date, TimeSpan timeSpan) {
        return requireTs(timeSpan).at(date);
    }

    /**
     * Assumes this {@code DataSeries} uses {@link #baseFrequency}.
     */
    public boolean hasDate(OffsetDateTime date) {
        return hasDate(date, baseFrequency);
    }

    public boolean hasDate(OffsetDateTime date, TimeSpan timeSpan) {
        // Needs an exact match on an observation time; OffsetDateTime.equals also compares the
        // offset.
        return requireTs(timeSpan).observationTimes().contains(date);
    }

    /**
     * Assumes this {@code DataSeries} uses {@link #baseFrequency}.
     */
    public OffsetDateTime getDate(int position) {
        return getDate(position, baseFrequency);
    }

    public OffsetDateTime getDate(int position, TimeSpan timeSpan) {
        return requireTs(timeSpan).observationTimes().get(position);
    }

    /**
     * Assumes this {@code DataSeries} uses {@link #baseFrequency}.
     */
    public double getDiff(int position, TimeSpan timeSpan) {
        return getDiff(position, timeSpan, baseFrequency);
    }

    // Subtracts the value that lies toTimeSpan.frequencyPer(timeSpan) positions earlier in the
    // toTimeSpan series; a NaN at either position makes the result NaN.
    public double getDiff(int position, TimeSpan timeSpan, TimeSpan toTimeSpan) {
        TimeSeries ts = requireTs(toTimeSpan);
        return ts.at(position) - ts.at(position - toTimeSpan.frequencyPer(timeSpan));
    }

    /**
     * Assumes this {@code DataSeries} uses {@link #baseFrequency}.
     */
    public double getPercentChange(int position, TimeSpan timeSpan) {
        return getPercentChange(position, timeSpan, baseFrequency);
    }

    // Dividing by |previous| keeps the sign of the change when previous is negative: previous -10
    // and current -5 give 5 / 10 = 0.5, a rise. A previous value of 0 yields infinity or NaN by
    // double division.
    public double getPercentChange(int position, TimeSpan timeSpan, TimeSpan toTimeSpan) {
        TimeSeries ts = requireTs(toTimeSpan);
        double previous = ts.at(position - toTimeSpan.frequencyPer(timeSpan));
        double diff = ts.at(position) - previous;
        return diff / Math.abs(previous);
    }

    /**
     * Protocol:<br>
     * 1. Convert the original observations using {@link #frequencyConversion}.<br>
     * 2. Convert the first observation time in the original series using
     *    {@link #isKeepIncompleteAggregations}.<br>
     */
    private TimeSeries aggregate(TimeSpan toTimeSpan) {
        TimeSpan baseFreq = baseFrequency;
        // Number of base observations per target period, truncated to int; a target finer than the
        // base gives 0 and is rejected below.
        int countOfToPeriodsPerBase = (int) baseFreq.period.frequencyPer(toTimeSpan.period);
        if (countOfToPeriodsPerBase == 0) {
            throw new IllegalArgumentException("The given time period was of a smaller magnitude " +
                    "than the original time period. To aggregate a " +
                    "series, the time period argument must be of a larger magnitude than the original.");
        }
        TimeSeries ts = requireTs(baseFreq);
        TimeSpan base = this.baseFrequency;
        OffsetDateTime tsUnitFirst = this.tsStartDate;
        // Last date of the base series, used together with the start date to size the slot array.
        OffsetDateTime tsUnitLast = getDate(ts.size() - 1);
        FrequencyConversion logic = frequencyConversion;

        TimeSpan to = toTimeSpan;
        double[] tsCopied = tsCopy(ts, tsUnitFirst, tsUnitLast, base, to, logic, isKeepIncompleteAggregations);
        // One output per group of countOfToPeriodsPerBase slots, rounded up so that a partial
        // final group still gets an entry; for example, 10 slots in groups of 3 give 4 outputs.
        int newArraySize = (int) Math.ceil((float) tsCopied.length / countOfToPeriodsPerBase);
        double[] array = new double[newArraySize];
        double maxValue = 0;
        for (int i = 0; i < array.length; i++) {
            double value = Double.NaN;
            switch (frequencyConversion) {
                case SUM: // FALLTHROUGH
                case AVG:
                    value = 0;
                    int countOfElementsForAverage = 0;
                    for (int j = countOfToPeriodsPerBase * i; j < countOfToPeriodsPerBase * i + countOfToPeriodsPerBase; j++) {
                        // Slots past the array end and NaN slots make the group sum NaN, so a
                        // target period missing any base observation yields NaN rather than a
                        // partial total. For example, groups of 3 over [NaN, 1, 2, 3, 4, 5] give
                        // SUM [NaN, 12] and AVG [NaN, 4].
                        value += j >= tsCopied.length ? Double.NaN : tsCopied[j];
                        countOfElementsForAverage++;
                    }
                    if (FrequencyConversion.AVG.equals(frequencyConversion)) {
                        value /= countOfElementsForAverage;
                    }
                    break;
                case END_PERIOD:
                    // Takes the last slot of the group; if that slot lies past the array, the
                    // value stays NaN.
                    int index = i * countOfToPeriodsPerBase + countOfToPeriodsPerBase - 1;
                    if (index >= tsCopied.length) {
                        break;
                    }
                    value = tsCopied[index];
                    break;
                default:
                    throw new RuntimeException("Unexpected frequency conversion method: " + frequencyConversion);
            }
            array[i] = value;
            // Math.abs(NaN) > maxValue is false, so NaN groups never affect the scale; an all-NaN
            // series keeps maxValue at 0.
            value = Math.abs(value);
            if (value > maxValue) {
                maxValue = value;
            }
        }
        // Stored here so that requireScale finds the scale once requireTs has built this span.
        scaleMap.put(toTimeSpan, getAutoScale(maxValue));
        OffsetDateTime baseStartDate = tsStartDate;
        // When incomplete aggregations are kept, the start moves back by
        // to.getMonthIndexInTimeSpan(baseStartDate) units of the target period's temporal unit;
        // otherwise it moves forward by getMonthCountToCompleteTimeSpan. The aggregated series
        // starts at this date.
        OffsetDateTime targetTimeSpanFirstDate = baseStartDate.plus(isKeepIncompleteAggregations ?
                -to.getMonthIndexInTimeSpan(baseStartDate)
                : to.getMonthCountToCompleteTimeSpan(baseStartDate), to.period.timeUnit().temporalUnit());
        return TimeSeries.from(toTimeSpan.period, targetTimeSpanFirstDate, array);
    }

    /**
     * Places {@code ts} in coordinates of {@code toTimeSpan}.
     */
    private static double[] tsCopy(TimeSeries ts, OffsetDateTime toTimeSpanFirstDate, OffsetDateTime toTimeSpanLastDate,
                                   TimeSpan baseTimeSpan, TimeSpan toTimeSpan, FrequencyConversion logic,
                                   boolean keepIncompleteAggregations) {
        if (!keepIncompleteAggregations)
            throw new IllegalStateException("Illegal DataSeries state; cannot have " +
                    "isKeepIncompleteAggregations == false. Logic for isKeepIncompleteAggregations == false has " +
                    "be not been defined in DataSeries.tsCopy() yet.");

        // Counts target spans from the first date to the last with the flag true; times
        // baseTimeSpan.frequencyPer(toTimeSpan), this sizes the array in whole target spans, which
        // aggregate then cuts into groups.
        int countToTsUnitsBetweenFirstAndLast = toTimeSpan.getTimeSpanCountBetween(toTimeSpanFirstDate, toTimeSpanLastDate, true);
        int array_size = baseTimeSpan.frequencyPer(toTimeSpan) * countToTsUnitsBetweenFirstAndLast;
        // Offset, in baseTimeSpan units, of the first date inside its target span; the copy starts
        // there.
        int indexInToTimeSpan = toTimeSpan.getIndexInTimeSpan(toTimeSpanFirstDate, baseTimeSpan);

        double[] returnArray = new double[array_size];
        // Positions not covered by ts stay NaN.
        Arrays.fill(returnArray, Double.NaN);
        // The first observation is placed at its offset inside its target span. The slots before
        // it, and any after the data, stay NaN. The array reaches the series' last date, trailing
        // NaN included, so the whole series fits.
        System.arraycopy(ts.asArray(), 0, returnArray, indexInToTimeSpan, ts.size());

        return returnArray;
    }

    @SerializedName("name")
    private String name;
    @SerializedName("sctr")
    private Sector sector;
    @SerializedName("path")
    private String path[];
    @SerializedName("unit")
    private String unit;
    // Stays -1 when the JSON has no "sig_dp", because Gson keeps the field initializers run by the
    // no-argument constructor.
    @SerializedName("sig_dp")
    private int significantDp = -1;
    @SerializedName("freq")
    private TimeSpan baseFrequency;
    // Stays true when the JSON has no "freq_convertible", for the same reason.
    @SerializedName("freq_convertible")
    private boolean isFrequencyConvertible = true;
    @SerializedName("conversion_method")
    private FrequencyConversion frequencyConversion;
    @SerializedName("is_flow")
    private boolean isFlow;
    // Read from the JSON key "source", the field name, because it has no @SerializedName.
    private String source;
    @SerializedName("ts_start")
    @JsonAdapter(OffsetDateTimeDeserializer.class)
    private OffsetDateTime tsStartDate;
    @SerializedName("ts_data")
    private double[] tsData;

    @JsonAdapter(TsCompDeserializer.class)
    @SerializedName("comp")
    private CompositionMap composition;
    @SerializedName("note")
    private TextRes note;
    @SerializedName("qa")
    private TextRes qna;
    /**
     * Must be true; logic for false is not defined in {@link #tsCopy}.
     */
    @Expose(serialize = false, deserialize = false)
    private boolean isKeepIncompleteAggregations = true;
    // Last non-NaN index per span; the base entry is set by init, and other entries are added
    // lazily by requireLastPosition.
    @Expose(serialize = false, deserialize = false)
    private HashMap<TimeSpan, Integer> lastPositionMap;
    // Scale per span, written by init for the base and by aggregate for each other span.
    @Expose(serialize = false, deserialize = false)
    private HashMap<TimeSpan, Scale> scaleMap;
    // Series per span; the base entry comes from init, and the others come from aggregate through
    // requireTs.
    @Expose(serialize = false, deserialize = false)
    private HashMap<TimeSpan, TimeSeries> tsMap;

    // Reads fields in exactly the order writeToParcel writes them. Enums travel as ordinals with
    // -1 for null, so both sides need the same constant order.
    protected DataSeries(Parcel in) {
        super(in);
        this.name = in.readString();
        int tmpSector = in.readInt();
        this.sector = tmpSector == -1 ? null : Sector.values()[tmpSector];
        this.path = in.createStringArray();
        this.unit = in.readString();
        this.significantDp = in.readInt();
        int tmpBaseFrequency = in.readInt();
        this.baseFrequency = tmpBaseFrequency == -1 ? null : TimeSpan.values()[tmpBaseFrequency];
        this.isFlow = in.readByte() != 0;
        this.isFrequencyConvertible = in.readByte() != 0;
        int tmpFrequencyConversion = in.readInt();
        this.frequencyConversion = tmpFrequencyConversion == -1 ? null : FrequencyConversion.values()[tmpFrequencyConversion];
        this.source = in.readString();

        this.tsStartDate = (OffsetDateTime) in.readSerializable();
        // Receives the base series that writeToParcel took from tsMap, so that init can rebuild
        // every cache from it.
        this.tsData = in.createDoubleArray();

        this.composition = in.readParcelable(CompositionMap.class.getClassLoader());
        this.note = in.readParcelable(TextRes.class.getClassLoader());
        this.qna = in.readParcelable(TextRes.class.getClassLoader());
    }

    /*
     * User must call init after returning from ctor.
     */
    private void init() {
        // A missing tsData becomes a single NaN, so the base series is never empty.
        tsData = tsData == null ? new double[]{Double.NaN} : tsData;
        lastPositionMap = new HashMap<>();
        lastPositionMap.put(baseFrequency, ArrayUtils.getLastNonNanPosition(tsData));
        double maxValue = 0.0;
        for (double value : tsData) {
            value = Math.abs(value);
            if (value > maxValue) maxValue = value;
        }
        scaleMap = new HashMap<>();
        // The base scale uses the largest absolute value; NaN is ignored because comparisons with
        // NaN are false.
        scaleMap.put(baseFrequency, getAutoScale(maxValue));
        tsMap = new HashMap<>();
        tsMap.put(baseFrequency, TimeSeries.from(baseFrequency.period, tsStartDate, tsData));
        // After this, equals, hashCode and toString see null for tsData; the data lives on in
        // tsMap.
        tsData = null;
    }

    private int requireLastPosition(TimeSpan timeSpan) {
        Integer position = lastPositionMap.get(timeSpan);
        if (position == null) {
            position = ArrayUtils.getLastNonNanPosition(requireTs(timeSpan).asArray());
            lastPositionMap.put(timeSpan, position);
        }
        return position;
    }

    private Scale requireScale(TimeSpan timeSpan) {
        // A missing scale means the span's series was never aggregated; requireTs runs aggregate,
        // which stores the scale as a side effect.
        if (scaleMap.get(timeSpan) == null) requireTs(timeSpan);
        return scaleMap.get(timeSpan);
    }

    // Each non-base span is aggregated at most once per instance and then served from tsMap.
    private TimeSeries requireTs(TimeSpan timeSpan) {
        TimeSeries ts = tsMap.get(timeSpan);
        if (ts == null) {
            ts = aggregate(timeSpan);
            tsMap.put(timeSpan, ts);
        }
        return ts;
    }

    /**
     * Compares {@code toTimeSpan} with {@link #baseFrequency}.
     *
     * @return -1 if {@link #baseFrequency} occurs more than once per {@code toTimeSpan}; 1 if less
     * than once; 0 if equally often.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    public int frequencyDirection(TimeSpan toTimeSpan) {
        TimeSpan baseFreq = baseFrequency;
        TimeSpan to = toTimeSpan;
        // Uses the same base-per-target count as aggregate, but kept as a double, so a fractional
        // count below 1 returns 1 instead of being truncated to 0.
        double countOfToTimeSpansPerBase = baseFreq.period.frequencyPer(to.period);
        return countOfToTimeSpansPerBase < 1.0 ? 1 : countOfToTimeSpansPerBase > 1.0 ? -1 : 0;
    }

    public static Scale getAutoScale(double maxValue) {
        return getAutoScale(maxValue, DEFAULT_SIGNIFICANT_DIGITS);
    }

    private static Scale getAutoScale(double maxValue, int significantDigits) {
        // Takes the digit count of |maxValue| rounded to a whole number, subtracts
        // significantDigits - 1, and groups in threes. 1,234,567 has 7 digits: 7 - 1 = 6, ceil(6 /
        // 3) - 1 = 1, so 1000. 12,345,678 gives ceil(7 / 3) - 1 = 2, so 1,000,000. 999 gives 1.
        long lowerScale = (long) Math.pow(1000, Math.ceil(Math.max(1, String.format(Locale.getDefault(),
                "%.0f", Math.abs(maxValue)).length() - (significantDigits - 1)) / 3.0) - 1);
        long value = Math.max(1, lowerScale);
        return Scale.fromValue(value);
    }

    @Override
    public String toString() {
        // tsData is null after init, so the base series is printed from tsMap.
        TimeSeries ts = tsMap.get(baseFrequency);
        return "DataSeries{" + '\n' +
                "name='" + name + '\n' +
                ", sector='" + sector + '\n' +
                ", path=" + Arrays.toString(path) + '\n' +
                ", unit='" + unit + '\n' +
                ", frequency='" + baseFrequency + '\n' +
                ", isFlow=" + isFlow + '\n' +
                ", source='" + source + '\n' +
                ", tsStartDate='" + tsStartDate + '\n' +
                ", tsData=" + Arrays.toString(tsData) + '\n' +
                ", ts=" + Arrays.toString(ts == null ? null : ts.asArray()) + '\n' +
                ", composition=" + composition + '\n' +
                ", note=" + note + '\n' +
                ", qna=" + qna + '\n' +
                "} " + '\n' + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataSeries)) return false;
        if (!super.equals(o)) return false;

        DataSeries that = (DataSeries) o;

        // The caches tsMap and lastPositionMap take part, but significantDp, frequencyConversion,
        // isFrequencyConvertible and scaleMap do not; hashCode uses the same field set.
        if (isFlow != that.isFlow) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (sector != that.sector) return false;
        if (!Arrays.equals(path, that.path)) return false;
        if (unit != null ? !unit.equals(that.unit) : that.unit != null) return false;
        if (baseFrequency != that.baseFrequency) return false;
        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        if (tsStartDate != null ? !tsStartDate.equals(that.tsStartDate) : that.tsStartDate != null)
            return false;
        if (!Arrays.equals(tsData, that.tsData)) return false;
        if (composition != null ? !composition.equals(that.composition) : that.composition != null)
            return false;
        if (note != null ? !note.equals(that.note) : that.note != null) return false;
        if (qna != null ? !qna.equals(that.qna) : that.qna != null) return false;
        if (lastPositionMap != null ? !lastPositionMap.equals(that.lastPositionMap) : that.lastPositionMap != null)
            return false;
        return tsMap != null ? tsMap.equals(that.tsMap) : that.tsMap == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (sector != null ? sector.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(path);
        result = 31 * result + (unit != null ? unit.hashCode() : 0);
        result = 31 * result + (baseFrequency != null ? baseFrequency.hashCode() : 0);
        result = 31 * result + (isFlow ? 1 : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (tsStartDate != null ? tsStartDate.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(tsData);
        result = 31 * result + (composition != null ? composition.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (qna != null ? qna.hashCode() : 0);
        result = 31 * result + (lastPositionMap != null ? lastPositionMap.hashCode() : 0);
        result = 31 * result + (tsMap != null ? tsMap.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeInt(this.sector == null ? -1 : this.sector.ordinal());
        dest.writeStringArray(this.path);
        dest.writeString(this.unit);
        dest.writeInt(this.significantDp);
        dest.writeInt(this.baseFrequency == null ? -1 : this.baseFrequency.ordinal());
        dest.writeByte(this.isFlow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFrequencyConvertible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.frequencyConversion != null ? this.frequencyConversion.ordinal() : -1);
        dest.writeString(this.source);

        dest.writeSerializable(tsStartDate);
        // Written from tsMap because init has nulled tsData; the Parcel constructor reads it back
        // into tsData.
        TimeSeries ts = tsMap.get(baseFrequency);
        dest.writeDoubleArray(ts == null ? null : ts.asArray());

        dest.writeParcelable(this.composition, flags);
        dest.writeParcelable(this.note, flags);
        dest.writeParcelable(this.qna, flags);
    }

    // Composition values keyed by TimeSpan, then by date, then by string, held in the inherited
    // mkMap and parcelled by hand.
    public static class CompositionMap extends
            MultiKeyHashMap<TimeSpan, OffsetDateTime, HashMap<String, Double>> implements
            Parcelable {

        public static final Parcelable.Creator<CompositionMap> CREATOR = new Parcelable.Creator<CompositionMap>() {
            @Override
            public CompositionMap createFromParcel(Parcel source) {
                return new CompositionMap(source);
            }

            @Override
            public CompositionMap[] newArray(int size) {
                return new CompositionMap[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the entry count, then for each entry the span ordinal (-1 for null) and its
            // date map as one Serializable; the Parcel constructor reads them in the same order.
            dest.writeInt(this.mkMap.size());
            for (Map.Entry<TimeSpan, HashMap<OffsetDateTime, HashMap<String, Double>>> entry : this.mkMap.entrySet()) {
                dest.writeInt(entry.getKey() == null ? -1 : entry.getKey().ordinal());
                dest.writeSerializable(entry.getValue());
            }
        }

        public CompositionMap() {
        }

        protected CompositionMap(Parcel in) {
            int mkMapSize = in.readInt();
            // Presized to the stored entry count.
            this.mkMap = new HashMap<TimeSpan, HashMap<OffsetDateTime, HashMap<String, Double>>>(
                    mkMapSize);
            for (int i = 0; i < mkMapSize; i++) {
                int tmpKey = in.readInt();
                TimeSpan key = tmpKey == -1 ? null : TimeSpan.values()[tmpKey];
                HashMap<OffsetDateTime, HashMap<String, Double>> value = (HashMap<OffsetDateTime,
                        HashMap<String, Double>>) in.
                        readSerializable();
                this.mkMap.put(key, value);
            }
        }
    }

    // Initializes DataSeries instances after Gson has read them; other types pass through unchanged.
    public static class MyTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // getDelegateAdapter skips this factory, so the ordinary adapter does the field work
            // and this wrapper only adds the init call.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // Writing passes through unchanged.
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    T t = delegate.read(in);
                    if (t instanceof DataSeries) {
                        ((DataSeries) t).init();
                    }
                    return t;
                }
            };
        }
    }
}
