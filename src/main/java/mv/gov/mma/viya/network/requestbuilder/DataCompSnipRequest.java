/*
 * Builds DATA_COMP_SNIP requests whose map holds only a date beside the id and type. The Builder
 * collects the id and date, and build hands it to the private constructor; from fills a builder
 * from a DataCompSnip. JSON goes through RequestSerializer by way of the class annotation, and
 * parceling is handled by the AbsRequest map.
 */
package mv.gov.mma.viya.network.requestbuilder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.DataCompSnip;

import org.threeten.bp.OffsetDateTime;

@JsonAdapter(AbsRequest.RequestSerializer.class)
public class DataCompSnipRequest extends AbsRequest implements Parcelable, Serializable {

    /**
     * Used by RequestDeserializer, which adds the date and any other members from the JSON
     * afterwards.
     */
    protected DataCompSnipRequest(long id) {
        super(id, AbsRes.Type.DATA_COMP_SNIP);
    }

    private DataCompSnipRequest(Builder builder) {
        super(builder.id, AbsRes.Type.DATA_COMP_SNIP);
        // The date key is always put, with a null value when no date was set.
        addReqConfig(KEY_DATE, builder.date);
    }

    public static Builder builder(long id) {
        return new Builder(id);
    }

    public static DataCompSnipRequest from(DataCompSnip snip, boolean forceDateCurrent) {
        Builder builder = builder(snip.getId());

        // With forceDateCurrent true, the snip's date is skipped and the request holds null under
        // the date key.
        if(!forceDateCurrent) builder.date(snip.getDate());

        return builder.build();
    }

    public static final class Builder {
        long id;
        OffsetDateTime date;

        private Builder(long id) {
            this.id = id;
        }

        public Builder date(OffsetDateTime date) {
            this.date = date;
            return this;
        }

        public DataCompSnipRequest build() {
            return new DataCompSnipRequest(this);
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

    protected DataCompSnipRequest(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds the request from its parceled map through the Parcel constructor.
     */
    public static final Parcelable.Creator<DataCompSnipRequest> CREATOR = new Parcelable.Creator<DataCompSnipRequest>() {
        @Override
        public DataCompSnipRequest createFromParcel(Parcel source) {
            return new DataCompSnipRequest(source);
        }

        @Override
        public DataCompSnipRequest[] newArray(int size) {
            return new DataCompSnipRequest[size];
        }
    };
}
