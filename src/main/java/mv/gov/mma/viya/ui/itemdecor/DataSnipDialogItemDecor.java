/*
 * Decoration that never draws dividers and only insets each item by keyline2 on the left and
 * right.
 */
package mv.gov.mma.viya.ui.itemdecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mv.gov.mma.viya.R;

public class DataSnipDialogItemDecor extends AbsItemDecor {
    private static final String TAG = "DataSnipDialogItemDecor";

    private final int keyline2;

    public DataSnipDialogItemDecor(Context context) {
        super(context);

        keyline2 = context.getResources().getDimensionPixelSize(R.dimen.keyline_2);

    }

    @Override
    public boolean requiresBottomDivider(int position, RecyclerView parent) {
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Top and bottom are left untouched, and since RecyclerView passes a zeroed Rect they stay
        // 0.
        outRect.left = keyline2;
        outRect.right = keyline2;
    }
}
