/*
 * Decoration for ResourceListAdapter rows that adds keyline5 below each item and keyline4 side
 * insets. Horizontal nested lists are the exception and span edge to edge. No dividers are drawn.
 */
package mv.gov.mma.viya.ui.itemdecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;

public class ExploreHomeItemDecor extends AbsItemDecor {
    private static final String TAG = "ExploreHomeItemDecor";

    private final int keyline4;
    private final int keyline5;

    public ExploreHomeItemDecor(Context context) {
        super(context);

        keyline4 = context.getResources().getDimensionPixelSize(R.dimen.keyline_4);
        keyline5 = context.getResources().getDimensionPixelSize(R.dimen.keyline_5);
    }

    @Override
    public boolean requiresBottomDivider(int position, RecyclerView parent) {
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ResourceListAdapter.ResourceViewHolder viewHolder = (ResourceListAdapter.ResourceViewHolder)parent.getChildViewHolder(view);

        int position = parent.getChildAdapterPosition(view);
        boolean requiresBottomDivider = requiresBottomDivider(position, parent);

        // Horizontal nested lists get no side inset so that they reach the list's edges, while
        // vertical nested lists and other holders keep keyline4.
        if (viewHolder instanceof ResourceListAdapter.NestedListResourceViewHolder
                && ((ResourceListAdapter.NestedListResourceViewHolder)viewHolder).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.left = 0;
            outRect.right = 0;
        }
        else {
            outRect.left = keyline4;
            outRect.right = keyline4;
        }
        outRect.top = 0;
        // Because requiresBottomDivider is always false, only keyline5 is added below and mDivider
        // is never read.
        outRect.bottom = keyline5 + (requiresBottomDivider ? mDivider.getIntrinsicHeight() : 0);
    }
}
