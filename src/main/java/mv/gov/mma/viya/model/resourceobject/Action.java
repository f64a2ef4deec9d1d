/*
 * Describes an action a resource object can carry. It holds a Type taken from the JSON strings
 * open, dismiss, dl or edit, plus a name, a description, an api string, a string argument map and
 * an md5 string. Gson fills it from JSON, and writeToParcel with the Parcel constructor moves it
 * in one fixed field order. AbsRes nests it in its own parcel with writeParcelable, and equals and
 * hashCode cover all six fields.
 */
package mv.gov.mma.viya.model.resourceobject;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class Action implements Parcelable {
    public static final String ARG_ID = "id";
    public static final String ARG_URL = "url";
    public static final String ARG_FILE_TYPE = "file_type";
    /**
     * Source-only lint set of the ARG_ key strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            ARG_ID,
            ARG_URL,
            ARG_FILE_TYPE})
    public @interface Attribute {}

    /**
     * Gson maps the names below; parcels store the ordinal, so reordering constants changes how
     * existing parcels decode.
     */
    public enum Type {
            @SerializedName("open")
            OPEN,
            @SerializedName("dismiss")
            DISMISS,
            @SerializedName("dl")
            DOWNLOAD,
            @SerializedName("edit")
            EDIT
    }

    private Type type;
    private String name;
    private String desc;
    private String api;
    /**
     * Starts empty, but a JSON null or a parcel can leave it null, and equals and hashCode allow
     * for that.
     */
    private HashMap<String, String> args = new HashMap<>();
    private String md5;

    public Action() {}

    public Action(Type type, String name) {
        this.type = type;
        this.name = name;
    }

    //
    // parcelable
    //
    protected Action(Parcel in) {
        // Reads in the order writeToParcel writes: type ordinal (-1 for null), name, desc, api,
        // args, md5.
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.name = in.readString();
        this.desc = in.readString();
        this.api = in.readString();
        this.args = (HashMap<String, String>) in.readSerializable();
        this.md5 = in.readString();
    }

    //
    // getters & setters
    //
    public Type getType() {
        return type;
    }

    public boolean hasName() {
        // False for both null and an empty string.
        return !TextUtils.isEmpty(name);
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getApi() {
        return api;
    }

    public HashMap<String, String> getArgs() {
        return args;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        return "Action{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", api='" + api + '\'' +
                ", args=" + args +
                ", md5='" + md5 + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Action)) return false;

        Action action = (Action) o;

        if (type != action.type) return false;
        if (name != null ? !name.equals(action.name) : action.name != null) return false;
        if (desc != null ? !desc.equals(action.desc) : action.desc != null) return false;
        if (api != null ? !api.equals(action.api) : action.api != null) return false;
        if (args != null ? !args.equals(action.args) : action.args != null) return false;
        return md5 != null ? md5.equals(action.md5) : action.md5 == null;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (api != null ? api.hashCode() : 0);
        result = 31 * result + (args != null ? args.hashCode() : 0);
        result = 31 * result + (md5 != null ? md5.hashCode() : 0);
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.api);
        dest.writeSerializable(this.args);
        dest.writeString(this.md5);
    }

    /**
     * Parcel.readParcelable, as in the AbsRes parcel constructor, finds this field to rebuild an
     * Action through the Parcel constructor.
     */
    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel source) {
            return new Action(source);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
}
