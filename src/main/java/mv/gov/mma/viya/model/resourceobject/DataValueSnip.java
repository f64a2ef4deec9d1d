/*
 * Holds one numeric data point with its unit, an optional display scale, a flow flag, a percent
 * change (pch) over an optional interval and a chart flag. It is filled from JSON through the Gson
 * names and carried between Android components as a Parcelable. NaN in value and pch marks an
 * absent number, which hasValue and hasPch test before the getters are read. The parcel
 * constructor must read the fields in exactly the order writeToParcel writes them, after the
 * superclass part. Enums travel as ordinals, with -1 for null.
 */
package mv.gov.mma.viya.model.resourceobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import mv.gov.mma.viya.model.Scale;
import mv.gov.mma.viya.model.TimeSpan;

public class DataValueSnip extends AbsDataSnip implements Parcelable {

    /**
     * NaN means no value. Double.compare treats NaN as equal to itself, so hasValue returns false
     * only for NaN, whereas a plain value != NaN test would always be true.
     */
    private double value = Double.NaN;

    @SerializedName("is_flow")
    private boolean isFlow;

    private String unit;

    private Scale scale;

    /**
     * Same NaN convention as value, checked by hasPch with Float.compare.
     */
    private float pch = Float.NaN;

    @SerializedName("pch_intvl")
    private TimeSpan pchInterval;

    @SerializedName("show_chart")
    private boolean showChart;

    public DataValueSnip() {
    }

    public boolean hasValue() {
        return Double.compare(this.value, Double.NaN) != 0;
    }

    public double getValue() {
        return this.value;
    }

    public String getUnit() {
        return this.unit;
    }

    public boolean isPercent() {
        return "percent".equals(unit);
    }

    public Scale getScale() {
        // An explicit scale wins. When none was given, the scale is derived from the value by the
        // inherited getAutoScale.
        return scale == null ? getAutoScale(getValue()) : scale;
    }

    public boolean isFlow() {
        return this.isFlow;
    }

    public boolean hasPch() {
        return Float.compare(this.pch, Float.NaN) != 0;
    }

    public float getPch() {
        return this.pch;
    }

    public TimeSpan getPchInterval() {
        return pchInterval;
    }

    /**
     * For callers that need the interval: it fails fast with an IllegalStateException naming this
     * snip's name and id, instead of returning null.
     */
    public TimeSpan requirePchInterval() {
        TimeSpan pchInterval = getPchInterval();
        if (pchInterval == null) {
            throw new IllegalStateException("DataValueSnip " + getName() + " (" + getId() + ") requires pch_intvl");
        }
        return pchInterval;
    }

    @Override
    public boolean isShowChart() {
        return showChart;
    }

    @Override
    public String toString() {
        return "DataValueSnip{" + "value=" + value + ", scale='" + scale + '\'' + ", isFlow=" + isFlow + ", unit='" + unit + '\'' + ", pch=" + pch + ", pchInterval='" + pchInterval + '\'' + ", showChart=" + showChart + "} " + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataValueSnip)) return false;
        if (!super.equals(o)) return false;

        DataValueSnip that = (DataValueSnip) o;

        if (Double.compare(that.value, value) != 0) return false;
        if (isFlow != that.isFlow) return false;
        if (Float.compare(that.pch, pch) != 0) return false;
        if (showChart != that.showChart) return false;
        if (unit != null ? !unit.equals(that.unit) : that.unit != null) return false;
        // Compares the stored scale field, not getScale(), so a null scale and an auto scale that
        // happens to match are not equal.
        if (scale != that.scale) return false;
        return pchInterval == that.pchInterval;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(value);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (unit != null ? unit.hashCode() : 0);
        result = 31 * result + (scale != null ? scale.hashCode() : 0);
        result = 31 * result + (isFlow ? 1 : 0);
        // Both +0.0f and -0.0f hash to 0. Equals tells them apart with Float.compare, which still
        // fits the hashCode contract because unequal objects may share a hash.
        result = 31 * result + (pch != +0.0f ? Float.floatToIntBits(pch) : 0);
        result = 31 * result + (pchInterval != null ? pchInterval.hashCode() : 0);
        result = 31 * result + (showChart ? 1 : 0);
        return result;
    }

    public static final Creator<DataValueSnip> CREATOR = new Creator<DataValueSnip>() {
        @Override
        public DataValueSnip createFromParcel(Parcel source) {
            return new DataValueSnip(source);
        }

        @Override
        public DataValueSnip[] newArray(int size) {
            return new DataValueSnip[size];
        }
    };

    protected DataValueSnip(Parcel in) {
        super(in);
        this.value = in.readDouble();
        this.unit = in.readString();
        int scale = in.readInt();
        // -1 is the null marker written by writeToParcel. Any other value indexes Scale.values(),
        // so the enum order must be the same on both sides.
        this.scale = (scale == -1) ? null : Scale.values()[scale];
        this.isFlow = in.readByte() != 0;
        this.pch = in.readFloat();
        int interval = in.readInt();
        this.pchInterval = (interval == -1) ? null : TimeSpan.values()[interval];
        this.showChart = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.value);
        dest.writeString(this.unit);
        dest.writeInt(this.scale == null ? -1 : this.scale.ordinal());
        dest.writeByte(this.isFlow ? (byte) 1 : 0);
        dest.writeFloat(this.pch);
        dest.writeInt(this.pchInterval != null ? this.pchInterval.ordinal() : -1);
        dest.writeByte(this.showChart ? (byte) 1 : 0);
    }
}
