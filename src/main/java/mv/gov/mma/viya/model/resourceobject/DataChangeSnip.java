/*
 * Data snippet holding a single change value chg, the interval it covers, an optional display
 * scale and a unit string, on top of AbsDataSnip. getScale picks the scale used for chg, and
 * isPercent reports the percent unit, which forces Scale.ONE. Its parcel form is the superclass's
 * parcel followed by these four fields, so writeToParcel and the Parcel constructor must keep the
 * same order. isShowChart always returns false for this kind.
 */
package mv.gov.mma.viya.model.resourceobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import mv.gov.mma.viya.model.Scale;
import mv.gov.mma.viya.model.TimeSpan;

public class DataChangeSnip extends AbsDataSnip implements Parcelable {

    private double chg;
    /**
     * Read from the JSON key chg_intvl.
     */
    private @SerializedName("chg_intvl") TimeSpan chgInterval;
    private Scale scale;
    private String unit;

    public double getChg() {
        return chg;
    }

    public TimeSpan getChgInterval() {
        return chgInterval;
    }

    public Scale getScale() {
        // A percent unit overrides any given scale. Otherwise an explicit scale wins, and only
        // when none was given is one derived from chg by getAutoScale.
        if("percent".equals(unit)) {
            return Scale.ONE;
        }
        return scale != null ? scale : getAutoScale(chg);
    }

    public String getUnit() {
        return unit;
    }

    public boolean isPercent() {
        return "percent".equals(unit);
    }

    //
    // debugging
    //
    @Override
    public String toString() {
        return "DataChangeSnip{" +
                "chg=" + chg +
                ", chgInterval='" + chgInterval + '\'' +
                ", scale='" + scale + '\'' +
                ", unit='" + unit + '\'' +
                "} " + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataChangeSnip)) return false;
        if (!super.equals(o)) return false;

        DataChangeSnip that = (DataChangeSnip) o;

        if (Double.compare(that.chg, chg) != 0) return false;
        // TimeSpan and Scale are enums, so an identity comparison suffices.
        if (chgInterval != that.chgInterval) return false;
        if (scale != that.scale) return false;
        return unit != null ? unit.equals(that.unit) : that.unit == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        // Hashes the double by its bit pattern, matching Double.compare in equals, which treats
        // NaN as equal to itself and 0.0 and -0.0 as different.
        temp = Double.doubleToLongBits(chg);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (chgInterval != null ? chgInterval.hashCode() : 0);
        result = 31 * result + (scale != null ? scale.hashCode() : 0);
        result = 31 * result + (unit != null ? unit.hashCode() : 0);
        return result;
    }

    //
    // parcelable
    //
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isShowChart() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields come first, and the constructor reads them back through super(in)
        // before these four.
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.chg);
        // Both enums are stored by ordinal with -1 for null, as the constructor expects when it
        // indexes values().
        dest.writeInt(this.chgInterval == null ? -1 : this.chgInterval.ordinal());
        dest.writeInt(this.scale != null ? this.scale.ordinal() : -1);
        dest.writeString(this.unit);
    }

    public DataChangeSnip() {
        super();
    }

    protected DataChangeSnip(Parcel in) {
        super(in);
        this.chg = in.readDouble();
        int tmpChgInterval = in.readInt();
        this.chgInterval = tmpChgInterval == -1 ? null : TimeSpan.values()[tmpChgInterval];
        int tmpScale = in.readInt();
        this.scale = tmpScale == -1 ? null : Scale.values()[tmpScale];
        this.unit = in.readString();
    }

    public static final Parcelable.Creator<DataChangeSnip> CREATOR = new Parcelable.Creator<DataChangeSnip>() {
        @Override
        public DataChangeSnip createFromParcel(Parcel source) {
            return new DataChangeSnip(source);
        }

        @Override
        public DataChangeSnip[] newArray(int size) {
            return new DataChangeSnip[size];
        }
    };
}
