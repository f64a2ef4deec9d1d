/*
 * Provides the two navigation actions out of the selection dialog, one to the new watchlist screen
 * and one to the data series screen. Neither action carries arguments; onClick in
 * DataSnipSelectionDialog passes data through the target's SavedStateHandle instead.
 */
package mv.gov.mma.viya.ui.dialog;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import mv.gov.mma.viya.R;

public class DataSnipSelectionDialogDirections {
    private DataSnipSelectionDialogDirections() {
    }

    @NonNull
    public static NavDirections actionDataSnipSelectionDialogToNewWatchlist() {
        return new ActionOnlyNavDirections(R.id.action_data_snip_selection_dialog_to_new_watchlist);
    }

    @NonNull
    public static NavDirections actionDataSnipSelectionDialogToDataSeriesFragment() {
        return new ActionOnlyNavDirections(R.id.action_data_snip_selection_dialog_to_data_series_fragment);
    }
}
