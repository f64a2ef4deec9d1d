/*
 * Divider decoration for a DataBankListAdapter list. It insets each divider by a padding on both
 * sides and moves the left edge of non-parent-level dividers further in by a start offset. It
 * reserves no item space, so the dividers overlap the bottom of their items.
 */
package mv.gov.mma.viya.ui.itemdecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mv.gov.mma.viya.ui.adapter.DataBankListAdapter;

public class DataBankListDecor extends AbsItemDecor {

    private static final String TAG = "DataBankListDecor";

    private static final int PARENT_LEVEL_ID = 1;

    private int decorPadding;
    private int childDecorStartOffset;

    private boolean omitParent;

    public DataBankListDecor(Context context, int padding, int startOffset, boolean omitParent) {
        super(context);

        this.decorPadding = padding;
        this.childDecorStartOffset = startOffset;

        this.omitParent = omitParent;
    }

    @Override
    public boolean requiresBottomDivider(int position, RecyclerView parent) {

        // The adapter is cast without a check, so any other adapter type throws a
        // ClassCastException.
        DataBankListAdapter adapter = (DataBankListAdapter)parent.getAdapter();
        if (adapter == null) {
            return false;
        }

        // Without omitParent, every item except the last gets a divider.
        if (!omitParent) {
            return (position != adapter.getItemCount()-1);
        }

        // With omitParent, only items whose list level differs from PARENT_LEVEL_ID get a divider,
        // and the last item is included.
        boolean isParentVisible = adapter.convertViewTypeToListLevel(adapter.getItemViewType(position)) != PARENT_LEVEL_ID;

        return isParentVisible;
    }

    @Override
    public void getDividerBounds(Rect newBounds, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        DataBankListAdapter adapter = (DataBankListAdapter)parent.getAdapter();
        if (adapter == null) {
            return;
        }

        int adapterViewType = adapter.getItemViewType(position);
        int adapterLevel = adapter.convertViewTypeToListLevel(adapterViewType);

        boolean hasChildDecorOffset = (adapterLevel != PARENT_LEVEL_ID);

        // For example, a padding of 16 and an offset of 24 on a 0..400 divider give 40..384 for a
        // child row and 16..384 for a parent row.
        newBounds.left = newBounds.left + decorPadding + (hasChildDecorOffset ? childDecorStartOffset : 0);
        newBounds.right = newBounds.right - decorPadding;
    }

    // dividers are drawn without reserving any item offsets
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

    }
}
