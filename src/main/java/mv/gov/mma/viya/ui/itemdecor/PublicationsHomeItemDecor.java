/*
 * Spaces a vertical list fed by a ResourceListAdapter, leaving room for a divider below any item
 * whose next item has the LIST view type. getItemOffsets asks requiresBottomDivider about both the
 * current item and the item above it. A positive answer for the current item adds the inherited
 * mDivider's height to its bottom, and a positive answer for the item above adds keyline5 to the
 * current item's top.
 */
package mv.gov.mma.viya.ui.itemdecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;

public class PublicationsHomeItemDecor extends AbsItemDecor {
    private static final String TAG = "PublicationsHomeItemDecor";
    private final int keyline4;
    private final int keyline5;
    private final int keyline6;

    public PublicationsHomeItemDecor(Context context) {
        super(context);
        this.keyline4 = context.getResources().getDimensionPixelSize(R.dimen.keyline_4);
        this.keyline5 = context.getResources().getDimensionPixelSize(R.dimen.keyline_5);
        this.keyline6 = context.getResources().getDimensionPixelSize(R.dimen.keyline_6);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        // The cast assumes the adapter is a ResourceListAdapter, and a null adapter leaves the
        // offsets unset.
        ResourceListAdapter adapter = ((ResourceListAdapter) parent.getAdapter());
        if (null == adapter)
            return;

        // The count comes from the layout state, while requiresBottomDivider compares against the
        // adapter's own count.
        int subCount = state.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        // A child being removed or changed has no adapter position; its offsets stay unset.
        if (position == RecyclerView.NO_POSITION)
            return;

        boolean requiresBottomDivider = requiresBottomDivider(position, parent);
        boolean aboveRequiresBottomDivider = position != 0 && requiresBottomDivider(position -1, parent);

        outRect.right = keyline4;
        outRect.left = keyline4;
        outRect.top = aboveRequiresBottomDivider ? keyline5: 0;

        // The last item gets no bottom space. The others get keyline6 for position 0 or keyline4
        // otherwise, plus the divider height when the next item is a LIST item. For example,
        // position 0 followed by a LIST item gets keyline6 plus the divider height.
        outRect.bottom = position != subCount - 1 ? (position == 0? keyline6: keyline4)
                + (requiresBottomDivider? mDivider.getIntrinsicHeight(): 0): 0;
    }

    @Override
    public boolean requiresBottomDivider(int position, RecyclerView recyclerView) {
        ResourceListAdapter adapter = (ResourceListAdapter) recyclerView.getAdapter();
        if (null == adapter)
            return false;

        // no divider for last item
        int lastItemPosition = adapter.getItemCount() - 1;
        if (position == lastItemPosition)
            return false;

        // divider only when the next item is a list item
        return AbsRes.Type.LIST.getIndex() == adapter.getItemViewTypeIndex(position + 1);
    }
}
