/*
 * Builds DATA_CHANGE_SNIP requests whose map holds a date, a change interval and a unit beside the
 * id and type. The Builder collects values, and build hands it to the private constructor that
 * copies them into the map; from fills a builder from a DataChangeSnip. JSON goes through
 * RequestSerializer by way of the class annotation, and parceling is left entirely to the map
 * handling in AbsRequest.
 */
package mv.gov.mma.viya.network.requestbuilder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import mv.gov.mma.viya.model.TimeSpan;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.DataChangeSnip;

import org.threeten.bp.OffsetDateTime;

@JsonAdapter(AbsRequest.RequestSerializer.class)
public class DataChangeSnipRequest extends AbsRequest implements Parcelable, Serializable {

    /**
     * Used by RequestDeserializer, which fills the remaining entries from the JSON after
     * construction.
     */
    protected DataChangeSnipRequest(long id) {
        super(id, AbsRes.Type.DATA_CHANGE_SNIP);
    }

    private DataChangeSnipRequest(Builder builder) {
        super(builder.id, AbsRes.Type.DATA_CHANGE_SNIP);
        // The date key is always put, holding null when the builder date was never set.
        addReqConfig(KEY_DATE, builder.date);
        addReqConfig(KEY_CHG_INTERVAL, builder.interval);
        // The flag is stored as a string: asPercent(true) gives "percent", and the default false
        // gives "value".
        addReqConfig(KEY_UNIT, builder.percent ? "percent" : "value");
    }

    public static Builder builder(long id) {
        return new Builder(id);
    }

    /**
     * With forceDateCurrent true, date is never called, so the built request holds a null date.
     */
    public static DataChangeSnipRequest from(DataChangeSnip snip, boolean forceDateCurrent) {
        Builder builder = builder(snip.getId())
                .chgInterval(snip.getChgInterval())
                .asPercent(snip.isPercent());

        if(!forceDateCurrent) builder.date(snip.getDate());

        return builder.build();
    }

    public static final class Builder {
        long id;
        OffsetDateTime date;
        TimeSpan interval;
        /**
         * Left false unless asPercent is called, which makes the unit "value".
         */
        boolean percent = false;

        private Builder(long id) {
            this.id = id;
        }

        public Builder date(OffsetDateTime date) {
            this.date = date;
            return this;
        }

        public Builder chgInterval(TimeSpan interval) {
            this.interval = interval;
            return this;
        }

        public Builder asPercent(boolean isPercent) {
            this.percent = isPercent;
            return this;
        }

        public DataChangeSnipRequest build() {
            return new DataChangeSnipRequest(this);
        }
    }

    /* Parcelable Implementation */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected DataChangeSnipRequest(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds the request from its parceled map through the Parcel constructor.
     */
    public static final Parcelable.Creator<DataChangeSnipRequest> CREATOR = new Parcelable.Creator<DataChangeSnipRequest>() {
        @Override
        public DataChangeSnipRequest createFromParcel(Parcel source) {
            return new DataChangeSnipRequest(source);
        }

        @Override
        public DataChangeSnipRequest[] newArray(int size) {
            return new DataChangeSnipRequest[size];
        }
    };
}
