/*
 * Describes an image resource by its path, serialized under the JSON key "res", plus optional
 * caption text. Equality and hashing extend the inherited AbsRes fields.
 */
package mv.gov.mma.viya.model.resourceobject;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ImageRes extends AbsRes {

    @SerializedName("res")
    private String resource;

    private String text;

    /**
     * Sets only the path; text stays null, so hasText is false for objects built here.
     */
    public ImageRes(String path) {
        this.resource = path;
    }

    public String getResource() {
        return resource;
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so either counts as having no
     * text.
     */
    public boolean hasText() {
        return !TextUtils.isEmpty(text);
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "ImageRes{" +
                "resource='" + resource + '\'' +
                ", text='" + text + '\'' +
                "} " + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageRes)) return false;
        if (!super.equals(o)) return false;

        ImageRes imageRes = (ImageRes) o;

        if (resource != null ? !resource.equals(imageRes.resource) : imageRes.resource != null) return false;
        return text != null ? text.equals(imageRes.text) : imageRes.text == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (resource != null ? resource.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }
}
