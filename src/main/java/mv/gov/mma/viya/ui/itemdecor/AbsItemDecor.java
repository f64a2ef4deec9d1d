/*
 * Base RecyclerView decoration that draws the theme's list divider along the bottom edge of items
 * and reserves space for it. Subclasses decide per adapter position whether an item gets a divider
 * through requiresBottomDivider. They can also reshape each divider's rectangle in
 * getDividerBounds before it is drawn. Both drawing and offsets consult requiresBottomDivider, so
 * they agree unless a subclass overrides one of them.
 */
package mv.gov.mma.viya.ui.itemdecor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsItemDecor extends RecyclerView.ItemDecoration {
    private static final String TAG = "AbsItemDecor";

    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };

    /**
     * Package-visible so that subclasses can use its intrinsic height in their own offsets; it is
     * null when the theme defines no list divider.
     */
    Drawable mDivider;

    private final Rect mBounds = new Rect();

    /**
     * Default divider will be used
     */
    public AbsItemDecor(Context context) {
        // Reads android:attr/listDivider from the context theme, and the TypedArray must be
        // recycled after reading.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        if (mDivider == null) {
            Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this " +
                    "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }

        mDivider = drawable;
    }

    /**
     * @return the {@link Drawable} for this divider.
     */
    public Drawable getDrawable() {
        return mDivider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn without a layout manager or a divider drawable.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }

        c.save();
        final int left;
        final int right;
        // When the list clips to its padding, dividers span and are clipped to the padded area;
        // otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }


        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int itemPosition = parent.getChildAdapterPosition(child);
            // Children with adapter position -1 (not bound to a position) are still drawn, while
            // others are skipped unless the subclass asks for a divider.
            if (itemPosition != -1 && !requiresBottomDivider(itemPosition, parent)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The divider sits inside the bottom of the decorated bounds and follows translationY;
            // for example, bottom 200, translation 4.6 and height 2 give top 203 and bottom 205.
            final int bottomItem = mBounds.bottom + Math.round(child.getTranslationY());
            final int topItem = bottomItem - mDivider.getIntrinsicHeight();
            final int rightItem = right;
            final int leftItem = left;
            // A fresh Rect per child gives getDividerBounds its own copy to adjust.
            Rect newBounds = new Rect(0,0,0,0);
            newBounds.set(leftItem, topItem, rightItem, bottomItem);
            getDividerBounds(newBounds, child, parent, state);
            mDivider.setBounds(newBounds);
            mDivider.draw(c);
        }

        c.restore();
    }

    @Override
    public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a divider, no space is reserved around any item.
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        final int position = parent.getChildAdapterPosition(view);
        final boolean requiresBottomDivider = requiresBottomDivider(position, parent);
        // Only bottom space equal to the divider height is reserved.
        outRect.set(0, 0, 0, requiresBottomDivider ? mDivider.getIntrinsicHeight() : 0);
    }

    public abstract boolean requiresBottomDivider(int position, RecyclerView parent);

    /**
     * The default hook leaves the bounds unchanged.
     */
    public void getDividerBounds(Rect newBounds, View view, RecyclerView parent, RecyclerView.State state) {

    }
}
