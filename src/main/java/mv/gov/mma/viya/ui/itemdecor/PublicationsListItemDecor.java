/*
 * Spaces a vertical list fed by a ResourceListAdapter, with room for a divider below any item
 * whose next item has the LIST view type. getItemOffsets checks requiresBottomDivider for the item
 * and its predecessor. The item then gets divider height on its bottom, and the item after a
 * divider gets keyline4 on its top. Every item except the last is separated by keyline6.
 */
package mv.gov.mma.viya.ui.itemdecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;

public class PublicationsListItemDecor extends AbsItemDecor {
    private static final String TAG = "PublicationsListItemDecor";
    private final int keyline4;
    private final int keyline6;

    public PublicationsListItemDecor(Context context) {
        super(context);
        this.keyline4 = context.getResources().getDimensionPixelSize(R.dimen.keyline_4);
        this.keyline6 = context.getResources().getDimensionPixelSize(R.dimen.keyline_6);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        // This is the same adapter cast and null check as the other ResourceListAdapter
        // decorations.
        ResourceListAdapter adapter = ((ResourceListAdapter) parent.getAdapter());
        if (null == adapter)
            return;

        int subCount = state.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        // A child being removed or changed has no adapter position; its offsets stay unset.
        if (position == RecyclerView.NO_POSITION)
            return;

        boolean requiresBottomDivider = requiresBottomDivider(position, parent);
        boolean aboveRequiresBottomDivider = position != 0 && requiresBottomDivider(position -1, parent);

        outRect.right = keyline4;
        outRect.left = keyline4;
        // Only items right below a divider get top space.
        outRect.top = aboveRequiresBottomDivider ? keyline4: 0;

        // The bottom is 0 for the last item, and otherwise keyline6 plus the inherited divider's
        // height when requiresBottomDivider holds. For example, an item followed by a LIST item
        // gets keyline6 + divider height.
        outRect.bottom = position != subCount - 1 ?
                keyline6 + (requiresBottomDivider? mDivider.getIntrinsicHeight(): 0)
                : 0;
    }

    @Override
    public boolean requiresBottomDivider(int position, RecyclerView recyclerView) {
        ResourceListAdapter adapter = (ResourceListAdapter) recyclerView.getAdapter();
        if (null == adapter)
            return false;

        // no divider for last item
        int lastItemPosition = adapter.getItemCount() - 1;
        // The last adapter position has no next item to inspect, so it never gets a divider.
        if (position == lastItemPosition)
            return false;

        // divider only when the next item is a list item
        return AbsRes.Type.LIST.getIndex() == adapter.getItemViewTypeIndex(position + 1);
    }
}
