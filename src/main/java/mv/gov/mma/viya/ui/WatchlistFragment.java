/*
 * Lists the user's watchlists and lets them add, edit or delete lists through
 * WatchlistWizardActivity. The saved RequestList arrives from PreferenceRepository's live data and
 * is handled in onSecondaryDataLoaded. fetchWatchlist then asks the view model for snippets using
 * the stored Firebase token, and the returned ResList is flattened into the adapter with a
 * trailing "new list" placeholder. Time series requested for chart snippets return as VTimeSeries
 * and update only the row or nested row they belong to. The requestLists field is shared: the
 * wizard result, the delete action and the edit action all read or change it, and changes are
 * written back through setWatchlistPreference.
 */
package mv.gov.mma.viya.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Objects;

import mv.gov.mma.viya.App;
import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentRecyclerViewBinding;
import mv.gov.mma.viya.model.page.VTimeSeries;
import mv.gov.mma.viya.model.resourceobject.AbsDataSnip;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.DataValueSnip;
import mv.gov.mma.viya.model.resourceobject.PlaceholderRes;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.requestbuilder.RequestList;
import mv.gov.mma.viya.repository.PreferenceRepository;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;
import mv.gov.mma.viya.ui.adapter.WatchlistAdapter;
import mv.gov.mma.viya.ui.itemdecor.WatchlistItemDecor;
import mv.gov.mma.viya.viewmodel.WatchlistViewModel;
import mv.gov.mma.viya.widget.StateLayout;

public class WatchlistFragment extends StateLayoutFragment<ResList> implements ResourceListAdapter.Callback {
    private static final String TAG = "WatchlistFragment";
    /**
     * Used as the id of the root RequestList created when none exists yet and as the id of the
     * trailing placeholder row.
     */
    private static final int NO_ID = -1;
    /**
     * Intent extra key that UpdateFeedsFragment checks to decide whether to open on the watchlist
     * page.
     */
    public static final String KEY_UPDATED_SERIES_IDS = "KEY_UPDATED_SERIES_IDS";
    /**
     * Marks the trailing add button's action, so onActionClick can tell it apart from a list's own
     * edit action, which opens a popup menu instead.
     */
    public static final String ACTION_NAME_NEW_LIST = "ACTION_NAME_NEW_LIST";
    private WatchlistViewModel viewModel;
    private FragmentRecyclerViewBinding binding;
    private PreferenceRepository preferenceRepository;
    private WatchlistAdapter listAdapter;
    /**
     * Null until fetchWatchlist stores the loaded lists or a wizard result creates a new root.
     */
    private RequestList requestLists;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. A result without extras, such as the wizard being left with back,
     * changes nothing. Otherwise the returned list is added to the root, saved and shown.
     */
    ActivityResultLauncher<Intent> getRequestList = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getData() != null && result.getData().getExtras() != null) {
            RequestList requestList = result.getData().getParcelableExtra("KEY_REQUEST_LIST");
            // if null start with new watchlist
            if (requestLists == null) {
                requestLists = RequestList.builder(NO_ID).build();
            }
            requestLists.addList(requestList);
            // save requestList
            preferenceRepository.setWatchlistPreference(requestLists);
            binding.stateLayout.setState(StateLayout.STATE_CONTENT);
        }
    });
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory needs the Application, and scoping the provider to this fragment keeps the
        // same view model across configuration changes.
        WatchlistViewModel.Factory factory = new WatchlistViewModel.Factory(requireActivity().getApplication());
        viewModel = new ViewModelProvider(this, factory).get(WatchlistViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false);
        // showEmptyState relies on the empty state being bound to this empty-watchlist layout.
        binding.stateLayout.setViewForState(StateLayout.STATE_EMPTY, R.layout.state_empty_watchlist);
        setStateLayout(binding.stateLayout);
        listAdapter = new WatchlistAdapter(this, R.layout.list_resource_create_watchlist_action,true);
        binding.recyclerView.setAdapter(listAdapter);
        binding.recyclerView.addItemDecoration(new WatchlistItemDecor(requireContext()));
        preferenceRepository = ((App)requireActivity().getApplication()).getPreferenceRepository();
        // Bound to the view lifecycle so the observation ends with the view. The fragment itself
        // is the observer, and a RequestList value is handled in onSecondaryDataLoaded, which
        // starts fetchWatchlist.
        preferenceRepository.getWatchListPreferenceLiveData().observe(getViewLifecycleOwner(),this);
        return binding.getRoot();
    }

    /**
     * Re-binds the button listener each time the empty state is shown, so the button always
     * launches the wizard.
     */
    private void showEmptyState(){
        binding.stateLayout.setState(StateLayout.STATE_EMPTY);
        View view = binding.stateLayout.getView(StateLayout.STATE_EMPTY);
        // requireNonNull fails fast if the empty state has no view attached.
        ImageButton watchlistBtn = Objects.requireNonNull(view).findViewById(R.id.button);
        watchlistBtn.setOnClickListener(v->{
            Intent intent = new Intent(requireContext(), WatchlistWizardActivity.class);
            // The first list gets id 0, while the add button below derives later ids as the
            // highest current id plus one.
            intent.putExtra("KEY_REQUEST_LIST_ID", 0L);
            getRequestList.launch(intent);
        });
    }

    @Override
    public Class<ResList> getPrimaryDataClass() {
        return ResList.class;
    }

    @Override
    public void onPrimaryDataLoaded(ResList page) {
        super.onPrimaryDataLoaded(page);
        // An empty result shows the empty state without the placeholder row, so the only way to
        // add a list is that state's button.
        if (page.isEmpty()) {
            showEmptyState();
            return;
        }
        List<AbsRes> list = page.asList(2);
        // Append an 'add new list' button to the end of the list
        list.add(new PlaceholderRes(NO_ID, AbsRes.Type.IMAGE, new Action(Action.Type.EDIT, ACTION_NAME_NEW_LIST),
            null));
        listAdapter.submitList(list);
    }

    @Override
    public void onSecondaryDataLoaded(Object data) {
        super.onSecondaryDataLoaded(data);
        if (data instanceof RequestList)
            fetchWatchlist((RequestList) data);
        else if (data instanceof VTimeSeries) {
            VTimeSeries timeSeries = (VTimeSeries) data;
            // Update flattened list and get resource payload position(s)
            int[] positions = ResList.setPayload(timeSeries.getId(),
                    listAdapter.getCurrentList(), new Pair<>(null, timeSeries.getTsData()));

            if (positions.length == 1) // Resource item.
                listAdapter.notifyItemChanged(positions[0]);
            else if (binding.recyclerView.getLayoutManager() != null) { // DataValue item.
                // Returns null when the parent row is not laid out on screen, and in that case no
                // nested refresh happens here.
                View resourceItemView = binding.recyclerView.getLayoutManager().findViewByPosition(positions[0]);
                if (resourceItemView != null) {
                    // The cast assumes the row at positions[0] is bound with the adapter's
                    // nested-list view holder.
                    ResourceListAdapter.NestedListResourceViewHolder holder =
                            (ResourceListAdapter.NestedListResourceViewHolder)
                                    binding.recyclerView.getChildViewHolder(resourceItemView);
                    holder.notifyItemChanged(positions[1]);
                }
            }
        }
    }

    @Override
    public void onSecondaryDataStatusChanged(Class dataClass, Payload.Status status, String message,
                                             int errorCode) {
        super.onSecondaryDataStatusChanged(dataClass, status, message, errorCode);
        // Any status other than SUCCESS for the saved RequestList leaves the user on the empty
        // state with its create button.
        if (dataClass == RequestList.class && !Payload.Status.SUCCESS.equals(status)) {
            showEmptyState();
        }
    }
    private void fetchWatchlist(RequestList list){
        requestLists = list;
        // The token is read from the application's PreferenceRepository and passed with the lists
        // to the snippet request.
        String token = ((App)requireContext().getApplicationContext()).getPreferenceRepository()
                .getFirebaseToken();
        viewModel.getSnippets(requestLists, token).observe(getViewLifecycleOwner(), this);
    }

    @Override
    public void onConnectivityChange(boolean isConnected) {
        // Losing the connection is ignored. Only a regained connection can trigger a reload.
        if (!isConnected)
            return;

        // Reloads only when the layout is in the offline state as the connection returns.
        if (binding.stateLayout.getState() == StateLayout.STATE_OFFLINE)
            fetchWatchlist(preferenceRepository.getWatchListPreference());
    }

    @Override
    public void onActionClick(View view, AbsRes res, int position) {
        Action action = res.getAction();
        if (action == null) return;

        switch (action.getType()) {
            case OPEN:
                // The series id comes as a String. Long.parseLong below throws
                // NumberFormatException for non-numeric text, while empty or null text is caught
                // first and shows a snackbar.
                String id = (String) action.getArgs().get("id");
                if (TextUtils.isEmpty(id))
                    Snackbar.make(binding.getRoot(), R.string.invalid_series_id, Snackbar.LENGTH_SHORT).show();
                else {
                    UpdateFeedsFragmentDirections.ActionMenuUpdatesToDataSeriesActivity directions =
                            UpdateFeedsFragmentDirections.actionMenuUpdatesToDataSeriesActivity();
                    // {id, sctr}
                    directions.setId(Long.parseLong(id));
                    // The sector is set only when the sctr attribute is present, so otherwise the
                    // destination receives the -1 default from getArguments.
                    if (!TextUtils.isEmpty(res.getAttribute("sctr")))
                        directions.setSector(Integer.parseInt(res.getAttribute("sctr")));
                    NavHostFragment.findNavController(this).navigate(directions);
                }
                break;
            case EDIT:
                // Handle "+" button click
                if (ACTION_NAME_NEW_LIST.equals(action.getName())) {
                    Intent intent = new Intent(requireContext(), WatchlistWizardActivity.class);
                    // The new id is one above the largest id among all current rows. For example,
                    // rows with ids 1 and 2 plus the placeholder's -1 give 3. Starting from 0
                    // means the result is at least 1.
                    long newId = 0;
                    for(AbsRes absRes : listAdapter.getCurrentList())
                        newId = Math.max(newId, absRes.getId());

                    intent.putExtra("KEY_REQUEST_LIST_ID", newId + 1);
                    getRequestList.launch(intent);
                }
                else {
                    PopupMenu menu = new PopupMenu(requireContext(), view, Gravity.END);
                    menu.getMenuInflater().inflate(R.menu.watchlist_edit_menu, menu.getMenu());
                    menu.setOnMenuItemClickListener(item -> {
                        List<AbsRes> resList = listAdapter.getCurrentList();
                        // position is captured when the popup opens, but the list is read again
                        // when a menu item is clicked.
                        long listId = resList.get(position).getId();
                        switch (item.getItemId()) {
                            case R.id.watchlist_edit:
                                Intent intent = new Intent(requireContext(), WatchlistWizardActivity.class);
                                //KEY_REQUEST_LIST_ID ResList id
                                intent.putExtra("KEY_REQUEST_LIST_ID", listId);
                                //KEY_DATA_SNIPS ResList
                                intent.putExtra("KEY_DATA_SNIPS", resList.get(position));
                                //KEY_REQUEST_LIST RequestList
                                intent.putExtra("KEY_REQUEST_LIST", (Parcelable) requestLists.getList(listId));
                                getRequestList.launch(intent);
                                return true;
                            case R.id.watchlist_delete:
                                requestLists.removeList(listId);
                                // If the last list is removed, the adapter is cleared before the
                                // now-empty RequestList is saved.
                                if (requestLists.isEmpty()) {
                                    // show empty state
                                    listAdapter.submitList(null);
                                }
                                //update preference
                                preferenceRepository.setWatchlistPreference(requestLists);
                                return true;
                        }
                        return false;
                    });
                    menu.show();
                }
                break;
        }
    }

    @Override
    public void onDisplayDataSnippet(AbsDataSnip snip) {
        // Only data-value snippets that are flagged to show a chart and have no payload yet
        // trigger a fetch. The fragment's own lifecycle is the owner here, and the resulting
        // VTimeSeries is handled in onSecondaryDataLoaded.
        if (snip instanceof DataValueSnip
                // Report is not automatically shown so wait for user to request it
                && snip.isShowChart()
                // Check if data payload hasn't already been fetched (or is fetching)
                && !snip.hasPayload())
            // Load and display data payload
            viewModel.getTimeSeries(snip.getId(), snip.getDate()).observe(this, this);
    }
}
