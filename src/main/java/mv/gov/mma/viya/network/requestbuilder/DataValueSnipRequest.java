/*
 * Builds DATA_VALUE_SNIP requests whose map holds a date, an interval and a show-chart flag beside
 * the id and type. The Builder collects values, and build hands it to the constructor that copies
 * them into the map; from fills a builder from a DataValueSnip. JSON goes through
 * RequestSerializer by way of the class annotation, and parceling is handled by the AbsRequest
 * map.
 */
package mv.gov.mma.viya.network.requestbuilder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import mv.gov.mma.viya.model.TimeSpan;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.DataValueSnip;

import org.threeten.bp.OffsetDateTime;

@JsonAdapter(AbsRequest.RequestSerializer.class)
public class DataValueSnipRequest extends AbsRequest implements Parcelable, Serializable {

    /**
     * Used by RequestDeserializer, which fills the remaining entries from the JSON after
     * construction.
     */
    protected DataValueSnipRequest(long id) {
        super(id, AbsRes.Type.DATA_VALUE_SNIP);
    }

    public DataValueSnipRequest(Builder builder) {
        super(builder.id, AbsRes.Type.DATA_VALUE_SNIP);
        // All three keys are always put, so an unset date or interval is stored as null and
        // written as null in JSON.
        addReqConfig(KEY_DATE, builder.date);
        addReqConfig(KEY_PCH_INTERVAL, builder.interval);
        // Stored as a Boolean, which after a JSON round trip still reads back as a Boolean.
        addReqConfig(KEY_SHOW_CHART, builder.show);
    }

    public static Builder builder(long id) {
        return new Builder(id);
    }

    /**
     * With forceDateCurrent true, the snip's date is not copied and the date entry stays null.
     */
    public static DataValueSnipRequest from(DataValueSnip snip, boolean forceDateCurrent) {
        Builder builder = builder(snip.getId())
                .pchInterval(snip.getPchInterval())
                .showChart(snip.isShowChart());

        if(!forceDateCurrent) builder.date(snip.getDate());

        return builder.build();
    }

    public static final class Builder {
        long id;
        OffsetDateTime date;
        TimeSpan interval;
        /**
         * Defaults to true, so the chart flag is on unless showChart(false) is called.
         */
        boolean show = true;

        private Builder(long id) {
            this.id = id;
        }

        public Builder date(OffsetDateTime date) {
            this.date = date;
            return this;
        }

        public Builder pchInterval(TimeSpan interval) {
            this.interval = interval;
            return this;
        }

        public Builder showChart(boolean show) {
            this.show = show;
            return this;
        }

        public DataValueSnipRequest build() {
            return new DataValueSnipRequest(this);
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

    protected DataValueSnipRequest(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds the request from its parceled map through the Parcel constructor.
     */
    public static final Parcelable.Creator<DataValueSnipRequest> CREATOR = new Parcelable.Creator<DataValueSnipRequest>() {
        @Override
        public DataValueSnipRequest createFromParcel(Parcel source) {
            return new DataValueSnipRequest(source);
        }

        @Override
        public DataValueSnipRequest[] newArray(int size) {
            return new DataValueSnipRequest[size];
        }
    };
}
