/*
 * A resource that adds no state of its own: it is built from an id, type, action and attribute
 * map, and its string form, parcel writing and parcel reading all go straight to AbsRes.
 */
package mv.gov.mma.viya.model.resourceobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class PlaceholderRes extends AbsRes implements Parcelable {

    public PlaceholderRes(long id, Type type, Action action, HashMap<String, String> attributes) {
        super(id, type, action, attributes);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Reads back exactly what writeToParcel wrote, which is only the AbsRes part.
     */
    protected PlaceholderRes(Parcel in) {
        super(in);
    }

    public static final Creator<PlaceholderRes> CREATOR = new Creator<PlaceholderRes>() {
        @Override
        public PlaceholderRes createFromParcel(Parcel source) {
            return new PlaceholderRes(source);
        }

        @Override
        public PlaceholderRes[] newArray(int size) {
            return new PlaceholderRes[size];
        }
    };
}
