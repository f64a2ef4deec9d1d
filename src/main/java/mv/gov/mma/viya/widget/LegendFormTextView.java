/*
 * Turns inline tags in a text view's text into legend markers. A tag [img src=NAME color=INT/]
 * gets a square drawable from the app's drawable resources, tinted with that colour, drawn over
 * it. A tag [color=INT len=N/] is deleted and the N characters that followed it are drawn in that
 * colour. Every setText call runs the text through getTextWithImages, which copies it into a
 * SpannableStringBuilder, handles image tags first and colour tags second, and sets the result as
 * SPANNABLE. Image tags stay in the text under their spans; deleting a colour tag shortens the
 * text and restarts the search.
 */
package mv.gov.mma.viya.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LegendFormTextView extends AppCompatTextView {

    public static final String TAG = LegendFormTextView.class.getSimpleName();

    /**
     * Group 1 is the drawable name and group 2 the colour as a decimal ARGB int; [img src=dot
     * color=-16776961/] gives the name "dot" and -16776961, which is 0xFF0000FF, opaque blue.
     */
    public static final String PATTERN = "\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q color=\\E([-0-9_]+?)\\Q/]\\E";
    /**
     * Group 1 is the colour as a decimal ARGB int and group 2 the number of characters after the
     * tag to colour.
     */
    public static final String TEXT_COLOR_PATTERN = "\\Q[color=\\E([-0-9_]+?)\\Q len=\\E([0-9_]+?)\\Q/]\\E";
    private static final String DRAWABLE = "drawable";


    public LegendFormTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LegendFormTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LegendFormTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        // Markers are three fifths of the line height with integer division, e.g. a 52 px line
        // gives 156 / 5 = 31 px squares.
        text = getTextWithImages(getContext(), text, (int)getLineHeight()*3/5);

        // The requested buffer type is replaced by SPANNABLE so the spans built here stay on the
        // text.
        super.setText(text, BufferType.SPANNABLE);
    }

    private static Spannable getTextWithImages(Context context, CharSequence text, final int size) {

        // Null text becomes empty, so both tag searches run on nothing and find no match.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text == null ? "" : text);

        // The builder moves existing spans with the text when colour tags are deleted later, so
        // the image spans set here stay on their tags.
        addImages(context, spannable, size);

        addTextColors(spannable);

        return spannable;
    }

    // Replaces each [img src=... color=.../] tag with a tinted drawable
    private static boolean addImages(Context context, Spannable spn, int size) {

        Pattern refImg = Pattern.compile(PATTERN);
        boolean hasChanges = false;

        Matcher matcher = refImg.matcher(spn);
        while (matcher.find()) {
            // ImageSpans lying wholly inside the tag are removed so it ends up with one fresh
            // span; if any span reaches outside the tag, the tag gets no new span.
            boolean set = true;
            for (ImageSpan span : spn.getSpans(matcher.start(),
                    matcher.end(), ImageSpan.class))

                if (spn.getSpanStart(span) >= matcher.start()
                        && spn.getSpanEnd(span) <= matcher.end())
                    spn.removeSpan(span);
                else {
                    set = false;
                    break;
                }

            String refId = spn.subSequence(
                    matcher.start(1), matcher.end(1)).toString().trim();

            // getIdentifier returns 0 when the app package has no drawable of that name.
            int resourceId = context.getResources()
                    .getIdentifier(refId, DRAWABLE, context.getPackageName());

            String color = spn.subSequence(
                    matcher.start(2), matcher.end(2)).toString().trim();
            int colorInt = Integer.parseInt(color);


            if (set) {
                hasChanges = true;
                spn.setSpan(makeImageSpan(context, resourceId, size, colorInt),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            }
        }

        return hasChanges;

    }

    // Removes each [color=... len=.../] tag and colours the following len characters
    private static Spannable addTextColors(SpannableStringBuilder spn) {

        Pattern refImg = Pattern.compile(TEXT_COLOR_PATTERN);

        Matcher matcher = refImg.matcher(spn);

        while (matcher.find()) {
            boolean set = true;
            for (ForegroundColorSpan span : spn.getSpans(matcher.start(),
                    matcher.end(), ForegroundColorSpan.class))

                if (spn.getSpanStart(span) >= matcher.start()
                        && spn.getSpanEnd(span) <= matcher.end())
                    spn.removeSpan(span);
                else {
                    set = false;
                    break;
                }


            String color = spn.subSequence(
                    matcher.start(1), matcher.end(1)).toString().trim();
            int colorInt = Integer.parseInt(color);

            String len = spn.subSequence(
                    matcher.start(2), matcher.end(2)).toString().trim();
            int lenInt = Integer.parseInt(len);


            if (set) {

                // After the delete, matcher.start() still holds the tag's old start, which is now
                // the first character that followed it; "[color=-65536 len=3/]abc" becomes "abc"
                // in 0xFFFF0000, opaque red. len must not reach past the end of the remaining
                // text, or setSpan throws.
                spn.delete(matcher.start(), matcher.end());

                spn.setSpan(
                        new ForegroundColorSpan(colorInt),
                        matcher.start(),
                        matcher.start()+lenInt,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The text is shorter now, so the search starts again on it.
                matcher.reset(spn);

            }
        }

        return spn;

    }

    private static ImageSpan makeImageSpan(Context context,
                                           int resId,
                                           int size,
                                           @ColorInt int color) {
        Drawable dw = ContextCompat.getDrawable(context, resId);

        // mutate gives this drawable its own state, so the colour filter does not change other
        // users of the same resource.
        dw.mutate();

        // MULTIPLY scales each pixel by the tag colour, so a white shape takes exactly that colour
        // and transparent parts stay transparent.
        dw.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        dw.setBounds(0, 0, size, size);

        // The square's bottom sits on the text baseline.
        return new ImageSpan(dw, ImageSpan.ALIGN_BASELINE);
    }


}
