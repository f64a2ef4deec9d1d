/*
 * Four sectors, which Gson reads from the strings "0" to "3", each tied to a theme style resource.
 */
package mv.gov.mma.viya.model;

import com.google.gson.annotations.SerializedName;

import mv.gov.mma.viya.R;

public enum Sector {

    @SerializedName("0")
    REAL(0),
    @SerializedName("1")
    FISCAL(1),
    @SerializedName("2")
    MONETARY(2),
    @SerializedName("3")
    EXTERNAL(3);

    public final int id;
    public final int themeRes;

    Sector(int id) {
        this.id = id;
        this.themeRes = getThemeRes(id);
    }

    /**
     * Runs as each constant is built; an id outside 0 to 3 throws, which would stop the enum from
     * initializing.
     */
    private static int getThemeRes(int id) {
        switch (id) {
            case 0: return R.style.Theme_MyApp;
            case 1: return R.style.Theme_MyApp_Fiscal;
            case 2: return R.style.Theme_MyApp_Monetary;
            case 3: return R.style.Theme_MyApp_External;
            default: throw new RuntimeException("Unexpected update feed position: " + id);
        }
    }

}
