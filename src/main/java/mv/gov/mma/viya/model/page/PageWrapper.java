package mv.gov.mma.viya.model.page;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every page response: the page type and the page itself. Only the page is handed
 * on to observers.
 */
public class PageWrapper<P extends AbsPage> {
    @SerializedName("type")
    private AbsPage.Type type;
    @SerializedName("page")
    private P page;

    public P getPage() {
        return page;
    }
}
