package mv.gov.mma.viya.ui.util;

import java.util.Locale;

/**
 * Letter case of the names the server sends in lower case.
 */
public class StringUtils {

    /** The first letter in upper case: "gross domestic product" gives "Gross domestic product". */
    public static String sentenceCase(String text) {
        if (text == null || text.isEmpty()) return text;
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /** Every word's first letter in upper case: "broad money" gives "Broad Money". */
    public static String titleCase(String text) {
        if (text == null || text.isEmpty()) return text;
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }
}
