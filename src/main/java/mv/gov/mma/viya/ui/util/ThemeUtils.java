/*
 * Reads colors from the current theme and measures how different two ARGB colors look. Each public
 * color getter passes a one-element attribute array to getColorAttribute, which resolves it
 * through the Context's styled attributes. Distance calls go through
 * distanceBetweenColorsWithFormula. It converts both colors to L, a, b with colorToCIE_LAB and
 * then applies the CIE76, CIE94 or CIE2000 formula, using RAD for degree constants. Calls share no
 * state apart from the constant MATERIAL_500 palette.
 */
package mv.gov.mma.viya.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import mv.gov.mma.viya.R;

public class ThemeUtils {

    public static int getPrimaryColor(Context context){
        return getColorAttribute(context, new int[]{R.attr.colorPrimary});
    }

    public static int getPrimaryVariantColor(Context context){
        return getColorAttribute(context, new int[]{R.attr.colorPrimaryVariant});
    }

    public static int getSecondaryColor(Context context){
        return getColorAttribute(context, new int[]{R.attr.colorSecondary});
    }

    public static int getSecondaryVariantColor(Context context){
        return getColorAttribute(context, new int[]{R.attr.colorSecondaryVariant});
    }

    public static int getPrimaryTextColor(Context context){
        return getColorAttribute(context, new int[]{R.attr.primaryTextColor});
    }

    public static int getSecondaryTextColor(Context context){
        return getColorAttribute(context, new int[]{R.attr.secondaryTextColor});
    }

    public static int getHintTextColor(Context context){
        return getColorAttribute(context, new int[]{R.attr.hintTextColor});
    }

    public static int getDividerColor(Context context){
        return getColorAttribute(context, new int[]{R.attr.dividerColor});
    }
    public static int getColorControlNormal(Context context){
        return getColorAttribute(context, new int[]{R.attr.colorControlNormal});
    }

    public static int getColorOnPrimary(Context context){
        return getColorAttribute(context, new int[]{R.attr.colorOnPrimary});
    }

    public static int getColorSurface(Context context){
        return getColorAttribute(context, new int[]{R.attr.colorSurface});
    }

    /**
     * Only index 0 of the styled attributes is read. getColor returns the default 0 (transparent
     * black) when the attribute has no value, so a missing attribute looks the same as an explicit
     * transparent color. The TypedArray is recycled before returning and must not be used
     * afterwards.
     */
    private static int getColorAttribute(Context context, int[] attr){
        TypedValue typedValue = new TypedValue();

        TypedArray a = context.obtainStyledAttributes(typedValue.data, attr);
        int color = a.getColor(0, 0);

        a.recycle();

        return color;
    }

    /////////////////////////////////////////////////////////////////////////
    // Color distance calculation
    /////////////////////////////////////////////////////////////////////////

    /**
     * Calculates the distance between two color using the ColorDistanceFormulaCIE94 formula.
     */
    public static double distanceBetweenColors(int color1, int color2) {
        // CIE94 weights its terms by the first color's chroma, so swapping the arguments can
        // change the result.
        return distanceBetweenColorsWithFormula(
                color1, color2, ColorDistanceFormula.ColorDistanceFormulaCIE94);
    }

    /**
     * Calculates the distance between two colors using a color distance formula and CIE_LAB values.
     */
    public static double distanceBetweenColorsWithFormula(
            int color1,
            int color2,
            ColorDistanceFormula colorDistanceFormula) {

        // Fetch the the CIE_LAB values:
        double[] colorValues = colorToCIE_LAB(color1);
        double[] otherColorValues = colorToCIE_LAB(color2);
        double l1 = colorValues[0];
        double a1 = colorValues[1];
        double b1 = colorValues[2];
        double l2 = otherColorValues[0];
        double a2 = otherColorValues[1];
        double b2 = otherColorValues[2];

        // CIE76 is plain Euclidean distance in Lab space; black (0,0,0) against white (about
        // 100,0,0) gives about 100.
        if (colorDistanceFormula == ColorDistanceFormula.ColorDistanceFormulaCIE76) {
            double dL = l1-l2;
            double da = a1-a2;
            double db = b1-b2;
            return Math.sqrt(Math.pow(dL, 2) + Math.pow(da, 2) + Math.pow(db, 2));
        }

        // The k weights are all 1. k1 and k2 are the graphic-arts CIE94 constants that scale the
        // chroma and hue weights.
        double kL = 1.0;
        double kC = 1.0;
        double kH = 1.0;

        double k1 = 0.045;
        double k2 = 0.015;

        // Color lightness: (how dark <-> bright a color is)
        double deltaLittleL = l1 - l2;

        // Color chromacity (how saturated <-> unsaturated a color is)

        double c1 = Math.sqrt((b1 * b1) + (a1 * a1));
        double c2 = Math.sqrt((b2 * b2) + (a2 * a2));
        double deltaC = c1 - c2;

        // Hue

        double deltaAlittle = a1 - a2;
        double deltaBlittle = b1 - b2;
        // The hue difference is derived from ΔH² = Δa² + Δb² − ΔC², because the squared Lab
        // distance splits into lightness, chroma and hue parts.
        double deltaHLittle = Math.sqrt(Math.pow(deltaAlittle, 2) + Math.pow(deltaBlittle, 2) - Math.pow(deltaC, 2));

        double sL = 1.0;
        // This expression equals c1, so sC and sH both depend only on color1, which acts as the
        // reference color.
        double sC = 1.0 + k1 * Math.sqrt((b1 * b1) + (a1 * a1));
        double sH = 1.0 + k2 * c1;

        double kLsL = kL * sL;
        double kCsC = kC * sC;
        double kHsH = kH * sH;


        if (colorDistanceFormula == ColorDistanceFormula.ColorDistanceFormulaCIE94) {

            // CIE 94 formula:

            double deltaE = Math.sqrt(
                            Math.pow((deltaLittleL/kLsL), 2) +
                            Math.pow((deltaC/kCsC), 2) +
                            Math.pow((deltaHLittle/kHsH),2));

            return deltaE;
        } else { //CIE 2000
            // This branch runs for CIE2000 and also for a null formula, since both equality checks
            // above fail; the ll, LL, aa and bb copies are aliases of the Lab values.
            double ll = l1;
            double aa1 = a1;
            double aa2 = a2;
            double LL = l2;
            double LLittle = l2 - l1;
            double LBar = (ll + LL ) / 2.0;
            double cc1 = c1;
            double cc2 = c2;
            double CBar = (cc1 + cc2) / 2.0;
            double bb1 = b1;
            double bb2 = b2;
            // a' stretches the a axis by a factor that is 1.5 when the mean chroma is 0, about
            // 1.15 at 25, and tends to 1 for high chroma, which corrects hue for near-neutral
            // colors.
            double APrime1 = aa1 + aa1 / 2.0 * (1.0 - Math.sqrt(Math.pow(CBar, 7) / (Math.pow(CBar, 7) + Math.pow(25.0, 7))));
            double APrime2 = aa2 + aa2 / 2.0 * (1.0 - Math.sqrt(Math.pow(CBar, 7) / (Math.pow(CBar, 7) + Math.pow(25.0, 7))));
            double CPrime1 = Math.sqrt((APrime1 * APrime1) + (bb1 * bb1));
            double CPrime2 = Math.sqrt((APrime2 * APrime2) + (bb2 * bb2));
            double CPrimeBar = (CPrime1 + CPrime2) / 2.0;
            double CPrimeLittle = CPrime2 - CPrime1;
            double hPrime1 = Math.atan2(b1, APrime1);
            double hPrime2 = Math.atan2(b2, APrime2);
            // atan2 gives -180 to 180 degrees; hues are taken as 0 to 360.
            double hPrime1Mod = (hPrime1 + RAD(360.0)) % RAD(360.0);
            double hPrime2Mod = (hPrime2 + RAD(360.0)) % RAD(360.0);

            double hPrimeLittle;
            // The hue difference takes the short way round the circle. For h1' = 350° and h2' =
            // 10° the gap is 340°, above 180°, and h2' ≤ h1', so Δh' = (10 − 350) + 360 = 20°.
            if (Math.abs(hPrime1Mod - hPrime2Mod) <= RAD(180.0)) {
                hPrimeLittle = hPrime2Mod - hPrime1Mod;
            } else {
                if (hPrime2Mod <= hPrime1Mod) {
                    hPrimeLittle = (hPrime2Mod - hPrime1Mod) + RAD(360.0);
                } else {
                    hPrimeLittle = (hPrime2Mod - hPrime1Mod) - RAD(360.0);
                }
            }

            // Turns the angular difference into a chroma-scaled distance, which is zero when
            // either color has zero chroma.
            double HPrimeLittle = 2.0 * Math.sqrt(CPrime1 * CPrime2) * Math.sin(hPrimeLittle / 2.0);
            double HPrimeBar;

            // The mean hue wraps the same way. For 350° and 10° the sum is 360°, which is not
            // below 360°, so H̄' = (360 − 360) / 2 = 0° rather than 180°.
            if (Math.abs(hPrime1Mod - hPrime2Mod) <= RAD(180.0)) {
                HPrimeBar = (hPrime1Mod  + hPrime2Mod) / 2.0;
            } else {
                HPrimeBar = (hPrime1Mod + hPrime2Mod + (hPrime1Mod + hPrime2Mod < RAD(360.0) ? RAD(360.0) : -RAD(360.0))) / 2.0;
            }

            double T = 1.0 - 0.17 * Math.cos(HPrimeBar - RAD(30.0))
                    + 0.24 * Math.cos(2.0 * HPrimeBar)
                    + 0.32 * Math.cos(3.0 * HPrimeBar + RAD(6.0))
                    - 0.20 * Math.cos(4.0 * HPrimeBar - RAD(63.0));

            // SL is exactly 1 when L̄ = 50 and grows as L̄ moves toward 0 or 100.
            double SL = 1.0 + ((0.015 * Math.pow((LBar - 50.0), 2)) / (Math.sqrt(20 + Math.pow((LBar - 50.0), 2))));
            double SC = 1.0 + 0.045 * CPrimeBar;
            double SH = 1.0 + 0.015 * CPrimeBar * T;
            // ThetaLittle peaks at 30° when H̄' is 275° and fades away from it. RT uses it to
            // couple the chroma and hue differences in the sum below.
            double ThetaLittle = RAD(30.0) * Math.exp(-1.0 * Math.pow(((HPrimeBar - RAD(275.0)) / RAD(25.0)), 2));
            double RT = -2.0 * Math.sqrt((Math.pow(CPrimeBar, 7) / (Math.pow(CPrimeBar, 7) + Math.pow(25.0, 7)))) * Math.sin(2.0 * ThetaLittle);

            double deltaE = Math.sqrt(
                    Math.pow((LLittle / (1.0 * SL)), 2) +
                            Math.pow((CPrimeLittle / (1.0 * SC)), 2) +
                            Math.pow((HPrimeLittle / (1.0 * SH)), 2) +
                            RT * (CPrimeLittle / (1.0 * SC)) * (HPrimeLittle / (1.0 * SH)));

            return deltaE;

        }
    }

    /**
     * @return The CIE_LAB quantities: L, a, b
     */
    public static double[] colorToCIE_LAB(int color) {
        // Alpha is ignored; only red, green and blue enter the conversion.
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // sRGB to XYZ conversion

        // normalize red, green and blue values
        double rLinear = r / 255.0;
        double gLinear = g / 255.0;
        double bLinear = b / 255.0;

        // convert to a sRGB working space
        double redNew = rLinear;
        // Undoes the sRGB transfer curve. Channels above 0.04045 use the power segment and smaller
        // ones the linear segment, giving linear light in 0..1.
        if (redNew > 0.04045) {
            redNew = Math.pow((redNew + 0.055) / 1.055, 2.4);
        } else {
            redNew = redNew / 12.92;
        }
        double greenNew = gLinear;
        if (greenNew > 0.04045) {
            greenNew = Math.pow((greenNew + 0.055) / 1.055, 2.4);
        } else {
            greenNew = greenNew / 12.92;
        }
        double blueNew = bLinear;
        if (blueNew > 0.04045) {
            blueNew = Math.pow((blueNew + 0.055) / 1.055, 2.4);
        } else {
            blueNew = blueNew / 12.92;
        }

        // note: the following recipe yields D65/2deg illuminant reference white
        double x = redNew * 41.24 + greenNew * 35.76 + blueNew * 18.05;
        double y = redNew * 21.26 + greenNew * 71.52 + blueNew * 7.22;
        double z = redNew * 1.93 + greenNew * 11.92 + blueNew * 95.05;

        // XYZ to CIE_LAB conversion
        double labX = x / 95.047;
        double labY = y / 100.00;
        double labZ = z / 108.883;
        // Cube root above (6/29)³ and a linear segment below, so the curve stays continuous near
        // zero. For black each axis becomes 4/29, so L = 116 · 4/29 − 16 = 0.
        if (labX > Math.pow(6.0 / 29.0, 3.0)) {
            labX = Math.pow(labX, 1.0 / 3.0);
        } else {
            labX = (1.0 / 3.0) * Math.pow((29.0 / 6.0), 2.0) * labX + (4.0 / 29.0);
        }
        if (labY > Math.pow(6.0 / 29.0, 3.0)) {
            labY = Math.pow(labY, 1.0 / 3.0);
        } else {
            labY = (1.0 / 3.0) * Math.pow((29.0 / 6.0), 2.0) * labY + (4.0 / 29.0);
        }

        if (labZ > Math.pow(6.0 / 29.0, 3.0)) {
            labZ = Math.pow(labZ, 1.0 / 3.0);
        } else {
            labZ = (1.0 / 3.0) * Math.pow((29.0 / 6.0), 2.0) * labZ + (4.0 / 29.0);
        }

        // For white labY is 1, so L is 100 with a and b near 0.
        double l = 116.0 * labY - 16.0;
        double a = 500.0 * (labX - labY);
        double b2 = 200.0 * (labY - labZ);

        return new double[] {l, a, b2};

    }

    /**
     * All hue angles in the CIE2000 branch are radians, so degree constants pass through here.
     */
    private static double RAD(double degrees) {
        return degrees * Math.PI / 180.0;
    }


    /**
     * Only CIE76 and CIE94 are tested explicitly; any other value runs the CIE2000 code.
     */
    public enum ColorDistanceFormula {
        ColorDistanceFormulaCIE76, // The CIE76 distance formula
        ColorDistanceFormulaCIE94, // The CIE94 distance formula.
        ColorDistanceFormulaCIE2000 // The CIE2000 distance formula.
    }

    /**
     * Sixteen fixed ARGB colors, parsed once at class initialisation and shared by every reader of
     * the array.
     */
    public static final int[] MATERIAL_500 = {
            Color.parseColor("#F44336"),
            Color.parseColor("#E91E63"),
            Color.parseColor("#9C27B0"),
            Color.parseColor("#673AB7"),
            Color.parseColor("#3F51B5"),
            Color.parseColor("#2196F3"),
            Color.parseColor("#03A9F4"),
            Color.parseColor("#00BCD4"),
            Color.parseColor("#009688"),
            Color.parseColor("#4CAF50"),
            Color.parseColor("#8BC34A"),
            Color.parseColor("#CDDC39"),
            Color.parseColor("#FFEB3B"),
            Color.parseColor("#FFC107"),
            Color.parseColor("#FF9800"),
            Color.parseColor("#FF5722")
    };

}
