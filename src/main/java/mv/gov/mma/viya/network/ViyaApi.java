/*
 * Holds the server base address and date conventions that the network layer shares, and builds the
 * API key from two encrypted string resources. getKey decrypts both resources with fixed arguments
 * and an IV. It returns them as a one-entry map that the Retrofit interfaces accept as a header
 * map and that ImagesApi turns into query parameters.
 */
package mv.gov.mma.viya.network;

import android.content.Context;

import java.util.HashMap;

import mv.gov.mma.viya.R;

public class ViyaApi {
    /**
     * This field is not final, so reassigning it changes every later image URL, because ImagesApi
     * reads it on each call.
     */
    public static String BASE_URL = "https://viya.mma.gov.mv/api/v2/";
    private static final String TAG = "ViyaApi";

    private static final String IV = "7065656b61626f6f";

    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd";
    public static final String SERVER_UNIT_PERCENT_INDICATOR = "percent";

    // decrypts the API key header name and value stored in resources
    public static HashMap<String, String> getKey(Context context) {
        Encryption encryption = Encryption.getDefault("mv.gov.mma.viya", "1.0.1", IV.getBytes());

        String key = null;
        String value = null;
        // If no Encryption instance comes back, both strings stay null and the returned map holds
        // a single null-to-null entry.
        if(encryption != null){
            key = encryption.decryptOrNull(context.getString(R.string.k));
            value = encryption.decryptOrNull(context.getString(R.string.v));
        }
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put(key, value);
        return keyValue;
    }

    public static String getServerDateFormat() {
        return SERVER_DATE_FORMAT;
    }
}
