/*
 * Shows publications as a list of sections whose covers reuse CoverPageAdapter, but with layouts
 * that are not fixed-width. Nested lists use three columns when vertical and the theme's primary
 * text colour for their titles.
 */
package mv.gov.mma.viya.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import mv.gov.mma.viya.ui.util.ThemeUtils;

public class PublicationListAdapter extends ResourceListAdapter<PublicationListAdapter.ListCoverPageAdapter> {

    public PublicationListAdapter(Context context, @Nullable Callback callback) {
        super(PublicationListAdapter.ListCoverPageAdapter.class, 0, false, callback);

        setNestedSpanCountVertical(3);

        setNestedListTitleColorOverride(ThemeUtils.getPrimaryTextColor(context));
    }

    public static class ListCoverPageAdapter extends PublicationHomeAdapter.CoverPageAdapter {
        public ListCoverPageAdapter() {
            super();

            // Set in the constructor so the flag is already false when onCreateViewHolder first
            // reads it.
            setCoverPageFixedWidth(false);
        }
    }
}
