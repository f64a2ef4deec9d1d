/*
 * Computes item spacing for a RecyclerView laid out by a StaggeredGridLayoutManager.
 * getItemOffsets applies a multi-column grid rule when the orientation is VERTICAL and a
 * single-row rule otherwise. The constructor reads the keyline sizes from dimension resources
 * once. setOrientation and setIncludeEdge only store new values, and those values are used the
 * next time RecyclerView asks for offsets.
 */
package mv.gov.mma.viya.ui.itemdecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import mv.gov.mma.viya.R;

public class NestedResourceListItemDecor extends RecyclerView.ItemDecoration {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VERTICAL, HORIZONTAL})
    public @interface Orientation {}

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({COMPACT, NORMAL})
    public @interface Spacing {}

    private static final String TAG = "NestedResourceListItem";
    private int orientation;
    /**
     * Column count used to split the keyline2 gutter in the vertical rule and to find the last row
     * slot in the horizontal rule.
     */
    private int spanCount;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int COMPACT = 0;
    public static final int NORMAL = 1;

    final int keyline1;
    final int keyline2;
    final int keyline4;

    private boolean includeEdge;
    private int parentHorizontalPadding;
    /**
     * Uses NORMAL spacing.
     */
    public NestedResourceListItemDecor(Context context, @Orientation int orientation, int spanCount) {
        this(context, orientation, NORMAL, spanCount);
    }

    public NestedResourceListItemDecor(Context context, @Orientation int orientation, @Spacing int spacing, int spanCount) {
        // Any other value is rejected here so that getItemOffsets never sees an unknown
        // orientation from construction.
        if (orientation != VERTICAL && orientation != HORIZONTAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        this.spanCount = spanCount;

        // COMPACT moves each keyline one step smaller: keyline1 reads keyline_0, keyline2 reads
        // keyline_1 and keyline4 reads keyline_3.
        this.keyline1 = context.getResources().getDimensionPixelSize(NORMAL == spacing? R.dimen.keyline_1: R.dimen.keyline_0 );
        this.keyline2 = context.getResources().getDimensionPixelSize(NORMAL == spacing? R.dimen.keyline_2: R.dimen.keyline_1 );

        this.keyline4 = context.getResources().getDimensionPixelSize(NORMAL == spacing? R.dimen.keyline_4: R.dimen.keyline_3 );
        this.includeEdge = false;
    }

    /**
     * Unlike the constructor, this accepts the orientation unchecked, and getItemOffsets treats
     * any value other than VERTICAL as horizontal.
     */
    public void setOrientation(@Orientation int orientation, int spanCount) {
        this.orientation = orientation;
        this.spanCount = spanCount;
    }

    /**
     * parentHorizontalPadding is taken off the outer side of the first and last columns, but only
     * while includeEdge is true.
     */
    public void setIncludeEdge(boolean includeEdge, int parentHorizontalPadding) {
        this.includeEdge = includeEdge;
        this.parentHorizontalPadding = parentHorizontalPadding;
    }

    /**
     * keyline2 is the gutter shared between columns and rows in the vertical rule.
     */
    public int getEdgeOffset() {
        return keyline2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL)
            offsetForVerticalLayout(outRect, view, parent);
        else
            offsetForHorizontalLayout(outRect, view, parent);
    }

    private void offsetForVerticalLayout(Rect outRect, View view, RecyclerView parent) {
        int itemPosition = parent.getChildAdapterPosition(view);
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // The span index is the item's column. The cast needs a StaggeredGridLayoutManager, or it
        // throws ClassCastException.
        int position = params.getSpanIndex();
        if (includeEdge) {
            // This splits keyline2 so that the outer edges and the inner gaps all equal keyline2.
            // For example, with spanCount 2 and keyline2 16, column 0 gets left 16 − padding and
            // right 8, and column 1 gets left 8 and right 16 − padding.
            outRect.left = keyline2 - position * keyline2 / spanCount - (0 == position ? parentHorizontalPadding: 0);
            outRect.right = (position + 1) * keyline2 / spanCount - (spanCount - 1 == position ? parentHorizontalPadding: 0);
            // Only the first row, meaning adapter positions below spanCount, gets a top gutter,
            // while every item gets a bottom gutter.
            if (itemPosition < spanCount) {
                outRect.top = keyline2;
            }
            outRect.bottom = keyline2;
        } else {
            // Without edges, the outer sides are 0 and the inner gaps are keyline2. For spanCount
            // 2 and keyline2 16, column 0 gets (0, 8) and column 1 gets (8, 0).
            outRect.left = position * keyline2 / spanCount;
            outRect.right = keyline2 - (position + 1) * keyline2 / spanCount;
            // Every row but the first gets a top gutter, so space appears only between rows.
            if (itemPosition >= spanCount) {
                outRect.top = keyline2;
            }
        }
    }

    private void offsetForHorizontalLayout(Rect outRect, View view, RecyclerView parent) {
        // With no adapter, the item count is unknown, so the rect stays as RecyclerView passed it.
        if (parent.getAdapter() == null)
            return;
        int subCount = parent.getAdapter().getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = params.getSpanIndex();

        // Any span index above 0 throws, so this rule supports a single row only.
        if (position > 0)
            throw new RuntimeException(
                    "NestedResourceListItemDecor does not know how to handle decoration of a horizontal layout with a span > 1");

        // Since the span index here is always 0, top is always 0, and bottom is 0 only when
        // spanCount is 1, otherwise keyline1.
        outRect.top = position == 0 ? 0: keyline1;
        outRect.bottom = position == spanCount - 1 ? 0: keyline1;
        // The last item gets the wider keyline4 trailing space and the others get keyline2. The
        // left offset is never set.
        outRect.right = itemPosition == subCount - 1 ? keyline4: keyline2;
    }

}
