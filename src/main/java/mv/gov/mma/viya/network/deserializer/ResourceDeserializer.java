/*
 * Turns one JSON object into a concrete resource class chosen by its type field, for any Gson
 * instance this adapter is registered with. The type string is lowercased and mapped to an
 * AbsRes.Type. The same object is then deserialized again through the Gson context into the
 * matching class.
 */
package mv.gov.mma.viya.network.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.BannerRes;
import mv.gov.mma.viya.model.resourceobject.DataChangeSnip;
import mv.gov.mma.viya.model.resourceobject.DataCompSnip;
import mv.gov.mma.viya.model.resourceobject.DataValueSnip;
import mv.gov.mma.viya.model.resourceobject.ImageRes;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.model.resourceobject.TextRes;

public class ResourceDeserializer implements JsonDeserializer {

    private static final String TAG = "ResourceDeserializer";

    @Override
    public Object deserialize(
            JsonElement json,
            Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();
        // When the type field is missing, get returns null and getAsString on it throws a
        // NullPointerException, so every object must carry a type field.
        String stringType = jsonObject.get("type").getAsString();

        // Lowercasing first means, for example, that TEXT and Text reach parseString as the same
        // string.
        AbsRes.Type resType =  AbsRes.Type.parseString(stringType.toLowerCase());

        switch (resType){
            case TEXT:
                return context.deserialize(jsonObject, TextRes.class);
            case BANNER:
                return context.deserialize(jsonObject, BannerRes.class);
            case IMAGE:
                return context.deserialize(jsonObject, ImageRes.class);
            case DATA_VALUE_SNIP:
                return context.deserialize(jsonObject, DataValueSnip.class);
            case DATA_CHANGE_SNIP:
                return context.deserialize(jsonObject, DataChangeSnip.class);
            case DATA_COMP_SNIP:
                return context.deserialize(jsonObject, DataCompSnip.class);
            case LIST:
                return context.deserialize(jsonObject, ResList.class);
            // Any type not listed here yields null rather than an exception, so callers can
            // receive null entries.
            default:
                return null;
        }

    }
}
