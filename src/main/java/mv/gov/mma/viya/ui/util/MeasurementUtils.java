package mv.gov.mma.viya.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Conversions between density-independent units and pixels on this device's display.
 */
public class MeasurementUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Scaled pixels as density-independent pixels, so text sizes follow the font scale. */
    public static float spToDp(float sp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return sp * metrics.scaledDensity / metrics.density;
    }

    /** The width and height of the display in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
