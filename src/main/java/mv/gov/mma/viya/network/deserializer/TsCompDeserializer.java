/*
 * Reads a JSON array of composition entries into a DataSeries.CompositionMap keyed by frequency
 * and date. Each entry gives a freq name, a yyyy-MM-dd date and a data array of named values. The
 * date becomes midnight in the device time zone, and the named values are gathered in order before
 * being stored. Entries with null data are skipped, and an empty result is returned as null.
 */
package mv.gov.mma.viya.network.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import mv.gov.mma.viya.model.TimeSpan;
import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.network.ViyaApi;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class TsCompDeserializer implements JsonDeserializer {
    private static final String TAG = "TsCompDeserializer";

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        DataSeries.CompositionMap compositionMap = new DataSeries.CompositionMap();

        JsonArray jsonArray = json.getAsJsonArray();

        TimeSpan timeSpan;
        LocalDate localDate;
        ZonedDateTime zonedDateTime;
        OffsetDateTime date;
        JsonObject jsonObj;
        LinkedHashMap<String, Double> valueMap;
        for (JsonElement element: jsonArray) {
            jsonObj = element.getAsJsonObject();
            // freq is uppercased to match a TimeSpan constant name; an unknown name makes valueOf
            // throw an IllegalArgumentException.
            timeSpan = TimeSpan.valueOf(jsonObj.get("freq").getAsString().toUpperCase());
            localDate= LocalDate.parse(jsonObj.get("date").getAsString(), DateTimeFormatter.ofPattern(ViyaApi.getServerDateFormat()));
            // This uses the device's default zone, so the same server date gives a different
            // offset on devices in different zones, for example +05:00 on one device and +00:00 on
            // another.
            zonedDateTime = ZonedDateTime.of(localDate, LocalTime.MIDNIGHT, ZoneId.of(TimeZone.getDefault().getID()));
            date = zonedDateTime.toOffsetDateTime();
            valueMap = new LinkedHashMap<>();
            // The null check comes after the date is parsed, so a malformed date still throws even
            // when data is null.
            if(jsonObj.get("data").isJsonNull()) continue;
            JsonArray dataArray = jsonObj.get("data").getAsJsonArray();
            JsonObject dataObj;
            for(int i=0; i < dataArray.size(); i++){
                dataObj = dataArray.get(i).getAsJsonObject();
                // Items without a name are dropped, and a repeated name keeps its last value.
                // LinkedHashMap keeps the names in the order they were first seen.
                if(dataObj.has("name"))
                    valueMap.put(dataObj.get("name").getAsString(), dataObj.get("value").getAsDouble());
            }
            compositionMap.put(timeSpan, date, valueMap);
        }

        // When the map's own size reports no stored entries, the result is null rather than an
        // empty map.
        return compositionMap.size() == 0 ? null : compositionMap;
    }
}
