/*
 * Gson fills this publication page from JSON by the serialized names, with the date read through
 * OffsetDateTimeDeserializer. The getters return the stored fields without making copies.
 */
package mv.gov.mma.viya.model.page;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

import mv.gov.mma.viya.model.TimeSpan;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.ImageRes;
import mv.gov.mma.viya.network.deserializer.OffsetDateTimeDeserializer;

import org.threeten.bp.OffsetDateTime;

/**
 * A publication's page (pub/details): cover, title, issue date and frequency, description,
 * attributes in the order given, and one action per downloadable file.
 */
public class Publication extends AbsPage {
    @SerializedName("title")
    private String title;
    /**
     * Read as midnight in the device's zone on the server's date, so it compares equal to dates
     * from the other deserializers.
     */
    @SerializedName("date")
    @JsonAdapter(OffsetDateTimeDeserializer.class)
    private OffsetDateTime date;
    @SerializedName("freq")
    private TimeSpan frequency;
    @SerializedName("issue")
    private String issue;
    @SerializedName("desc")
    private String description;
    /**
     * A LinkedHashMap keeps the attributes in the order they are read. Because Gson uses the
     * no-arg constructor, the empty map stays in place when the JSON has no attr key.
     */
    @SerializedName("attr")
    private LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
    /**
     * Empty by default for the same reason, so a page without actions yields a zero-length array
     * rather than null.
     */
    @SerializedName("actions")
    private Action[] actions = new Action[0];
    @SerializedName("cover")
    private ImageRes cover;

    public Publication() {
    }

    public String getTitle() {
        return title;
    }

    public OffsetDateTime getDate() {
        return date;
    }

    public TimeSpan getFrequency() {
        return frequency;
    }

    public String getIssue() {
        return issue;
    }

    /**
     * Returned as a CharSequence though it is stored as a String.
     */
    public CharSequence getDescription() {
        return description;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Action[] getActions() {
        return actions;
    }

    public ImageRes getCover() {
        return cover;
    }
}
