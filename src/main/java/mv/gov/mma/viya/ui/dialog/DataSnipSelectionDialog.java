/*
 * Shows a dialog that lists the data snippets for one item, lets the user check some of them, and
 * hands the matching requests to the screen chosen by the arguments. The snippet list comes from a
 * WatchlistViewModel scoped to this dialog. Each Payload update lands in onChanged, which drives
 * the StateLayout and fills the adapter. Chart data for a displayed snippet is fetched on demand
 * and written into that item in place. Checked items are kept in two SparseArrays keyed by adapter
 * position, which also decide whether the confirm button is enabled. Confirm stores them in the
 * destination's SavedStateHandle and then navigates there.
 */
package mv.gov.mma.viya.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.DialogDataSnipSelectionBinding;
import mv.gov.mma.viya.model.page.VTimeSeries;
import mv.gov.mma.viya.model.resourceobject.AbsDataSnip;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.DataValueSnip;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.requestbuilder.AbsRequest;
import mv.gov.mma.viya.network.requestbuilder.DataChangeSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.DataCompSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.DataValueSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.RequestList;
import mv.gov.mma.viya.ui.adapter.DataSnipDialogAdapter;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;
import mv.gov.mma.viya.ui.itemdecor.DataSnipDialogItemDecor;
import mv.gov.mma.viya.ui.util.ArrayUtils;
import mv.gov.mma.viya.ui.util.ConnectivityReceiver;
import mv.gov.mma.viya.viewmodel.WatchlistViewModel;
import mv.gov.mma.viya.widget.StateLayout;

/**
 * Acts as its own LiveData observer, adapter callback, confirm-button listener and connectivity
 * callback, so every event is handled in this one class.
 */
public class DataSnipSelectionDialog extends DialogFragment implements
        Observer<Payload<?>>,
        DataSnipDialogAdapter.Callback,
        DialogInterface.OnClickListener, ResourceListAdapter.Callback, ConnectivityReceiver.ConnectivityCallback {

    public static final String TAG = "DataSnipSelectionDialog";

    /**
     * Keys under which confirm stores the checked snippets and their requests in the destination's
     * SavedStateHandle.
     */
    public static final String KEY_DATA_SNIP = "KEY_DATA_SNIP";
    public static final String KEY_DATA_SNIP_REQUEST = "KEY_DATA_SNIP_REQUEST";

    /**
     * Values of the return_to argument that onClick uses to pick the destination; -1 means the
     * argument was not set.
     */
    public static final int ARG_RETURN_TO_NEW_WATCHLIST_FRAGMENT = 0;
    public static final int ARG_RETURN_TO_DATA_SERIES_FRAGMENT = 1;

    private WatchlistViewModel viewModel;

    private DialogDataSnipSelectionBinding binding;
    private DataSnipDialogAdapter adapter;


    /**
     * Request built for each checked adapter position, keyed the same way as snips; onItemChecked
     * updates both on each check change.
     */
    private SparseArray<AbsRequest> request = new SparseArray<>();
    private SparseArray<AbsDataSnip> snips = new SparseArray<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated before fetchData runs, because onChanged writes to binding.stateLayout.
        binding = DialogDataSnipSelectionBinding.inflate(getLayoutInflater());

        // This dialog is passed as both arguments, so the adapter's callbacks arrive at the
        // methods below.
        adapter = new DataSnipDialogAdapter(this, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        binding.recyclerView.addItemDecoration(new DataSnipDialogItemDecor(requireContext()));

        WatchlistViewModel.Factory factory = new WatchlistViewModel.Factory(requireActivity().getApplication());
        // ViewModelProvider(this) scopes the view model to this dialog fragment rather than to the
        // activity.
        viewModel = new ViewModelProvider(this, factory).get(WatchlistViewModel.class);
        fetchData();

        // Tied to this dialog's lifecycle, so it stops when the dialog is dismissed.
        new ConnectivityReceiver(this, requireContext(), this);

        // show() builds the AlertDialog, shows it and returns it, which is why onResume and
        // onItemChecked can cast requireDialog() to AlertDialog.
        return new MaterialAlertDialogBuilder(requireContext())
                .setView(binding.getRoot())
                .setTitle(R.string.data_snip_select_dialog_title)
                .setPositiveButton(R.string.data_snip_select_dialog_confirm_btn_label, this)
                .show();
    }

    @Override
    public void onResume() {
        // Confirm is enabled only while something is checked, as onItemChecked sets it.
        super.onResume();
        ((AlertDialog) requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(snips.size() > 0 && request.size() > 0);
    }

    /**
     * Requests all three snippet kinds for the id from the arguments in one RequestList; the id is
     * -1 when the argument is absent. Runs at creation and again from onConnectivityChange.
     */
    public void fetchData() {
        long id = DataSnipSelectionDialogArgs.fromBundle(requireArguments()).getId();
        RequestList data = RequestList.builder(-1L)
                .addAttribute("scroll", "h")
                .addRequest(DataValueSnipRequest.builder(id).build())
                .addRequest(DataChangeSnipRequest.builder(id).build())
                .addRequest(DataCompSnipRequest.builder(id).build())
                .build();

        // Updates are bound to this dialog, so they stop when it is dismissed.
        viewModel.getSnippets(data).observe(this, this);
    }

    /**
     * Handles two kinds of payload through one observer: ResList updates for the snippet list, and
     * VTimeSeries updates for chart data requested by onDisplayDataSnippet. Payloads carrying any
     * other data type are ignored.
     */
    @Override
    public void onChanged(Payload<?> payload) {
        if (payload.data instanceof ResList) {
            switch (payload.status) {
                case LOADING:
                    Log.d(TAG, "LOADING");
                    // loading state
                    binding.stateLayout.setState(StateLayout.STATE_LOADING);
                    break;
                case ERROR:
                    Log.wtf(TAG, "ERROR");
                    // error state
                    binding.stateLayout.setState(StateLayout.STATE_ERROR);
                    break;
                case SUCCESS:
                    Log.i(TAG, "SUCCESS");
                    // content state
                    binding.stateLayout.setState(StateLayout.STATE_CONTENT);
                    List<AbsRes> list = new ArrayList<>();
                    // Only the first list in the ResList is shown, with null entries dropped so
                    // the adapter receives no null items.
                    for (AbsRes res : ((ResList)payload.data).asList(0)) {
                        if (res != null) {
                            list.add(res);
                        }
                    }

                    adapter.submitList(list);
                    break;
                case NO_CONNECTIVITY:
                    Log.e(TAG, "NO_CONNECTIVITY");
                    // no-connection state
                    binding.stateLayout.setState(StateLayout.STATE_OFFLINE);
                    break;
            }
        } else if (payload.data instanceof VTimeSeries) {
            switch (payload.status) {
                case LOADING:
                    Log.d(TAG, "VTimeSeries: LOADING");
                    break;
                case ERROR:
                    Log.wtf(TAG, "VTimeSeries: ERROR");
                    break;
                case SUCCESS:
                    Log.i(TAG, "VTimeSeries: SUCCESS");
                    VTimeSeries vTimeSeries = (VTimeSeries) payload.data;
                    // setPayload finds the snippet with the series id in the current list and
                    // returns its position path: one index for a top-level item, two for an item
                    // inside a nested list. For example, {2} refreshes row 2, while {1, 3}
                    // refreshes item 3 in the nested list shown at row 1.
                    int[] indices = ResList.setPayload(vTimeSeries.getId(), adapter.getCurrentList(), new Pair<>(null, vTimeSeries.getTsData()));
                    if (indices.length == 1) {
                        // mutated item belongs to main (top) list
                        adapter.notifyItemChanged(indices[0]);
                    } else {
                        // must be a nested list
                        if (binding.recyclerView.getLayoutManager() != null) {
                            // The nested item is refreshed only if the row's view is laid out;
                            // when findViewByPosition returns null, nothing is updated here.
                            View v = binding.recyclerView.getLayoutManager().findViewByPosition(indices[0]);
                            if (v != null) {
                                ((ResourceListAdapter.NestedListResourceViewHolder) binding.recyclerView.getChildViewHolder(v)).notifyItemChanged(indices[1]);
                            }
                        }
                    }
                    break;
                case NO_CONNECTIVITY:
                    Log.e(TAG, "VTimeSeries: NO_CONNECTIVITY");
                    break;
            }
        }
    }

    @Override
    public void onActionClick(View view, AbsRes action, int parentPosition) {

    }

    /**
     * Keeps snips and request in step with the check state of each adapter position. Unchecking
     * drops both entries, which does nothing for a position never checked. Checking casts the item
     * to AbsDataSnip, stores it, and builds a request of the snippet's own kind. List, text,
     * banner and image types throw after the snip is stored. For example, checking positions 0 and
     * 2 leaves two entries in each array and enables confirm; unchecking both empties them and
     * disables it again.
     */
    @Override
    public void onItemChecked(View view, int position, boolean checked) {
        if (!checked) {
            snips.remove(position);
            request.remove(position);
        } else {
            AbsDataSnip snip = (AbsDataSnip) adapter.getCurrentList().get(position);
            snips.put(position, snip);

            switch (snip.getType()) {
                case DATA_VALUE_SNIP:
                    request.put(position, DataValueSnipRequest.builder(snip.getId()).build());
                    break;
                case DATA_CHANGE_SNIP:
                    request.put(position, DataChangeSnipRequest.builder(snip.getId()).build());
                    break;
                case DATA_COMP_SNIP:
                    request.put(position, DataCompSnipRequest.builder(snip.getId()).build());
                    break;
                case LIST:
                case TEXT:
                case BANNER:
                case IMAGE:
                    throw new IllegalStateException("Unexpected value: " + snip.getType());
            }
        }

        ((AlertDialog) requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(snips.size() > 0 && request.size() > 0);
    }

    /**
     * Only the positive button acts. The return_to argument picks the destination: -1 means it was
     * not passed and throws, while any other unknown value leaves the method without navigating.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            int returnTo = DataSnipSelectionDialogArgs.fromBundle(requireArguments()).getReturnTo();
            if (returnTo == -1) {
                throw new IllegalArgumentException("No return-to argument set!");
            }

            if (returnTo == ARG_RETURN_TO_NEW_WATCHLIST_FRAGMENT) {
                NavDirections actionNewWatchlist = DataSnipSelectionDialogDirections.actionDataSnipSelectionDialogToNewWatchlist();
                NavController controller = NavHostFragment.findNavController(this);
                // Values are set on the destination's back stack entry before navigate, so that
                // screen can read them from its SavedStateHandle under these keys.
                // getBackStackEntry throws if that destination is not on the back stack.
                controller.getBackStackEntry(R.id.new_watchlist).getSavedStateHandle().set(KEY_DATA_SNIP_REQUEST, ArrayUtils.asList(request));
                controller.getBackStackEntry(R.id.new_watchlist).getSavedStateHandle().set(KEY_DATA_SNIP, ArrayUtils.asList(snips));
                controller.navigate(actionNewWatchlist);
            } else if (returnTo == ARG_RETURN_TO_DATA_SERIES_FRAGMENT) {
                NavDirections actionDataSeriesFragment = DataSnipSelectionDialogDirections.actionDataSnipSelectionDialogToDataSeriesFragment();
                NavController controller = NavHostFragment.findNavController(this);
                // The data series screen receives only the request list, not the snippets.
                controller.getBackStackEntry(R.id.data_series_fragment).getSavedStateHandle().set(KEY_DATA_SNIP_REQUEST, ArrayUtils.asList(request));
                controller.navigate(actionDataSeriesFragment);
            }
        }
    }

    /**
     * Loads a time series only for a value snippet that shows a chart and has no payload yet, so a
     * snippet that already has one is not fetched again. The result arrives in the VTimeSeries
     * branch of onChanged.
     */
    @Override
    public void onDisplayDataSnippet(AbsDataSnip dataSnip) {
        if (dataSnip instanceof DataValueSnip
                && dataSnip.isShowChart()
                && !dataSnip.hasPayload()) {

            // Observed with this dialog's own lifecycle, like the snippet list.
            viewModel.getTimeSeries(dataSnip.getId(), dataSnip.getDate()).observe(this, this);
        }
    }

    /**
     * Wi-Fi and mobile count as connected; any other status is ignored.
     */
    @Override
    public void onConnectivityChange(int status) {
        // refetch once connected again after a no-connection state
        if (status == ConnectivityReceiver.TYPE_WIFI || status == ConnectivityReceiver.TYPE_MOBILE) {
            // Refetches only from the no-connection state set in onChanged.
            if (binding.stateLayout.getState() == StateLayout.STATE_OFFLINE) {
                fetchData();
            }
        }
    }
}
