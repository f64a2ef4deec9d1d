/*
 * Draws a sticky table header over a horizontally scrolling RecyclerView. Each frame, onDrawOver
 * takes the adapter position of the first laid-out child and asks the listener for its header
 * position. It then reuses a single inflated RecyclerView header, rebinds it, measures it to the
 * parent's width, and draws it on a surface-colored background. When the parent has scrolled away
 * from its start, a vertical divider is drawn at the header's right edge.
 */
package mv.gov.mma.viya.ui.itemdecor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.ui.util.MeasurementUtils;
import mv.gov.mma.viya.ui.util.ThemeUtils;

public class TableHeaderItemDecor extends RecyclerView.ItemDecoration {

    private static final String TAG = "TableHeaderItemDecor";
    /**
     * Supplies the header position, layout and data. The root of the layout it returns must be a
     * RecyclerView, because getHeader casts the inflated view.
     */
    private StickyHeaderInterface mListener;
    private int mColorSurface;
    private Drawable mDivider;
    /**
     * Inflated once from the layout for the first header position seen. Later headers are bound
     * into this same view without asking for a layout again.
     */
    private RecyclerView mHeader;

    public interface StickyHeaderInterface {
        int getHeaderPositionForItem(int itemPosition);
        int getHeaderLayout(int headerPosition);
        void bindHeaderData(RecyclerView recyclerView, int headerPosition);
        boolean isHeader(int itemPosition);
    }

    public TableHeaderItemDecor(Context context, StickyHeaderInterface listener) {
        mListener = listener;
        mColorSurface = ThemeUtils.getColorSurface(context);
        // Reads android:attr/listDivider from the given context's theme, and the result can be
        // null.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        if (null == mDivider) {
            Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this "
                    + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
    }

    private static final int[] ATTRS = new int[] {
        android.R.attr.listDivider
    };

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // getChildAt(0) is the first laid-out child, which is not necessarily adapter position 0.
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }

        // A child being removed has no adapter position, so no header is drawn for that frame.
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        View header = getHeader(topChildPosition, parent);
        fixLayoutSize(parent, header); // measure and lay out the header to get its bounds
        // The header is drawn only if some child spans the header's right edge.
        View childInContact = getChildInContact(parent, header.getRight());
        if (childInContact == null) {
            return;
        }

        drawHeader(c, header, parent);
    }

    private View getHeader(int itemPosition, RecyclerView parent) {

        int headerPosition = mListener.getHeaderPositionForItem(itemPosition);

        if (null == mHeader) {

            int layout = mListener.getHeaderLayout(headerPosition);

            mHeader = (RecyclerView) LayoutInflater.from(parent.getContext())
                    .inflate(layout, parent, false);

            mHeader.setLayoutManager(new LinearLayoutManager(mHeader.getContext(), LinearLayoutManager.VERTICAL, false));
            // The column decoration is added once, on inflation. Its context is wrapped in
            // R.style.Theme_MyApp so that it reads its divider from that theme.
            mHeader.addItemDecoration(new TableColumnItemDecor(new ContextThemeWrapper(mHeader.getContext(), R.style.Theme_MyApp)));

        }

        // Rebinding on every draw keeps the header contents in step with the current top item.
        mListener.bindHeaderData(mHeader, headerPosition);

        return mHeader;
    }

    private void drawHeader(Canvas c, View header, View parent) {
        c.save();
        // The header is drawn after the parent's start padding. The background rect starts at
        // −paddingStart so it also covers the padding. For example, with paddingStart 24 and
        // header width 300, the fill covers parent x from 0 to 324.
        c.translate(parent.getPaddingStart(), 0);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mColorSurface);
        c.drawRect(-parent.getPaddingStart(), 0, header.getWidth(), header.getHeight(), paint);

        header.draw(c);

        // canScrollHorizontally(-1) is true once the content has moved away from its start, so the
        // divider shows only while columns slide under the header.
        if(parent.canScrollHorizontally(-1)) {
            int verticalMargin = MeasurementUtils.dpToPx(4);
            int bottom = header.getHeight();
            int right = header.getRight();
            // The divider is a vertical strip as wide as its intrinsic width, ending at the
            // header's right edge and running from 4 dp down to the header's bottom.
            int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, verticalMargin, right, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }

    private View getChildInContact(RecyclerView parent, int contactPoint) {
        View childInContact = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The test uses a half-open span [left, right), and the first child in child order
            // that contains the point wins.
            if (child.getRight() > contactPoint) {
                if (child.getLeft() <= contactPoint) {
                    childInContact = child;
                    break;
                }
            }
        }
        return childInContact;
    }

    /**
     * Properly measures and layouts the top sticky header.
     * @param parent ViewGroup: RecyclerView in this case.
     */
    private void fixLayoutSize(ViewGroup parent, View view) {

        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the header take whatever height it wants, while its width is
        // fixed to the parent's.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        // getChildMeasureSpec removes the parent's padding and applies the header's own layout
        // params. A MATCH_PARENT width becomes the parent's width minus its horizontal padding.
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        // The header is never attached to a parent, so it is laid out at the origin, and
        // drawHeader positions it by translating the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
