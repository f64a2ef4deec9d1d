/*
 * Base model for a resource object. It holds an id, a Type, an optional Action, a map of string
 * attributes and an optional pair of text and numeric arrays. Gson fills the fields from JSON, and
 * AttrDeserializer flattens the "attr" object into strings. The Parcel constructor and
 * writeToParcel carry the same fields in one fixed order, and subclasses append their own fields
 * after it. Attribute reads go through getAttributes, which returns the merged map once
 * setInheritedAttributes has run and the object's own map before that. Equality and hashing cover
 * every field, with the payload arrays compared by content.
 */
package mv.gov.mma.viya.model.resourceobject;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.StringDef;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.HashMap;

public abstract class AbsRes implements Parcelable {

    @SuppressWarnings("unused")
    private static final String TAG = "AbsRes";
    //
    // Resource object attributes
    //
    public static final String ATTR_TITLE = "title";
    public static final String ATTR_TEXT = "text";
    public static final String ATTR_COLOR = "color";
    public static final String ATTR_WIDTH_DP = "w_dp"; // width in dp
    public static final String ATTR_HEIGHT_DP = "h_dp"; // height in dp
    public static final String ATTR_DATE = "date";
    public static final String ATTR_PATH = "path";
    public static final String ATTR_SECTOR = "sctr";
    public static final String ATTR_TAGS = "tags";
    public static final String ATTR_SCROLL = "scroll";
    public static final String ATTR_SIZE = "size";
    public static final String ATTR_NOTIFY = "INTERAL__notify";
    public static final String ATTR_LIST_LEVEL = "INTERAL__list_level";
    /**
     * setSelected writes this key into the effective attribute map, as the string "true" or
     * "false".
     */
    public static final String ATTR_SELECTED_FLAG = "INTERAL__selected_flag";
    /**
     * Source-only lint set of the keys above; getAttribute and getAttributeAsArray are annotated
     * to accept only these.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ATTR_TITLE, ATTR_TEXT, ATTR_COLOR, ATTR_WIDTH_DP, ATTR_HEIGHT_DP, ATTR_DATE, ATTR_PATH, ATTR_SECTOR, ATTR_TAGS,
            ATTR_SCROLL, ATTR_SIZE, ATTR_NOTIFY, ATTR_LIST_LEVEL, ATTR_SELECTED_FLAG})
    public @interface Attribute {}

    //
    // Resource object types
    //
    public enum Type {

        @SerializedName("text")
        TEXT(0),

        @SerializedName("banner")
        BANNER(1),

        @SerializedName("img")
        IMAGE(2),

        @SerializedName("val")
        DATA_VALUE_SNIP(3),

        @SerializedName("chg")
        DATA_CHANGE_SNIP(4),

        @SerializedName("comp")
        DATA_COMP_SNIP(5),

        @SerializedName("list")
        LIST(6);

        /**
         * The index matches ordinal(), and writeToParcel stores ordinal(), so reordering or
         * inserting constants changes how a parcel decodes.
         */
        private final int index;

        Type(int index){
            this.index = index;
        }

        /**
         * Inverse of getIndex; any value outside 0 to 6 throws RuntimeException, e.g.
         * fromIndex(7).
         */
        public static Type fromIndex(int index){
            switch (index){

                case 0:
                    return TEXT;

                case 1:
                    return BANNER;

                case 2:
                    return IMAGE;

                case 3:
                    return DATA_VALUE_SNIP;

                case 4:
                    return DATA_CHANGE_SNIP;

                case 5:
                    return DATA_COMP_SNIP;

                case 6:
                    return LIST;

                default:
                    throw new RuntimeException("Unexpected AbsRes.Type index: "+index);
            }
        }

        public int getIndex(){ return index; }

        /**
         * Maps the JSON type strings to constants by hand; an unknown string throws
         * RuntimeException, and a null argument throws NullPointerException from the string
         * switch.
         */
        public static Type parseString(String type){
            switch (type){

                case "text":
                    return TEXT;

                case "banner":
                    return BANNER;


                case "img":
                    return IMAGE;


                case "val":
                    return DATA_VALUE_SNIP;


                case "chg":
                    return DATA_CHANGE_SNIP;


                case "comp":
                    return DATA_COMP_SNIP;

                case "list":
                    return LIST;


                default:
                    throw new RuntimeException("Unexpected resource object type: "+type);

            }
        }

        /**
         * True only for the three data-snippet kinds: val, chg and comp.
         */
        public boolean isData(){
            return equals(DATA_VALUE_SNIP)
                    || equals(DATA_CHANGE_SNIP)
                    || equals(DATA_COMP_SNIP);
        }

    }

    private long id;
    private Type type;
    private Action action;
    /**
     * JSON "attr" arrives as an object whose values AttrDeserializer turns into strings.
     */
    @JsonAdapter(AttrDeserializer.class)
    @SerializedName(value = "attr")
    private HashMap<String, String> attributes = new HashMap<>();
    /**
     * Set only by setInheritedAttributes; when non-null it replaces attributes for every read
     * through getAttributes, while attributes itself stays unchanged.
     */
    private HashMap<String, String> inheritedAttributes;
    private @Expose(serialize = false, deserialize = false) Pair<String[], double[]> payload;

    public AbsRes() {}

    public AbsRes(long id, AbsRes.Type type, Action action, HashMap<String, String> attributes) {
        this.id = id;
        this.type = type;
        this.action = action;
        this.attributes = attributes;
    }

    //
    // parcelable
    //
    protected AbsRes(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; a change on one side must
        // be mirrored on the other and in subclass constructors that keep reading after super(in).
        this.id = in.readLong();
        int tmpType = in.readInt();
        // -1 is the marker writeToParcel uses for a null type; any other value is an ordinal.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.action = in.readParcelable(Action.class.getClassLoader());
        this.attributes = (HashMap<String, String>) in.readSerializable();
        this.inheritedAttributes = (HashMap<String, String>) in.readSerializable();
        // Payload layout is a presence byte, then for each array its own presence byte, a length
        // and the elements; a missing array stays null inside the Pair.
        byte hasPayload = in.readByte();
        if (hasPayload > 0) {
            String[] txtPayload = null;
            byte hasTxt = in.readByte();
            if (hasTxt > 0) {
                // readStringArray fills an existing array, so the length written before the
                // elements is needed to allocate it.
                int txtArrSize = in.readInt();
                txtPayload = new String[txtArrSize];
                in.readStringArray(txtPayload);
            }
            double[] numPayload = null;
            byte hasNum = in.readByte();
            if (hasNum > 0) {
                int numArrSize = in.readInt();
                numPayload = new double[numArrSize];
                in.readDoubleArray(numPayload);
            }
            this.payload = new Pair<>(txtPayload, numPayload);
        }
    }

    //
    // getters & setters
    //
    public long getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public boolean hasAction() { return action != null; }

    public Action getAction() {
        return action;
    }

    public boolean hasAttributes(){
        // Checks the effective map, so an object whose own map is empty still has attributes after
        // inheriting some.
        return getAttributes() != null && !getAttributes().isEmpty();
    }

    HashMap<String, String> getAttributes() {
        if(inheritedAttributes == null) return attributes;
        else return inheritedAttributes;
    }

    /**
     * Copies the parent's entries first and then lays this object's own attributes over them, so
     * own values win on duplicate keys: parent {color=red, size=2} and own {color=blue} give
     * {color=blue, size=2}. A null argument throws NullPointerException from the HashMap copy
     * constructor.
     */
    void setInheritedAttributes(HashMap<String, String> inheritedAttributes) {
        HashMap<String, String> temp = new HashMap<>(inheritedAttributes);
        if(attributes != null) temp.putAll(attributes);
        this.inheritedAttributes = temp;
    }

    public String getAttribute(@Attribute String attribute) {
        // Null when no map exists or the key is absent.
        return getAttributes() != null && getAttributes().get(attribute) != null ? getAttributes().get(attribute) : null;
    }

    public String[] getAttributeAsArray(@Attribute String attribute) {
        String attr = getAttribute(attribute);
        // Splits the "|"-joined form that AttrDeserializer builds from JSON arrays, and the regex
        // needs the escaped pipe. "a|b" gives [a, b]; a null or empty value gives null rather than
        // an empty array.
        if (!TextUtils.isEmpty(attr))
            return attr.split("\\|");
        else
            return null;
    }

    public void setSelected(boolean isSelected) {
        String attr = String.valueOf(isSelected);
        // Writes into whatever getAttributes returns, so after inheritance the flag lands in the
        // merged map and attributes keeps no copy; with both maps null this throws
        // NullPointerException.
        getAttributes().put(ATTR_SELECTED_FLAG, attr);
    }

    public boolean isSelected() {
        // Boolean.parseBoolean(null) is false, so an unset flag reads as not selected.
        return Boolean.parseBoolean(getAttribute(ATTR_SELECTED_FLAG));
    }

    public boolean hasPayload() {
        return payload != null;
    }

    public Pair<String[], double[]> getPayload() {
        return payload;
    }

    protected void setPayload(Pair<String[], double[]> payload) {
        this.payload = payload;
    }

    //
    // debugging
    //
    @Override
    public String toString() {
        return "AbsRes{" +
                "id=" + id +
                ", type=" + type +
                ", action=" + action +
                ", attributes=" + attributes +
                ", inheritedAttributes=" + inheritedAttributes +
                ", payload=" + payload +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbsRes)) return false;

        AbsRes absRes = (AbsRes) o;

        if (id != absRes.id) return false;
        if (type != absRes.type) return false;
        if (action != null ? !action.equals(absRes.action) : absRes.action != null) return false;
        if (attributes != null ? !attributes.equals(absRes.attributes) : absRes.attributes != null)
            return false;
        // Payload arrays are compared by content with Arrays.equals, because comparing the Pairs
        // directly would compare array references.
        if (payload != null ? absRes.payload == null || !Arrays.equals(payload.first, absRes.payload.first)
                || !Arrays.equals(payload.second, absRes.payload.second) : absRes.payload != null)
            return false;
        return inheritedAttributes != null ? inheritedAttributes.equals(absRes.inheritedAttributes) : absRes.inheritedAttributes == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, as Long.hashCode
        // does.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        // Hashes the payload arrays by content to stay consistent with equals.
        result = 31 * result + (payload != null ? 31 * Arrays.hashCode(payload.first) + Arrays.hashCode(payload.second) : 0);
        result = 31 * result + (inheritedAttributes != null ? inheritedAttributes.hashCode() : 0);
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
        dest.writeLong(this.id);
        // Type is stored by ordinal, with -1 for null, and read back through Type.values().
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeParcelable(this.action, flags);
        // Both maps travel as Serializable HashMaps; a null map reads back as null.
        dest.writeSerializable(this.attributes);
        dest.writeSerializable(this.inheritedAttributes);
        // write payload
        dest.writeByte(payload == null ? (byte) 0 : (byte) 1);
        if (this.payload != null) {
            dest.writeByte(this.payload.first == null ? (byte) 0 : (byte) 1);
            if (this.payload.first != null) {
                dest.writeInt(this.payload.first.length);
                dest.writeStringArray(this.payload.first);
            }
            dest.writeByte(this.payload.second == null ? (byte) 0 : (byte) 1);
            if (this.payload.second != null) {
                dest.writeInt(this.payload.second.length);
                dest.writeDoubleArray(this.payload.second);
            }
        }
    }

    // Custom deserialization method to convert JsonArray attributes to HashMap.
    protected static class AttrDeserializer implements JsonDeserializer<HashMap<String, String>> {

        @Override
        public HashMap<String, String> deserialize(JsonElement attrJson, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // The "attr" value must be a JSON object, since getAsJsonObject throws
            // IllegalStateException otherwise. Example: {"tags":["a","b"],"w_dp":120,"path":null}
            // becomes {tags=a|b, w_dp=120, path=null}.
            JsonObject asset = attrJson.getAsJsonObject();

            HashMap<String, String> attributes = new HashMap<>();

            for (String key : asset.keySet()){
                JsonElement element = asset.get(key);
                // JSON null is kept as a key mapped to null, which getAttribute then reports as
                // absent.
                if (element.isJsonNull())
                    attributes.put(key, null);
                else if (element.isJsonArray()){
                    JsonArray array = element.getAsJsonArray();
                    String[] values = new String[array.size()];

                    for (int j=0; j<array.size();j++){
                        // Each element is read with getAsString, which throws for JSON objects and
                        // JSON null.
                        values[j] = array.get(j).getAsString();

                    }
                    attributes.put(key, TextUtils.join("|", values));
                }
                else {
                    // Numbers and booleans become their string form, e.g. 120 becomes "120".
                    attributes.put(key, element.getAsString());
                }
            }
            return attributes;
        }
    }
}
