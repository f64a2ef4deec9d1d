/*
 * Gives each row of a ColumnAdapter list bottom space equal to the divider height, with keyline1
 * extra under position 0. When the theme supplies no divider, every offset is zero.
 * TableHeaderItemDecor attaches this decoration to the RecyclerView it inflates as its sticky
 * header.
 */
package mv.gov.mma.viya.ui.itemdecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.ui.adapter.ColumnAdapter;

public class TableColumnItemDecor extends AbsItemDecor {
    private static final String TAG = "TableColumnItemDecor";
    private final int keyline1;

    public TableColumnItemDecor(Context context) {
        super(context);
        this.keyline1 = context.getResources().getDimensionPixelSize(R.dimen.keyline_1);
    }

    @Override
    public boolean requiresBottomDivider(int position, RecyclerView recyclerView) {
        ColumnAdapter adapter = (ColumnAdapter) recyclerView.getAdapter();
        if (null == adapter)
            return false;
        // This is false for the last item and for items of view type 1. getItemOffsets in this
        // class does not call it.
        return position != adapter.getItemCount() - 1 && 1 != adapter.getItemViewType(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no divider drawable from the theme, no space is reserved at all.
        if (null == mDivider) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // Every row gets the divider height below it, and the first row also gets keyline1. For
        // example, with a divider height of 1 and a keyline1 of 8, row 0 gets 9 and later rows get
        // 1.
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight()
                + (0 == position? keyline1: 0));
    }
}
