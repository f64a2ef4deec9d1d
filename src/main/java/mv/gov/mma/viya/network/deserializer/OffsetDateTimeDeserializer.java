package mv.gov.mma.viya.network.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.TimeZone;

import mv.gov.mma.viya.network.ViyaApi;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Reads a server date (yyyy-MM-dd) as midnight in the device's zone, as TsCompDeserializer does,
 * so dates from both compare equal. A JSON null gives null, also when called directly.
 */
public class OffsetDateTimeDeserializer implements JsonDeserializer<OffsetDateTime> {
    @Override
    public OffsetDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) return null;
        LocalDate localDate = LocalDate.parse(json.getAsString(), DateTimeFormatter.ofPattern(ViyaApi.getServerDateFormat()));
        return ZonedDateTime.of(localDate, LocalTime.MIDNIGHT, ZoneId.of(TimeZone.getDefault().getID())).toOffsetDateTime();
    }
}
