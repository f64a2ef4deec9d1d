/*
 * Base for JSON-backed page models whose identity is a single long id: equality, hash code, text
 * form and parcel content all use only that id. Subclasses extend the parcel by calling the
 * protected Parcel constructor first. The Type enum maps JSON strings to page kinds through Gson's
 * @SerializedName.
 */
package mv.gov.mma.viya.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public abstract class AbsPage implements Parcelable {

    public AbsPage() {
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return "AbsPage{" +
                "id=" + id +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbsPage)) return false;

        AbsPage absPage = (AbsPage) o;

        return id == absPage.id;

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of the id into the low 32, in the same way as Long.hashCode.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
    }

    protected AbsPage(Parcel in) {
        this.id = in.readLong();
    }

    enum Type {
        @SerializedName("pub_page") PUBLICATION,
        @SerializedName("ds_page") DATA_SERIES,
        @SerializedName("registration_response") REGISTRATION_RESPONSE
    }

    private long id;
}
