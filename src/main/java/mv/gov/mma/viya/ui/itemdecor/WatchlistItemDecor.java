/*
 * Spaces a vertical ResourceListAdapter list with room for a divider after every item except the
 * last. Each item gets keyline2 on both sides and a keyline6 bottom gap. An item below a divider
 * also gets a keyline5 top gap, and an item followed by a divider also gets the inherited
 * divider's height added to its bottom.
 */
package mv.gov.mma.viya.ui.itemdecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;

public class WatchlistItemDecor extends AbsItemDecor {
    private static final String TAG = "WatchlistItemDecor";
    private final int keyline2;
    private final int keyline5;
    private final int keyline6;

    public WatchlistItemDecor(Context context) {
        super(context);
        this.keyline2 = context.getResources().getDimensionPixelSize(R.dimen.keyline_2);
        this.keyline5 = context.getResources().getDimensionPixelSize(R.dimen.keyline_5);
        this.keyline6 = context.getResources().getDimensionPixelSize(R.dimen.keyline_6);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        // The current item's answer decides its bottom, and the answer for the item above decides
        // its top.
        boolean requiresBottomDivider = requiresBottomDivider(position, parent);
        boolean aboveRequiresBottomDivider = position != 0 && requiresBottomDivider(position -1, parent);

        outRect.left = keyline2;
        outRect.right = keyline2;
        outRect.top = aboveRequiresBottomDivider ? keyline5: 0;
        // The last item still gets keyline6 below it, and only the divider height is dropped.
        outRect.bottom = keyline6 + (requiresBottomDivider? mDivider.getIntrinsicHeight(): 0);

    }

    @Override
    public boolean requiresBottomDivider(int position, RecyclerView recyclerView) {
        ResourceListAdapter adapter = (ResourceListAdapter) recyclerView.getAdapter();
        if (null == adapter)
            return false;
        // Every position except the adapter's last counts as needing a divider, whatever its view
        // type.
        return position != adapter.getItemCount() - 1;
    }
}
