/*
 * Builds a rectangular drawable whose color fades along one axis, from fully transparent at one
 * edge to the base color's alpha at the edge named by gravity. Stop alphas follow a cubic curve.
 * The gradient is created lazily by a shader factory so that it is sized to the drawable's bounds.
 */
package mv.gov.mma.viya.ui.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;

public class ShadowUtil {

    private ShadowUtil()    {
        // NO-OP
    }

    public static Drawable makeCubicGradientScrimDrawable(int baseColor, int numStops, int gravity) {
        // At least two stops are needed so that the division by numStops - 1 below cannot divide
        // by zero.
        numStops = Math.max(numStops, 2);

        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());

        final int[] stopColors = new int[numStops];

        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        int alpha = Color.alpha(baseColor);

        for (int i = 0; i < numStops; i++) {
            float x = i * 1f / (numStops - 1);
            // Cubic ease-in: with numStops 3 and alpha 255, x is 0, 0.5 and 1, opacity is 0, 0.125
            // and 1, and the stop alphas are 0, 31 and 255.
            float opacity = constrain(0, 1, (float) Math.pow(x, 3));
            stopColors[i] = Color.argb((int) (alpha * opacity), red, green, blue);
        }

        float x0 = 0, x1 = 0, y0 = 0, y1 = 0;

        // A start of 1 and an end of 0 on an axis put the first, transparent stop at the far edge,
        // so LEFT and TOP end opaque at the left and top; RIGHT and BOTTOM reverse this. Other
        // gravity values leave that axis running from 0 to 0.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                x0 = 1;
                break;
            case Gravity.RIGHT:
                x1 = 1;
                break;
        }

        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                y0 = 1;
                break;
            case Gravity.BOTTOM:
                y1 = 1;
                break;
        }

        // Copied into finals because the anonymous factory can only capture effectively final
        // locals, and x0 to y1 are reassigned above.
        final float finalX0 = x0;
        final float finalX1 = x1;
        final float finalY0 = y0;
        final float finalY1 = y1;

        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                LinearGradient linearGradient = new LinearGradient(
                        finalX0 * width,
                        finalY0 * height,
                        finalX1 * width,
                        finalY1 * height,
                        stopColors,
                        null,
                        Shader.TileMode.CLAMP);
                return linearGradient;
            }
        };

        paintDrawable.setShaderFactory(sf);

        return paintDrawable;
    }

    private static float constrain(float min, float max, float v) {
        return Math.max(min, Math.min(max, v));
    }

}
