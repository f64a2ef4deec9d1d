/*
 * Requests keep all their settings in one string-keyed map: the constructor puts the id and
 * resource type first, subclasses add entries through addReqConfig, and readers fetch them through
 * getReqConfig. serialize writes that map as one flat JSON object through RequestSerializer, and
 * deserialize reads one back through RequestDeserializer, which picks a concrete subclass from the
 * "type" member and then copies every member into its map. Equality, hashing and parceling use
 * only that map, and the subclasses here keep no state outside it.
 */
package mv.gov.mma.viya.network.requestbuilder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.network.deserializer.OffsetDateTimeDeserializer;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class AbsRequest implements Parcelable, Serializable {

    // These key names double as the JSON member names, because the serializer writes the map
    // entries directly and the deserializer stores each member under its own name.
    @Expose(serialize = false, deserialize = false)
    protected static final String KEY_ID = "id";
    @Expose(serialize = false, deserialize = false)
    protected static final String KEY_TYPE = "type";
    @Expose(serialize = false, deserialize = false)
    protected static final String KEY_DATE = "date";
    @Expose(serialize = false, deserialize = false)
    protected static final String KEY_ACTION = "action";
    @Expose(serialize = false, deserialize = false)
    protected static final String KEY_LAST_MODIFIED_TIMESTAMP = "timestamp";
    @Expose(serialize = false, deserialize = false)
    protected static final String KEY_PCH_INTERVAL = "pch_intvl";
    @Expose(serialize = false, deserialize = false)
    protected static final String KEY_CHG_INTERVAL = "chg_intvl";
    @Expose(serialize = false, deserialize = false)
    protected static final String KEY_SHOW_CHART = "show_chart";
    @Expose(serialize = false, deserialize = false)
    protected static final String KEY_UNIT = "unit";
    @Expose(serialize = false, deserialize = false)
    protected static final String KEY_DATA = "data";
    @Expose(serialize = false, deserialize = false)
    protected static final String KEY_ATTR = "attr";
    @Expose(serialize = false, deserialize = false)
    protected static final String KEY_FIREBASE_TOKEN = "firebase_id";

    /**
     * Marks keys used for the configuration map as String.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigKey {
    }

    public static final int NO_ID = -1;

    // Holds every setting of the request, so each getter casts the stored Object back to the type
    // its writer put in.
    @ConfigKey
    private final HashMap<String, Object> config;

    // The id is autoboxed to a Long here, which is what getId and the id comparisons in
    // RequestList rely on.
    public AbsRequest(long id, AbsRes.Type type) {
        config = new HashMap<>();
        addReqConfig(KEY_ID, id);
        addReqConfig(KEY_TYPE, type);
    }

    public long getId() {
        // The unboxing cast throws ClassCastException if the id entry holds anything other than a
        // Long, and NullPointerException if it is missing.
        return (long) getReqConfig(KEY_ID);
    }

    Object getReqConfig(@ConfigKey String key) {
        return config.get(key);
    }

    // put replaces any earlier value under the same key, so a later call for a key wins.
    void addReqConfig(@ConfigKey String key, Object value) {
        config.put(key, value);
    }

    @Override
    public String toString() {
        return "AbsRequest{" +
                "config=" + config +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbsRequest)) return false;

        AbsRequest that = (AbsRequest) o;

        // Only the maps are compared, so a rebuilt request equals the original only if every
        // entry, including the type value, compares equal.
        return config != null ? config.equals(that.config) : that.config == null;
    }

    @Override
    public int hashCode() {
        return config != null ? config.hashCode() : 0;
    }

    // serializeNulls keeps members whose value is null, so an unset builder date is written as
    // null rather than dropped.
    public String serialize(Type typeOfSrc) {
        return new GsonBuilder()
                .registerTypeAdapter(typeOfSrc, new RequestSerializer())
                .serializeNulls()
                .create()
                .toJson(this);
    }

    // Nested "data" entries are read as AbsRes.class, so passing AbsRes.class here, as
    // RequestList.copy does, sends them through this same RequestDeserializer.
    public static <T extends AbsRequest> T deserialize(String jsonStr, Type typeOfT) {
        return new GsonBuilder()
                .registerTypeAdapter(typeOfT, new RequestDeserializer())
                .serializeNulls()
                .create()
                .fromJson(jsonStr, typeOfT);
    }


    protected static class RequestSerializer implements JsonSerializer<AbsRequest> {
        @Override
        public JsonElement serialize(AbsRequest src, Type typeOfSrc, JsonSerializationContext context) {
            // A copy is rewritten, so the request keeps its OffsetDateTime. Replacing the value of
            // an existing key is not a structural change, so the keySet iteration goes on.
            HashMap<String, Object> config = new HashMap<>(src.config);
            for (String key : config.keySet()) {
                Object value = config.get(key);
                if (value instanceof OffsetDateTime) {
                    config.put(key, ((OffsetDateTime) value).format(DateTimeFormatter.ISO_LOCAL_DATE));
                }
            }
            // The map becomes a flat object, for example {"id":3,"type":…,"date":…}, with each
            // date reduced to year, month and day; the time and offset are not written.
            return context.serialize(config);
        }
    }

    /* Custom Deserialization */
    protected static class RequestDeserializer implements JsonDeserializer<AbsRequest> {

        @Override
        public AbsRequest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            AbsRequest res = null;
            JsonObject jresponse = json.getAsJsonObject();
            // The id and type members must both be present; a missing one makes get return null
            // and the call on it throw.
            long id = jresponse.get(KEY_ID).getAsLong();
            AbsRes.Type type = AbsRes.Type.parseString(jresponse.get(KEY_TYPE).getAsString().toLowerCase());

            // fall-back deserialization
            if (type == null) {
                return (AbsRequest) context.deserialize(jresponse, new TypeToken<Object>() {
                }.getType());
            }

            // Each branch uses the id-only constructor, which holds only id and type, and the loop
            // below fills in the rest from the JSON.
            switch (type) {
                case LIST:
                    res = new RequestList(id);
                    break;
                case DATA_VALUE_SNIP:
                    res = new DataValueSnipRequest(id);
                    break;
                case DATA_CHANGE_SNIP:
                    res = new DataChangeSnipRequest(id);
                    break;
                case DATA_COMP_SNIP:
                    res = new DataCompSnipRequest(id);
                    break;
                case TEXT:
                case BANNER:
                case IMAGE:
                    throw new RuntimeException("Unexpected AbsRes.Type index: " + type);
            }

            // Every member is copied, including "type", which goes through the generic branch and
            // so ends up as the JSON string rather than the AbsRes.Type value the constructor put.
            for (Map.Entry<String, JsonElement> jdata : jresponse.entrySet()) {
                Object value;

                if (KEY_DATE.equals(jdata.getKey())) {
                    // Turns the member back into an OffsetDateTime, so date entries have the same
                    // Java type as in a request built by a builder.
                    value = new OffsetDateTimeDeserializer().deserialize(jdata.getValue(), OffsetDateTime.class, context);
                } else if (KEY_DATA.equals(jdata.getKey())) {
                    value = new ArrayList<AbsRequest>();
                    // Each element is read as AbsRes.class, so nested lists and snips come back as
                    // request objects when that type is handled by this deserializer.
                    JsonArray jdataList = jdata.getValue().getAsJsonArray();
                    for (int i = 0; i < jdataList.size(); i++) {
                        ((List<AbsRequest>) value).add(context.deserialize(jdataList.get(i), AbsRes.class));
                    }
                } else if (KEY_ATTR.equals(jdata.getKey())) {
                    // Read as HashMap<String, String> because RequestList.getAttribute casts the
                    // entry to exactly that type.
                    value = context.deserialize(jdata.getValue(), new TypeToken<HashMap<String, String>>() {
                    }.getType());
                } else if (KEY_ID.equals(jdata.getKey())) {
                    // Read explicitly as a long because the generic Object branch would yield a
                    // Double, and the (long) cast in getId would then fail.
                    value = jdata.getValue().getAsLong();
                } else {
                    // Gson's Object reading gives Double for numbers, Boolean, String, and maps
                    // for objects, so for example "timestamp" and "pch_intvl" come back in those
                    // forms.
                    value = context.deserialize(jdata.getValue(), new TypeToken<Object>() {
                    }.getType());
                }
                if (res.config != null) {
                    res.config.put(jdata.getKey(), value);
                } else {
                    return res;
                }
            }

            return res;
        }
    }

    /* Parcelable Implementation */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole map is written as one Serializable, so every value stored in it must itself be
        // Serializable or writing fails at runtime.
        dest.writeSerializable(this.config);
    }

    protected AbsRequest(Parcel in) {
        // Reads the map written by writeToParcel; each subclass CREATOR calls this through its own
        // Parcel constructor.
        this.config = (HashMap<String, Object>) in.readSerializable();
    }

}
