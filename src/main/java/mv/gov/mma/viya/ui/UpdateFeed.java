package mv.gov.mma.viya.ui;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.Sector;

/**
 * The pages of the Updates tab in their order: the watchlists, then the four sector feeds, each
 * with its tab label and the theme its page is drawn in (-1: the activity's own).
 */
public enum UpdateFeed {
    WATCHLISTS(R.string.update_feed_watchlists, -1),
    REAL(R.string.update_feed_real, Sector.REAL.themeRes),
    FISCAL(R.string.update_feed_fiscal, Sector.FISCAL.themeRes),
    MONETARY(R.string.update_feed_monetary, Sector.MONETARY.themeRes),
    EXTERNAL(R.string.update_feed_external, Sector.EXTERNAL.themeRes);

    public final int labelRes;
    public final int themeRes;

    UpdateFeed(int labelRes, int themeRes) {
        this.labelRes = labelRes;
        this.themeRes = themeRes;
    }

    public static UpdateFeed fromPosition(int position) {
        return values()[position];
    }
}
