/*
 * Shows one data series as a list screen and lets the user manage its watchlists, export and share
 * it as a file, and open its notes. The series id and sector come from the hosting activity's
 * intent extras, and the view model's LiveData drives onChanged, which switches the StateLayout
 * among loading, content, error and offline states and, on success, fills the toolbar and adapter.
 * The adapter calls back into this fragment for watchlist toggling, watchlist creation, download
 * and notes. Watchlist edits go through the nested observer's static helpers, which rewrite the
 * watchlist preference and share removedWatchlistCache with this fragment. Connectivity changes
 * and EventBus point selections feed back into the same view model and adapter.
 */
package mv.gov.mma.viya.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.transition.MaterialFade;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import mv.gov.mma.viya.App;
import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentDataSeriesBinding;
import mv.gov.mma.viya.model.page.DataSeries;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.requestbuilder.AbsRequest;
import mv.gov.mma.viya.network.requestbuilder.RequestList;
import mv.gov.mma.viya.repository.PreferenceRepository;
import mv.gov.mma.viya.ui.adapter.DataSeriesAdapter;
import mv.gov.mma.viya.ui.callback.ToolbarCallback;
import mv.gov.mma.viya.ui.event.DataSeriesPointSelection;
import mv.gov.mma.viya.ui.itemdecor.DataSeriesItemDecor;
import mv.gov.mma.viya.ui.util.ConnectivityReceiver;
import mv.gov.mma.viya.ui.util.StringUtils;
import mv.gov.mma.viya.ui.util.ToolbarScrollListener;
import mv.gov.mma.viya.ui.util.concurrent.DataSeriesToFileTask;
import mv.gov.mma.viya.ui.util.concurrent.TaskRunner;
import mv.gov.mma.viya.viewmodel.DataSeriesViewModel;
import mv.gov.mma.viya.widget.StateLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DataSeriesFragment extends Fragment implements Observer<Payload<DataSeries>>, DataSeriesAdapter.DataSeriesCallback,
        DataSeriesToFileTask.DownloadSeriesTaskCallback, ConnectivityReceiver.ConnectivityCallback {

    /**
     * Tag used for the Log calls in onChanged.
     */
    public static final String TAG = "DataSeriesFragment";

    private FragmentDataSeriesBinding binding;

    private DataSeriesViewModel viewModel;

    private DataSeriesAdapter dataSeriesAdapter;

    /**
     * Set in onAttach only when the host activity implements ToolbarCallback, so every use checks
     * it for null.
     */
    private ToolbarCallback toolbarCallback;

    /**
     * Stays null when toolbarCallback is null, because it needs the callback to build.
     */
    private ToolbarScrollListener toolbarScrollListener;

    /**
     * Copies of watchlists that became empty and were removed from the preference, keyed by
     * watchlist id, so an undo or a later add can restore them; shared with the nested observer
     * and kept only in memory for this fragment instance.
     */
    private final HashMap<Long, RequestList> removedWatchlistCache = new HashMap<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // onAttach runs before onCreate, so the callback is already known when onCreate builds the
        // scroll listener.
        if (context instanceof ToolbarCallback) {
            toolbarCallback = (ToolbarCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (toolbarCallback != null) {
            toolbarScrollListener = new ToolbarScrollListener(this.toolbarCallback, this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentDataSeriesBinding.inflate(inflater, container, false);

        MaterialFade materialFade = new MaterialFade();
        materialFade.setSecondaryAnimatorProvider(null);
        binding.stateLayout.setTransition(materialFade);

        // The offline and error views get extra bottom padding of keyline_6 on top of their own
        // padding; other states are left unchanged.
        View noConnectivityState = binding.stateLayout.getView(StateLayout.STATE_OFFLINE);
        if (noConnectivityState != null) {
            noConnectivityState.setPadding(noConnectivityState.getPaddingLeft(), noConnectivityState.getPaddingTop(), noConnectivityState.getPaddingRight(),
                    noConnectivityState.getPaddingBottom() + getResources().getDimensionPixelSize(R.dimen.keyline_6));
        }

        View errorState = binding.stateLayout.getView(StateLayout.STATE_ERROR);
        if (errorState != null) {
            errorState.setPadding(errorState.getPaddingLeft(), errorState.getPaddingTop(), errorState.getPaddingRight(),
                    errorState.getPaddingBottom() + getResources().getDimensionPixelSize(R.dimen.keyline_6));
        }

        final Bundle args = requireActivity().getIntent().getExtras();
        // Fails fast if the activity was started without extras, since the series id and sector
        // are required.
        Objects.requireNonNull(args);
        long seriesId = DataSeriesActivityArgs.fromBundle(args).getId();
        final DataSeriesViewModel.Factory factory = new DataSeriesViewModel.Factory(
                requireActivity().getApplication(), seriesId);
        // The factory passes the series id into the view model, which is scoped to this fragment
        // and so survives configuration changes.
        viewModel = new ViewModelProvider(this, factory).get(DataSeriesViewModel.class);
        // Observing with the view lifecycle owner stops updates when the view is destroyed, so
        // binding is never touched after that.
        viewModel.getDataSeries().observe(getViewLifecycleOwner(), this);

        final Bundle extras = requireActivity().getIntent().getExtras();
        Objects.requireNonNull(extras);
        int sector = DataSeriesActivityArgs.fromBundle(extras).getSector();

        dataSeriesAdapter = new DataSeriesAdapter(requireContext(), sector, getActivity(), this);

        binding.recyclerView.setAdapter(dataSeriesAdapter);

        final DataSeriesItemDecor itemDecor = new DataSeriesItemDecor(requireContext());
        binding.recyclerView.addItemDecoration(itemDecor);

        binding.recyclerView.addOnScrollListener(toolbarScrollListener);

        // The receiver is bound to the view lifecycle and reports through onConnectivityChange; no
        // reference to it is kept here.
        new ConnectivityReceiver(getViewLifecycleOwner(), requireContext(), this);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering only while resumed means onDataPointSelected is delivered only when the
        // screen is in the foreground; onPause undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onChanged(@NonNull Payload<DataSeries> payload) {
        // Only SUCCESS binds data; the other states clear the toolbar title, LOADING passing false
        // as the last argument while ERROR and NO_CONNECTIVITY pass true.
        switch (payload.status) {
            case LOADING:
                Log.d(TAG, "LOADING");

                binding.stateLayout.setState(StateLayout.STATE_LOADING);

                if (toolbarCallback != null)
                    toolbarCallback.setToolbarTitle(null, null, false);

                break;

            case SUCCESS:
                Log.i(TAG, "SUCCESS");

                binding.stateLayout.setState(StateLayout.STATE_CONTENT);

                bindData(payload.data);

                break;

            case ERROR:
                Log.wtf(TAG, "ERROR");

                binding.stateLayout.setState(StateLayout.STATE_ERROR);

                if (toolbarCallback != null)
                    toolbarCallback.setToolbarTitle(null, null, true);

                break;

            case NO_CONNECTIVITY:
                Log.e(TAG, "NO_CONNECTIVITY");

                binding.stateLayout.setState(StateLayout.STATE_OFFLINE);

                if (toolbarCallback != null)
                    toolbarCallback.setToolbarTitle(null, null, true);

                break;
        }
    }

    /**
     * Builds the toolbar subtitle from the sector name and the series path, then hands the series
     * to the adapter, which renders it.
     */
    private void bindData(@NonNull final DataSeries dataSeries) {

        if (toolbarCallback != null) {

            String colon = getString(R.string.path_separator);
            String sector = dataSeries.getSector().toString();

            // Keeps the first character and lower-cases the rest, so a sector name such as ABC
            // becomes Abc.
            sector = sector.substring(0, 1) + sector.substring(1).toLowerCase();

            String path = TextUtils.join(colon, dataSeries.getPath());
            String title = StringUtils.titleCase(dataSeries.getName());

            // The path string resource combines sector, separator and the joined path into one
            // subtitle.
            path = getString(R.string.data_series_path, sector, colon, path);

            toolbarCallback.setToolbarTitle(title, path, true);
        }

        dataSeriesAdapter.setDataSeries(dataSeries);
    }

    /**
     * Removing deletes the series from the watchlist right away and offers undo, while adding
     * opens a selection dialog whose result is applied later by a lifecycle observer.
     */
    @Override
    public void onToggleWatchlist(boolean addToWatchlist, String watchListTitle, long listId, String dataSeriesName, long dataSeriesId) {

        PreferenceRepository pref = ((App) requireContext().getApplicationContext()).getPreferenceRepository();

        final Snackbar errorMsg = Snackbar.make(binding.getRoot(), R.string.add_to_watchlist_error,
                Snackbar.LENGTH_SHORT);

        if (!addToWatchlist) {

            // Returns the removed entries keyed by their former positions, or null when a lookup
            // failed and the error snackbar was shown; the undo action replays exactly these
            // entries.
            SparseArray<AbsRequest> removedRequest = DataSnipSelectionDialogEventObserver.removeFromWatchlist(pref, listId, dataSeriesId, removedWatchlistCache, errorMsg);

            final Snackbar snackbar = Snackbar.make(binding.getRoot(),
                    getString(R.string.remove_from_watchlist_text, StringUtils.sentenceCase(dataSeriesName), watchListTitle),
                    Snackbar.LENGTH_LONG)
                    .setAction(R.string.undo_label, v -> {
                        // Undo re-inserts each entry at its old index, which restores the original
                        // order because SparseArray iterates keys in ascending order.
                        DataSnipSelectionDialogEventObserver.addToWatchlist(pref, listId, removedRequest, removedWatchlistCache, errorMsg);
                        dataSeriesAdapter.notifyItemChanged(DataSeriesAdapter.Component.WATCHLISTS);
                    });

            // The watchlists row is refreshed right away so the removal shows before the snackbar
            // appears.
            dataSeriesAdapter.notifyItemChanged(DataSeriesAdapter.Component.WATCHLISTS);
            snackbar.show();

        } else {

            NavController controller = NavHostFragment.findNavController(this);
            final DataSeriesFragmentDirections.ActionDataSeriesFragmentToDataSnipSelectionDialog args
                    = DataSeriesFragmentDirections.actionDataSeriesFragmentToDataSnipSelectionDialog();
            args.setId(dataSeriesId);
            // Navigating first matters: the dialog then sits above this entry, so the observer
            // added below gets its next ON_RESUME when the dialog closes rather than at once.
            controller.navigate(args);

            NavBackStackEntry stackEntry = controller.getBackStackEntry(R.id.data_series_fragment);
            DataSnipSelectionDialogEventObserver eventObserver = new DataSnipSelectionDialogEventObserver(pref, dataSeriesAdapter,
                    stackEntry, listId, removedWatchlistCache, errorMsg);
            // The observer reads the dialog's result from this entry's SavedStateHandle and
            // detaches itself after the first resume.
            stackEntry.getLifecycle().addObserver(eventObserver);
        }
    }

    @Override
    public void onCreateWatchlist(long requestId) {

        PreferenceRepository pref = ((App) requireContext().getApplicationContext()).getPreferenceRepository();

        RequestList watchListPreference = pref.getWatchListPreference();
        // The wizard gets the next free list id, or 0 when no watchlist preference exists yet.
        long max = watchListPreference == null ? 0 : watchListPreference.getNewListId();

        Intent intent = new Intent(requireContext(), WatchlistWizardActivity.class);
        intent.putExtra("KEY_REQUEST_LIST_ID", max);
        intent.putExtra("KEY_DATA_SERIES_ID", requestId);

        // The wizard's result is handled by newWatchlistResult.
        newWatchlistResult.launch(intent);
    }

    /**
     * Static so it holds no reference to the fragment; everything it needs is passed in, and its
     * static helpers are also called directly from onToggleWatchlist.
     */
    private static class DataSnipSelectionDialogEventObserver implements LifecycleEventObserver {

        /**
         * Source-only annotation that limits updateWatchList's action argument to the two
         * constants below.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({WATCHLIST_ACTION_ADD_DATA_SNIP, WATCHLIST_ACTION_REMOVE_SERIES})
        public @interface WatchlistAction {
        }

        private static final int WATCHLIST_ACTION_ADD_DATA_SNIP = 0;

        private static final int WATCHLIST_ACTION_REMOVE_SERIES = 1;

        private final PreferenceRepository pref;

        private final DataSeriesAdapter dataSeriesAdapter;

        private final NavBackStackEntry navBackStackEntry;

        private final long watchlistId;

        private final HashMap<Long, RequestList> removedWatchlistCache;

        private final Snackbar errorSnackbar;

        public DataSnipSelectionDialogEventObserver(PreferenceRepository pref,
                                                    DataSeriesAdapter dataSeriesAdapter,
                                                    NavBackStackEntry navBackStackEntry,
                                                    long watchlistId,
                                                    HashMap<Long, RequestList> removedWatchlistCache,
                                                    Snackbar errorSnackbar) {
            this.pref = pref;
            this.dataSeriesAdapter = dataSeriesAdapter;
            this.navBackStackEntry = navBackStackEntry;
            this.watchlistId = watchlistId;
            this.removedWatchlistCache = removedWatchlistCache;
            this.errorSnackbar = errorSnackbar;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

            // Runs on the first resume after the dialog closes, whether or not the dialog returned
            // any requests.
            if (event.equals(Lifecycle.Event.ON_RESUME)) {

                if (navBackStackEntry.getSavedStateHandle().contains("KEY_DATA_SNIP_REQUEST") ) {

                    List<AbsRequest> list = navBackStackEntry.getSavedStateHandle().get("KEY_DATA_SNIP_REQUEST");

                    if (list == null)
                        return;

                    SparseArray<AbsRequest> dataSnipRequests = new SparseArray<>();

                    // Negative keys mean the requests are appended to the end of the watchlist,
                    // in their order: the first gets the lowest key
                    for (int i=0; i < list.size(); i++) {
                        // For three requests the keys are -3, -2 and -1, so ascending key order
                        // matches the list order.
                        dataSnipRequests.put(i - list.size(), list.get(i));
                    }

                    addToWatchlist(pref, watchlistId, dataSnipRequests, removedWatchlistCache, errorSnackbar);

                    // The key is removed so the same requests are not applied a second time.
                    navBackStackEntry.getSavedStateHandle().remove("KEY_DATA_SNIP_REQUEST");
                }

                dataSeriesAdapter.notifyItemChanged(DataSeriesAdapter.Component.WATCHLISTS);

                // Detaching here makes this observer handle a single dialog result.
                navBackStackEntry.getLifecycle().removeObserver(this);
            }
        }

        /**
         * Keys of removedRequest are either negative, meaning append, or positions where the entry
         * is inserted.
         */
        private static void addToWatchlist(PreferenceRepository pref, long watchlistId, SparseArray<AbsRequest> removedRequest,
                                           HashMap<Long, RequestList> removedWatchlistCache, Snackbar errorSnackbar) {
            updateWatchList(pref, WATCHLIST_ACTION_ADD_DATA_SNIP, watchlistId, -1, removedRequest, removedWatchlistCache, errorSnackbar);
        }

        private static SparseArray<AbsRequest> removeFromWatchlist(PreferenceRepository pref, long watchlistId, long requestId,
                                                                   HashMap<Long, RequestList> removedWatchlistCache, Snackbar errorSnackbar) {
            return updateWatchList(pref, WATCHLIST_ACTION_REMOVE_SERIES, watchlistId, requestId, null, removedWatchlistCache, errorSnackbar);
        }

        /**
         * Edits one watchlist inside the stored watchlist preference and writes the whole
         * preference back. Any missing piece shows the error snackbar and returns null without
         * saving. Returns the removed entries for a removal, and null for an add.
         */
        private static SparseArray<AbsRequest> updateWatchList(PreferenceRepository pref,
                                                               @WatchlistAction int action, long watchlistId, long requestId,
                                                               SparseArray<AbsRequest> addSnips,
                                                               HashMap<Long, RequestList> removedWatchlistCache, Snackbar errorSnackbar) {

            RequestList list = pref.getWatchListPreference();
            if (isNull(list, errorSnackbar))
                return null;

            RequestList watchlist = list.getList(watchlistId);
            // Falls back to the cached empty copy, so a watchlist deleted because its last series
            // was removed can be filled again by undo.
            if (watchlist == null) {
                watchlist = removedWatchlistCache.get(watchlistId);
            }

            if (isNull(watchlist, errorSnackbar))
                return null;

            List<AbsRequest> listData = watchlist.getData();
            if (isNull(listData, errorSnackbar))
                return null;

            SparseArray<AbsRequest> removedIndices = null;

            if (action == WATCHLIST_ACTION_ADD_DATA_SNIP) {

                for (int i = 0; i < addSnips.size(); i++) {
                    int key = addSnips.keyAt(i);
                    if (key < 0) {
                        listData.add(addSnips.get(key));
                    } else {
                        // A non-negative key must be a valid position in the current list.
                        // Example: removing B and D from A,B,C,D,E stores keys 1 and 3; inserting
                        // at 1 gives A,B,C,E and then at 3 gives A,B,C,D,E.
                        listData.add(key, addSnips.get(key));
                    }
                }

            } else if (action == WATCHLIST_ACTION_REMOVE_SERIES) {

                removedIndices = new SparseArray<>();

                // Walking backward keeps the indices of items not yet visited unchanged while
                // matches are removed, and every matching entry is removed, not just the first.
                for (int i = listData.size() - 1; i >= 0; --i) {
                    if (listData.get(i).getId() == requestId) {
                        AbsRequest removed = listData.remove(i);
                        removedIndices.put(i, removed);
                    }
                }

            } else {
                throw new IllegalArgumentException("Unexpected action to perform on the watchlist: " + action);
            }

            // A watchlist left with no entries is removed from the preference instead of being
            // stored empty.
            if (listData.size() == 0) {

                // Keep an empty copy of the watchlist so that it can be restored later
                RequestList cache = RequestList.builder(watchlistId)
                        .addAction(Action.Type.EDIT)
                        .addAttribute("title", watchlist.getAttribute("title"))
                        .addAttribute("text", watchlist.getAttribute("text"))
                        .addAttribute("INTERAL__notify", watchlist.getAttribute("INTERAL__notify"))
                        .addAllRequests(new ArrayList<>())
                        .build();

                removedWatchlistCache.put(watchlistId, cache);

                list.removeList(watchlistId);

            } else {

                // A new list with the same id, attributes and the edited entries is built and
                // passed to addList.
                RequestList edit = RequestList.builder(watchlistId)
                        .addAction(Action.Type.EDIT)
                        .addAttribute("title", watchlist.getAttribute("title"))
                        .addAttribute("text", watchlist.getAttribute("text"))
                        .addAttribute("INTERAL__notify", watchlist.getAttribute("INTERAL__notify"))
                        .addAllRequests(listData)
                        .build();

                list.addList(edit);
            }

            pref.setWatchlistPreference(list);

            return removedIndices;
        }

        /**
         * Shows the shared error snackbar when the value is missing, so callers can simply return.
         */
        private static boolean isNull(Object object, Snackbar errorMsg) {
            if (object == null) {
                errorMsg.show();
                return true;
            }

            return false;
        }
    }

    @Override
    public void onDownloadSeries(DataSeries dataSeries) {

        TaskRunner taskRunner = new TaskRunner();
        // The CSV file goes in the app's external downloads folder and takes its name from the
        // title-cased series name.
        File dir = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                StringUtils.titleCase(dataSeries.getName()) + ".csv");
        // The view lifecycle owner is given to the task, and the outcome comes back through
        // onFileDownloadCompleted.
        DataSeriesToFileTask downloadTask = new DataSeriesToFileTask(dataSeries, dir, this, getViewLifecycleOwner());
        taskRunner.executeAsync(downloadTask);
    }

    @Override
    public void onFileDownloadStarted() {
    }

    @Override
    public void onFileDownloadStopped() {
    }

    @Override
    public void onFileDownloadCompleted(@Nullable File file) {

        // A null file means the export failed.
        if (file == null) {
            Snackbar.make(binding.getRoot(), R.string.data_series_download_error, Snackbar.LENGTH_LONG)
                    .show();
        } else {

            // The authority string must match the FileProvider declared for the app, otherwise
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(requireContext(),
                    "mv.gov.mma.viya.fileprovider", file);

            String mimeType = requireContext().getContentResolver().getType(uri);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Lets the receiving app read the content URI without storage permission.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Statistics shared using Viya app: links.example/app");
            shareIntent.setDataAndType(uri, mimeType);

            // When no installed app accepts this type, a snackbar is shown instead of crashing.
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                Snackbar.make(binding.getRoot(), R.string.no_activity_file_type, Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onViewNotes(long dataSeriesId, String dataSeriesName) {
        // Leaves a breadcrumb in Crashlytics logs so later crash reports show which series was
        // opened.
        FirebaseCrashlytics.getInstance().log(
                "DataSeriesFragment.onViewNotes() called with dataSeriesId = " + dataSeriesId + ", seriesName = " + dataSeriesName);

        DataSeriesFragmentDirections.ActionDataSeriesFragmentToDataSeriesNoteActivity args
                = DataSeriesFragmentDirections.actionDataSeriesFragmentToDataSeriesNoteActivity();
        args.setId(dataSeriesId);
        Bundle extras = requireActivity().getIntent().getExtras();
        // Unlike onCreateView, missing extras here are tolerated, and the sector is then left
        // unset.
        if (extras != null) {
            args.setSector(DataSeriesActivityArgs.fromBundle(extras).getSector());
        }
        args.setSeriesName(dataSeriesName);

        NavController controller = NavHostFragment.findNavController(this);
        controller.navigate(args);
    }

    @Override
    public void onConnectivityChange(int type) {
        // A reload is started only for wifi and mobile, and only when the no connectivity state is
        // showing.
        if (type == ConnectivityReceiver.TYPE_WIFI || type == ConnectivityReceiver.TYPE_MOBILE) {

            // Reload when the no connectivity state is shown
            if (binding.stateLayout.getState() == StateLayout.STATE_OFFLINE)
                viewModel.getDataSeries().observe(getViewLifecycleOwner(), this);

        }
    }

    @Subscribe
    public void onDataPointSelected(DataSeriesPointSelection event) {
        // The adapter highlights the data point at the index carried by the EventBus event.
        dataSeriesAdapter.setSelectedDataPoint(event.index);
    }

    /**
     * Registered as a field initializer so it is set up while the fragment is constructed, before
     * it is created, as the activity result API requires.
     */
    ActivityResultLauncher<Intent> newWatchlistResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled wizard or one with no extras changes nothing.
                if (result.getData() != null && result.getData().getExtras() != null) {
                    RequestList request = result.getData().getParcelableExtra("KEY_REQUEST_LIST");

                    PreferenceRepository pref = ((App) requireContext().getApplicationContext()).getPreferenceRepository();
                    RequestList watchListPreference = pref.getWatchListPreference();

                    if (watchListPreference == null) {
                        // When no watchlist preference exists yet, an empty root list with id -1
                        // is created to hold the new watchlist.
                        watchListPreference = RequestList.builder(-1L).build();
                    }

                    watchListPreference.addList(request);
                    pref.setWatchlistPreference(watchListPreference);

                    // Refreshes the watchlists row so the new list appears without reloading the
                    // series.
                    dataSeriesAdapter.notifyItemChanged(DataSeriesAdapter.Component.WATCHLISTS);
                }
            }
    );
}
