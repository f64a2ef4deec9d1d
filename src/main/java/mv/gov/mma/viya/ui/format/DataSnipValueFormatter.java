/*
 * Formats the change or the value of data snips, with each snip supplying its own scale, percent
 * flag and significant dp.
 */
package mv.gov.mma.viya.ui.format;

import mv.gov.mma.viya.model.resourceobject.DataChangeSnip;
import mv.gov.mma.viya.model.resourceobject.DataValueSnip;

public class DataSnipValueFormatter extends AbsValueFormatter {

    public DataSnipValueFormatter(boolean suffixScale) {
        super(suffixScale);
    }

    public String format(DataChangeSnip changeSnip) {
        // The snip's dp applies to this call only, and a negative dp falls back to the instance
        // defaults.
        return super.format(changeSnip.getChg(), changeSnip.getScale(), changeSnip.isPercent(),
                changeSnip.getSignificantDp());
    }

    public String format(DataValueSnip valueSnip) {
        return super.format(valueSnip.getValue(), valueSnip.getScale(), valueSnip.isPercent(),
                valueSnip.getSignificantDp());
    }
}
