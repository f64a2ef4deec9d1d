/*
 * Data snippet whose content is a composition: named parts with numeric values, kept in the order
 * the JSON lists them. CompositionDeserializer turns the JSON array into that ordered map. The map
 * travels through parcels as a Serializable after the superclass fields, and equals and hashCode
 * extend the superclass ones with it. isShowChart always reports true for this kind.
 */
package mv.gov.mma.viya.model.resourceobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;

import java.util.LinkedHashMap;

public class DataCompSnip extends AbsDataSnip implements Parcelable {

    public DataCompSnip() {
        super();
    }

    /**
     * Null when the JSON value was null; the map keeps JSON order, though map equality ignores
     * order.
     */
    @JsonAdapter(CompositionDeserializer.class) LinkedHashMap<String,Double> comp;

    public LinkedHashMap<String, Double> getComp() {
        return comp;
    }

    //
    // debugging
    //
    @Override
    public String toString() {
        return "DataCompSnip{" +
                "composition=" + comp +
                "} " + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataCompSnip)) return false;
        if (!super.equals(o)) return false;

        DataCompSnip that = (DataCompSnip) o;

        return comp != null ? comp.equals(that.comp) : that.comp == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (comp != null ? comp.hashCode() : 0);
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
    public boolean isShowChart() {
        return true;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as Serializable, so the constructor gets the ordered map back through
        // readSerializable.
        dest.writeSerializable(this.comp);
    }

    protected DataCompSnip(Parcel in) {
        super(in);
        this.comp = (LinkedHashMap<String, Double>) in.readSerializable();
    }

    public static final Parcelable.Creator<DataCompSnip> CREATOR = new Parcelable.Creator<DataCompSnip>() {
        @Override
        public DataCompSnip createFromParcel(Parcel source) {
            return new DataCompSnip(source);
        }

        @Override
        public DataCompSnip[] newArray(int size) {
            return new DataCompSnip[size];
        }
    };

    // Converts an array of {"name", "value"} objects into an ordered map.
    protected static class CompositionDeserializer implements JsonDeserializer<LinkedHashMap<String, Double>> {

        @Override
        public LinkedHashMap<String, Double> deserialize(JsonElement compositionJson, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // A JSON null gives a null map rather than an empty one.
            if(compositionJson.isJsonNull()) return null;

            LinkedHashMap<String, Double> comp = new LinkedHashMap<>();
            // Any other non-array value makes getAsJsonArray throw IllegalStateException.
            JsonArray array = compositionJson.getAsJsonArray();

            for(int i = 0; i < array.size(); i++) {
                JsonObject element = array.get(i).getAsJsonObject();
                // Elements without "name" are skipped; a named element needs a "value", else get
                // returns null and the call throws NullPointerException. A repeated name
                // overwrites the value but keeps its first position. Example:
                // [{"name":"A","value":3},{"value":2},{"name":"B","value":1.5}] gives {A=3.0,
                // B=1.5}.
                if(element.has("name")) {
                    comp.put(element.get("name").getAsString(), element.get("value").getAsDouble());
                }
            }
            return comp;
        }
    }
}
