/*
 * Spacing and divider rules for a DataSeriesAdapter list whose view types are Component ordinals.
 * Every item gets top spacing from keylines, and listed components also get extra bottom spacing.
 * Room for a divider is added below every item except the last and the header, chart pager and
 * divider types. Drawing is left to the base class.
 */
package mv.gov.mma.viya.ui.itemdecor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.ui.adapter.DataSeriesAdapter;

public class DataSeriesItemDecor extends AbsItemDecor {
    private static final String TAG = "DataSeriesItemDecor";

    private final int keyline2;
    private final int keyline5;
    private final int keyline6;

    /**
     * Holds the Component ordinals, compared against view types, that get keyline5 of space below
     * them.
     */
    private  final List<Integer> bottomOffsetComponents;

    public DataSeriesItemDecor(Context context) {
        super(context);

        keyline2 = context.getResources().getDimensionPixelSize(R.dimen.keyline_2);
        keyline5 = context.getResources().getDimensionPixelSize(R.dimen.keyline_5);
        keyline6 = context.getResources().getDimensionPixelSize(R.dimen.keyline_6);

        bottomOffsetComponents = Arrays.asList(
                DataSeriesAdapter.Component.DATA_TABLE.ordinal(),
                DataSeriesAdapter.Component.WATCHLISTS.ordinal(),
                DataSeriesAdapter.Component.NOTES.ordinal(),
                DataSeriesAdapter.Component.QNA.ordinal(),
                DataSeriesAdapter.Component.META.ordinal()
        );


    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        DataSeriesAdapter adapter = (DataSeriesAdapter)parent.getAdapter();
        if (adapter == null) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);

        boolean requiresBottomDivider = requiresBottomDivider(position, parent);
        int adapterComponent = adapter.getItemViewType(position);

        boolean isFirstItem = (position == 0);
        boolean isPreMetaDivider = (adapterComponent == DataSeriesAdapter.Component.DIVIDER.ordinal());

        // The first item gets keyline2 on top, a DIVIDER item gets keyline6, and all others get
        // keyline5.
        outRect.top = isFirstItem ? keyline2 : isPreMetaDivider ? keyline6 : keyline5;
        // For example, a DATA_TABLE item that is not last gets keyline5 plus the divider height,
        // while a last META item gets only keyline5.
        outRect.bottom = (bottomOffsetComponents.contains(adapterComponent) ? keyline5 : 0) +
                (requiresBottomDivider ? mDivider.getIntrinsicHeight() : 0);
    }

    @Override
    public boolean requiresBottomDivider(int position, RecyclerView parent) {
        DataSeriesAdapter adapter = (DataSeriesAdapter)parent.getAdapter();
        // The last item never gets a divider, and no item gets one when no adapter is set.
        if (adapter == null
                || (position == adapter.getItemCount()-1)) {
            return false;
        }

        // define cases where no divider is required (i.e. header and chart) as `overrides`
        int adapterViewType = adapter.getItemViewType(position);
        // View types are compared as ordinals, so they must match the values the adapter returns
        // from getItemViewType.
        boolean overrideState = DataSeriesAdapter.Component.HEADER.ordinal() == adapterViewType
                || DataSeriesAdapter.Component.CHART_VIEW_PAGER.ordinal() == adapterViewType
                || DataSeriesAdapter.Component.DIVIDER.ordinal() == adapterViewType;

        return !overrideState;
    }
}
