/*
 * Holds an optional title and text and a banner flag read from the JSON key "is_banner", on top of
 * the AbsRes fields. The has methods let callers skip null or empty strings before using the
 * getters. Equals and hashCode cover all three fields plus the inherited ones. It travels as a
 * Parcelable by writing the AbsRes part first and then title, text and the flag, which the parcel
 * constructor reads back in the same order.
 */
package mv.gov.mma.viya.model.resourceobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TextRes extends AbsRes {

    private String title;
    private String text;

    @SerializedName("is_banner")
    private boolean isBanner;

    /**
     * Null and "" both count as absent; hasText applies the same rule to text.
     */
    public boolean hasTitle() {
        return this.title != null && !this.title.isEmpty();
    }

    public String getTitle() {
        return this.title;
    }

    public boolean hasText() {
        return this.text != null && !this.text.isEmpty();
    }

    public String getText() {
        return this.text;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public TextRes() {
    }

    @Override
    public String toString() {
        return "TextRes{" +
                "title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", isBanner=" + isBanner +
                "} " + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextRes)) return false;
        if (!super.equals(o)) return false;

        TextRes textRes = (TextRes) o;

        if (isBanner != textRes.isBanner) return false;
        if (title != null ? !title.equals(textRes.title) : textRes.title != null) return false;
        return text != null ? text.equals(textRes.text) : textRes.text == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (isBanner ? 1 : 0);
        return result;
    }

    public static final Parcelable.Creator<TextRes> CREATOR = new Parcelable.Creator<TextRes>() {
        @Override
        public TextRes createFromParcel(Parcel source) {
            return new TextRes(source);
        }

        @Override
        public TextRes[] newArray(int size) {
            return new TextRes[size];
        }
    };

    protected TextRes(Parcel in) {
        super(in);
        this.title = in.readString();
        this.text = in.readString();
        // Booleans go through the parcel as one byte, 1 for true, so any nonzero byte reads as
        // true.
        this.isBanner = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Strings may be null here; writeString and readString carry null through.
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeByte(this.isBanner ? (byte) 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
