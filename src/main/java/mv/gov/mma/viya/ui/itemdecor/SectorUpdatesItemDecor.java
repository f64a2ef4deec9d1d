/*
 * Spaces a vertical ResourceListAdapter list where each BANNER item gets room for a divider below
 * it and the next item gets keyline5 above it. Children held by an ImageResourceViewHolder span
 * the full width with no side insets, while all other items are inset by keyline4. Every item,
 * including the last, gets a keyline4 bottom gap.
 */
package mv.gov.mma.viya.ui.itemdecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;

public class SectorUpdatesItemDecor extends AbsItemDecor {
    private static final String TAG = "SectorUpdatesItemDecor";
    private final int keyline4;
    private final int keyline5;

    public SectorUpdatesItemDecor(Context context) {
        super(context);
        this.keyline4 = context.getResources().getDimensionPixelSize(R.dimen.keyline_4);
        this.keyline5 = context.getResources().getDimensionPixelSize(R.dimen.keyline_5);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // A child with no adapter position (-1) skips both divider checks, so it gets only the
        // keyline4 bottom gap.
        boolean requiresBottomDivider = position != -1 && requiresBottomDivider(position, parent);
        boolean aboveRequiresBottomDivider = position != -1 && position != 0 && requiresBottomDivider(position -1, parent);

        // The cast assumes every child's holder is a ResourceViewHolder.
        ResourceListAdapter.ResourceViewHolder holder = (ResourceListAdapter.ResourceViewHolder) parent.getChildViewHolder(view);
        boolean isImage = holder instanceof ResourceListAdapter.ImageResourceViewHolder;

        outRect.left = isImage? 0: keyline4;
        outRect.right = isImage? 0: keyline4;
        outRect.top = aboveRequiresBottomDivider ? keyline5: 0;
        outRect.bottom = keyline4 + (requiresBottomDivider? mDivider.getIntrinsicHeight(): 0);

    }

    @Override
    public boolean requiresBottomDivider(int position, RecyclerView recyclerView) {
        // Unlike the publication decorations, this checks the item's own view type rather than the
        // next item's, so the divider follows the banner itself.
        ResourceListAdapter adapter = (ResourceListAdapter) recyclerView.getAdapter();
        if (null == adapter)
            return false;

        // divider for after banner
        return AbsRes.Type.BANNER.getIndex() == adapter.getItemViewTypeIndex(position);
    }

}
