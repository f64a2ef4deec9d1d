package mv.gov.mma.viya.model.page;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a device registration: 201 for a new token, 409 for one it already has.
 */
public class RegistrationResponse extends AbsPage {
    @SerializedName("response_code")
    private int responseCode;

    public RegistrationResponse() {
    }

    public int getResponseCode() {
        return responseCode;
    }
}
