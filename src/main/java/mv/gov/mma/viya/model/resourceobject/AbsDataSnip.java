package mv.gov.mma.viya.model.resourceobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import mv.gov.mma.viya.model.Scale;
import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.network.deserializer.OffsetDateTimeDeserializer;

import org.threeten.bp.OffsetDateTime;

/**
 * Base of the data snippets (val, chg, comp): the series name, the date of the figure and the
 * significant decimal places to show.
 */
public abstract class AbsDataSnip extends AbsRes implements Parcelable {
    private String name;
    @JsonAdapter(OffsetDateTimeDeserializer.class)
    private OffsetDateTime date;
    @SerializedName("sig_dp")
    private int significantDp = -1;

    public AbsDataSnip() {
    }

    protected AbsDataSnip(Parcel in) {
        super(in);
        this.name = in.readString();
        this.date = (OffsetDateTime) in.readSerializable();
        this.significantDp = in.readInt();
    }

    public String getName() {
        return name;
    }

    public OffsetDateTime getDate() {
        return date;
    }

    public int getSignificantDp() {
        return significantDp;
    }

    public abstract boolean isShowChart();

    /**
     * The scale that shows the value with the same significant digits as a data series does.
     */
    protected static Scale getAutoScale(double value) {
        return DataSeries.getAutoScale(value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeSerializable(this.date);
        dest.writeInt(this.significantDp);
    }

    @Override
    public String toString() {
        return "AbsDataSnip{" + "name='" + name + '\'' + ", date=" + date + ", significantDp=" + significantDp + "} " + super.toString();
    }
}
