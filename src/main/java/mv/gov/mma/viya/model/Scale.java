/*
 * Powers of ten from one to a trillion. Each carries its multiplier, a short symbol and a word.
 * Gson reads them from the codes in the annotations, and fromValue maps an exact multiplier back
 * to its constant.
 */
package mv.gov.mma.viya.model;

import com.google.gson.annotations.SerializedName;

public enum Scale {

    @SerializedName("o")
    ONE(1L, "", "one"),
    @SerializedName("da")
    TEN(10L, "da", "ten"),
    @SerializedName("h")
    HUNDRED(100L, "h", "hundred"),
    @SerializedName("k")
    THOUSAND(1000L, "k", "thousand"),
    @SerializedName("m")
    MILLION(1000000L, "m", "million"),
    @SerializedName("b")
    BILLION(1000000000L, "b", "billion"),
    @SerializedName("t")
    TRILLION(1000000000000L, "t", "trillion");

    /**
     * The multiplier this scale stands for, e.g. 1000 for THOUSAND.
     */
    public final long value;

    /** Short form: k, m, b, etc. */
    public final String symbol;

    /** one, hundred, thousand, million, etc. */
    public final String description;

    Scale(long value, String symbol, String description) {
        this.value = value;
        this.symbol = symbol;
        this.description = description;
    }

    /**
     * Only exact multipliers match: 1000 gives THOUSAND, while any other number, e.g. 5000 or 0,
     * throws a RuntimeException instead of returning null.
     */
    public static Scale fromValue(long value) {
        if(value == ONE.value) {
            return ONE;
        } else if(value == TEN.value) {
            return TEN;
        } else if(value == HUNDRED.value) {
            return HUNDRED;
        } else if(value == THOUSAND.value) {
            return THOUSAND;
        } else if(value == MILLION.value) {
            return MILLION;
        } else if(value == BILLION.value) {
            return BILLION;
        } else if(value == TRILLION.value) {
            return TRILLION;
        } else {
            throw new RuntimeException("Unexpected value passed to Scale.fromValue: " + value);
        }
    }

}
