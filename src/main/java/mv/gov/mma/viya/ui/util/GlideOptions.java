package mv.gov.mma.viya.ui.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * Written as Glide's annotation processor writes it: the request options of the app's generated
 * API (GlideRequests keeps its options as this type).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
