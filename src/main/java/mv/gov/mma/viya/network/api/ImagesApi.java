package mv.gov.mma.viya.network.api;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import mv.gov.mma.viya.network.ViyaApi;

public class ImagesApi {

    public static final String TAG = "ImagesApi";

    private static final String API_SCHEME = "https";
    private static final String API_AUTHORITY = "viya.mma.gov.mv";
    private static final String API_PATH = "api/v2/";
    private static final String API_PATH_IMAGES = "images/";

    /**
     * Duplicates the host and path of ViyaApi.BASE_URL, so a change to one must be mirrored in the
     * other.
     */
    private static Uri.Builder getUriBuilder(Context context){
        HashMap<String, String> key = ViyaApi.getKey(context);
        Uri.Builder uriBuilder= new Uri.Builder()
                .scheme(API_SCHEME)
                .authority(API_AUTHORITY)
                .appendEncodedPath(API_PATH);
        // Each key entry becomes a query parameter on every image URL.
        for(Map.Entry<String, String> entry : key.entrySet()){
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        return uriBuilder;
    }

    public static String publicationCoverThumb(Context context, String id) {

        // Uri.Builder keeps path and query apart, so "images/" still lands in the path after the
        // key parameters. A density of 2.0f is sent as "2.0".
        Uri.Builder imagePathBuilder = getUriBuilder(context).appendEncodedPath(API_PATH_IMAGES)
                .appendQueryParameter("id", id)
                .appendQueryParameter("density", String.valueOf(Resources.getSystem().getDisplayMetrics().density));

        return imagePathBuilder.toString();
    }
}
