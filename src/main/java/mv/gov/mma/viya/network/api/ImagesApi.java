/*
 * Builds image URLs on the API server by hand rather than through Retrofit, and returns the result
 * as a string. getUriBuilder starts from the base URL and adds the decrypted key as query
 * parameters. publicationCoverThumb then extends that builder with the images path, the
 * publication id and the screen density.
 */
package mv.gov.mma.viya.network.api;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import mv.gov.mma.viya.network.ViyaApi;

public class ImagesApi {

    public static final String TAG = "ImagesApi";

    private static final String API_PATH_IMAGES = "images/";

    /**
     * Starts from ViyaApi.BASE_URL, so images come from the same server as the API.
     */
    private static Uri.Builder getUriBuilder(Context context){
        HashMap<String, String> key = ViyaApi.getKey(context);
        Uri.Builder uriBuilder= Uri.parse(ViyaApi.BASE_URL).buildUpon();
        for(Map.Entry<String, String> entry : key.entrySet()){
            // Each entry of the key map becomes one query parameter, so the key travels in the URL
            // itself rather than in a header.
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        return uriBuilder;
    }

    public static String publicationCoverThumb(Context context, String id) {

        // appendEncodedPath adds images/ after the base path without re-encoding its slash. The
        // density is the system display scale written as a float string, so a 2x screen sends
        // density=2.0.
        Uri.Builder imagePathBuilder = getUriBuilder(context).appendEncodedPath(API_PATH_IMAGES)
                .appendQueryParameter("id", id)
                .appendQueryParameter("density", String.valueOf(Resources.getSystem().getDisplayMetrics().density));

        return imagePathBuilder.toString();
    }
}
