/*
 * Three conversion modes, which Gson reads from the JSON strings "sum", "avg" and "ep".
 */
package mv.gov.mma.viya.model;

import com.google.gson.annotations.SerializedName;

public enum FrequencyConversion {

    @SerializedName("sum")
    SUM,
    @SerializedName("avg")
    AVG,
    @SerializedName("ep")
    END_PERIOD

}
