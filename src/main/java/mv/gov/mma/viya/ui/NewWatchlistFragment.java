/*
 * Lets the user build or edit a watchlist. onCreate reads the list id, any existing request list
 * and resources from the host activity's intent, and onCreateView shows them in a two-column
 * staggered grid that ends in an add placeholder. When a template or data series id is given,
 * fetchData asks WatchlistViewModel for content, and onChanged replaces the grid and the request
 * list with the response. Items picked on another destination come back through a navigation back
 * stack SavedStateHandle and are inserted before the placeholder. Saving validates the form, packs
 * requests and resources into the result intent and finishes the activity.
 */
package mv.gov.mma.viya.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.TransitionManager;

import com.google.android.material.transition.MaterialFade;

import java.util.ArrayList;
import java.util.List;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentNewWatchlistBinding;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.PlaceholderRes;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.network.requestbuilder.AbsRequest;
import mv.gov.mma.viya.network.requestbuilder.DataChangeSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.DataCompSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.DataValueSnipRequest;
import mv.gov.mma.viya.network.requestbuilder.RequestList;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;
import mv.gov.mma.viya.ui.adapter.WatchlistAdapter;
import mv.gov.mma.viya.ui.itemdecor.NestedResourceListItemDecor;
import mv.gov.mma.viya.ui.util.ConnectivityReceiver;
import mv.gov.mma.viya.ui.util.MeasurementUtils;
import mv.gov.mma.viya.viewmodel.WatchlistViewModel;
import mv.gov.mma.viya.widget.StateLayout;

/**
 * Acts as its own adapter callback, button listener, payload observer and connectivity callback,
 * so all four event sources work on the same fields below.
 */
public class NewWatchlistFragment extends Fragment implements
        ResourceListAdapter.Callback, View.OnClickListener, Observer<Payload<ResList>>,
        ConnectivityReceiver.ConnectivityCallback {

    private static final String TAG = "NewWatchlistFragment";

    /**
     * Intent extra keys; KEY_REQUEST_LIST and KEY_DATA_SNIPS are read from the starting intent and
     * written again into the result intent on save.
     */
    public static final String KEY_REQUEST_LIST = "KEY_REQUEST_LIST";
    public static final String KEY_REQUEST_LIST_ID = "KEY_REQUEST_LIST_ID";
    public static final String KEY_DATA_SERIES_ID = "KEY_DATA_SERIES_ID";
    public static final String KEY_DATA_SNIPS = "KEY_DATA_SNIPS";

    /**
     * Column count shared by the grid layout manager, its item decoration and ResList.asList, so
     * the grid and the data are laid out with the same number of columns.
     */
    private static final int SPAN_COUNT = 2;

    /**
     * Created only when a template or series id is present, which are the only cases in which
     * fetchData calls it.
     */
    private WatchlistViewModel viewModel;

    private FragmentNewWatchlistBinding binding;
    private WatchlistAdapter adapter;

    /**
     * Required id from the intent, also used as the id of the request list and resource list built
     * on save.
     */
    private long listId;
    /**
     * Kept index-aligned with dataSnips, because onActionClick removes the same index from both
     * lists.
     */
    private List<AbsRequest> dataRequests;

    private List<AbsRes> dataSnips;
    /**
     * Existing list passed in the intent, or null for a new one; it supplies the initial title,
     * description and notify flag.
     */
    private ResList resList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listId = requireActivity().getIntent()
                .getLongExtra(KEY_REQUEST_LIST_ID, -1);
        // -1 is the default passed to getLongExtra, so it means the id extra was not supplied, and
        // the fragment refuses to continue.
        if (listId == -1) {
            throw new IllegalStateException("Watchlist creation process initiated without an id!");
        }

        NewWatchlistFragmentArgs args = NewWatchlistFragmentArgs
                .fromBundle(requireArguments());
        long templateId = args.getTemplateId();
        long seriesId = requireActivity().getIntent()
                .getLongExtra(KEY_DATA_SERIES_ID, -1);
        if (templateId != -1 || seriesId != -1) {
            WatchlistViewModel.Factory factory = new WatchlistViewModel.Factory(
                    requireActivity().getApplication());
            viewModel = new ViewModelProvider(this, factory)
                    .get(WatchlistViewModel.class);
        }

        RequestList requests = requireActivity().getIntent().getParcelableExtra(KEY_REQUEST_LIST);
        // Missing extras fall back to empty lists, so later size checks and addAll calls never
        // meet null.
        dataRequests = requests == null ? new ArrayList<>() : requests.getData();
        resList = requireActivity().getIntent().getParcelableExtra(KEY_DATA_SNIPS);
        dataSnips = resList == null ? new ArrayList<>() : resList.asList(SPAN_COUNT);

        //append the add placeholder unless it is already the last item
        if (dataSnips.size() ==0 ||
                !AbsRes.Type.IMAGE.equals(dataSnips.get(dataSnips.size() - 1).getType())) {
            // The placeholder carries an EDIT action, which onActionClick treats as the add button
            // that opens the data bank.
            dataSnips.add(new PlaceholderRes(0L, AbsRes.Type.IMAGE,
                    new Action(Action.Type.EDIT, null),
                    null));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentNewWatchlistBinding.inflate(inflater, container, false);

        // Prefills the form when an existing list is being edited.
        if (resList != null) {
            binding.listNameTextEdit.setText(resList.getAttribute("title"));
            binding.listDescriptionTextEdit.setText(resList.getAttribute("text"));
        }

        MaterialFade materialFadeTransition = new MaterialFade();
        // With no secondary animator, state changes use a plain fade.
        materialFadeTransition.setSecondaryAnimatorProvider(null);
        binding.stateLayout.setTransition(materialFadeTransition);

        binding.button.setOnClickListener(this);
        // Typing in the name field clears the empty-name error that onClick sets.
        binding.listNameTextEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(
                    CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                binding.listNameInput.setError(null);
            }
        });
        adapter = new WatchlistAdapter(this);
        // The adapter gets the same list instance, so every in-place change to dataSnips elsewhere
        // is followed by a matching notify call.
        adapter.submitList(dataSnips);

        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(
                SPAN_COUNT, RecyclerView.VERTICAL));
        NestedResourceListItemDecor itemDecoration = new NestedResourceListItemDecor(
                requireContext(), RecyclerView.VERTICAL, SPAN_COUNT);
        binding.recyclerView.addItemDecoration(itemDecoration);

        binding.recyclerView.setAdapter(adapter);
        // Outer edges get half the edge offset, and the same half is subtracted from keyline_3 in
        // the horizontal padding, so the two add up to keyline_3 at each side; the 80dp bottom
        // padding keeps the last row clear of the button.
        itemDecoration.setIncludeEdge(true, itemDecoration.getEdgeOffset() / 2);
        binding.recyclerView.setPadding(
                getResources().getDimensionPixelSize(R.dimen.keyline_3) -
                        itemDecoration.getEdgeOffset() / 2, 0
                , getResources().getDimensionPixelSize(R.dimen.keyline_3) -
                        itemDecoration.getEdgeOffset() / 2,
                MeasurementUtils.dpToPx(80)
        );

        if (resList != null) {
            // The flag is stored as a string attribute; Boolean.parseBoolean gives false for null
            // or any value other than "true".
            binding.notificationToggle.setChecked(Boolean.parseBoolean
                    (resList.getAttribute("INTERAL__notify")));
        }

        // Runs after the binding and the adapter exist, because onChanged writes into both.
        fetchData();

        // The button starts invisible and is faded in from a posted runnable, after the first
        // layout pass, so the fade is actually animated.
        binding.button.setVisibility(View.INVISIBLE);
        binding.button.post(() -> {
            TransitionManager.beginDelayedTransition(binding.coordinatorLayout,
                    new MaterialFade());
            binding.button.setVisibility(View.VISIBLE);
        });

        return binding.getRoot();
    }

    /**
     * Fetches only when at least one of the two lists is empty; a template id takes priority over
     * a series id, and with neither set nothing is fetched.
     */
    private void fetchData() {
        if (dataSnips.size() != 0 && dataRequests.size() != 0) {
            return;
        }
        long templateId = NewWatchlistFragmentArgs
                .fromBundle(requireArguments()).getTemplateId();
        long seriesId = requireActivity().getIntent()
                .getLongExtra(KEY_DATA_SERIES_ID, -1);
        if (templateId != -1) {
            viewModel.getTemplate(NewWatchlistFragmentArgs
                      .fromBundle(requireArguments()).getTemplateId()).observe(
                      getViewLifecycleOwner(),
                      this);
        } else if (seriesId != -1) {
            // A series id on its own builds one nested list holding value, change and comparison
            // requests for that series.
            RequestList requestList = RequestList.builder(-1L)
                .addList(RequestList.builder(-1L)
                        .addRequest(DataValueSnipRequest.builder(seriesId).build())
                        .addRequest(DataChangeSnipRequest.builder(seriesId).build())
                        .addRequest(DataCompSnipRequest.builder(seriesId).build())
                        .build())
                .build();
            viewModel.getSnippets(requestList).observe(
                    getViewLifecycleOwner(),
                    this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Results from destinations opened from here are exchanged through the SavedStateHandle of
        // the new_watchlist back stack entry.
        NavController navController = NavHostFragment.findNavController(this);
        NavBackStackEntry parentBackStackEntry = navController.getBackStackEntry(R.id.new_watchlist);
        // Runs on each ON_RESUME of that entry, including when the user returns to it; each key is
        // removed after reading, so a result is consumed only once.
        LifecycleEventObserver lifecycleEventObserver = (source, event) -> {
            if (event.equals(Lifecycle.Event.ON_RESUME)) {
                if (parentBackStackEntry.getSavedStateHandle().contains("KEY_DATA_SNIP_REQUEST")) {
                    List<AbsRequest> requests =
                            parentBackStackEntry.getSavedStateHandle().get(
                                    "KEY_DATA_SNIP_REQUEST");
                    if (requests != null) {
                        // Requests are appended at the end, matching the snips inserted just
                        // before the trailing placeholder below.
                        dataRequests.addAll(requests);
                    }
                    parentBackStackEntry.getSavedStateHandle().remove("KEY_DATA_SNIP_REQUEST");
                }
                if (parentBackStackEntry.getSavedStateHandle().contains("KEY_DATA_SNIP")) {
                    List<AbsRes> snips =
                            parentBackStackEntry.getSavedStateHandle().get(
                                    "KEY_DATA_SNIP");
                    if (snips != null) {
                        // Snips go in just before the placeholder; e.g. [A, B, placeholder] plus 2
                        // snips inserts at index 2, the size becomes 5, and the notified range
                        // starts at 5 - 1 - 2 = 2 with a count of 2.
                        dataSnips.addAll(dataSnips.size() - 1, snips);
                        adapter.notifyItemRangeInserted(dataSnips.size() - 1 - snips.size(), snips.size());
                    }

                    // Clears the no-data error that onClick sets when only the placeholder was
                    // present.
                    binding.indicatorTitleInput.post(() -> {
                        binding.indicatorTitleInput.setError(null);
                        binding.indicatorTitleInput.setErrorEnabled(false);
                    });
                    parentBackStackEntry.getSavedStateHandle().remove("KEY_DATA_SNIP");
                }
            }
        };
        // The observer is attached to the back stack entry, which outlives this view, so it is
        // removed when the view lifecycle is destroyed; otherwise a recreated view would add a
        // second observer.
        parentBackStackEntry.getLifecycle().addObserver(lifecycleEventObserver);
        getViewLifecycleOwner().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event.equals(Lifecycle.Event.ON_DESTROY)) {
                parentBackStackEntry.getLifecycle().removeObserver(lifecycleEventObserver);
            }
        });

        // Tied to the view lifecycle; status changes arrive in onConnectivityChange.
        new ConnectivityReceiver(getViewLifecycleOwner(), requireContext(), this);
    }

    @Override
    public void onChanged(Payload<ResList> response) {
        switch (response.status) {
            case LOADING:
                Log.d(TAG, "LOADING");
                binding.stateLayout.setState(StateLayout.STATE_LOADING);
                break;

            case SUCCESS:
                Log.i(TAG, "SUCCESS");
                binding.stateLayout.setState(StateLayout.STATE_CONTENT);
                // The first element of the payload is the loaded list itself.
                ResList listData = (ResList) response.data.get(0);
                // Hint animation is paused while the text is set, so the floating label jumps into
                // place instead of animating.
                binding.listNameInput.setHintAnimationEnabled(false);
                binding.listNameTextEdit.setText(listData.getAttribute("title"));
                binding.listNameInput.setHintAnimationEnabled(true);

                binding.listDescriptionInput.setHintAnimationEnabled(false);
                binding.listDescriptionTextEdit.setText(listData.getAttribute("text"));
                binding.listDescriptionInput.setHintAnimationEnabled(true);

                dataSnips = new ArrayList<AbsRes>(listData.asList(SPAN_COUNT));
                // Same placeholder rule as in onCreate: append it unless the last item is already
                // of IMAGE type.
                if(dataSnips.size() == 0 ||
                        !AbsRes.Type.IMAGE.equals(dataSnips.get(dataSnips.size() - 1).getType())) {
                    dataSnips.add(new PlaceholderRes(
                            0L,
                            AbsRes.Type.IMAGE,
                            new Action(
                                    Action.Type.EDIT,
                                    null
                            ),
                            null
                    ));
                }
                // Submitting null first clears the adapter, so the new list is shown from scratch
                // rather than diffed against the old items.
                adapter.submitList(null);
                adapter.submitList(dataSnips);
                // Requests are rebuilt from the loaded list under this list's id, replacing any
                // that were gathered before.
                dataRequests = RequestList.from(listId, listData, true).getData();
                break;

            case ERROR:
                Log.wtf(TAG, "ERROR");
                binding.stateLayout.setState(StateLayout.STATE_ERROR);
                break;

            case NO_CONNECTIVITY:
                Log.e(TAG, "NO_CONNECTIVITY");
                binding.stateLayout.setState(StateLayout.STATE_OFFLINE);
                break;
        }
    }

    @Override
    public void onActionClick(View view, AbsRes res, int index) {
        Action action = res.getAction();
        // The EDIT action of the add placeholder opens the data bank; any other item is removed at
        // the same index from both lists and from the grid.
        if (action != null && Action.Type.EDIT.equals(action.getType())) {
            NavHostFragment.findNavController(this).navigate(R.id.action_new_watchlist_to_data_bank_fragment);
        } else {
            dataRequests.remove(index);
            dataSnips.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == binding.button.getId()) {
            String title = null;
            if (binding.listNameTextEdit.getText() != null) {
                title = binding.listNameTextEdit.getText().toString();
            }
            String text = null;
            if (binding.listDescriptionTextEdit.getText() != null) {
                text = binding.listDescriptionTextEdit.getText().toString();
            }

            boolean valid = true;
            // TextUtils.isEmpty is true for both null and empty text.
            if (TextUtils.isEmpty(title)) {
                binding.listNameInput.setError(getString(R.string.watchlist_name_input_error));
                valid = false;
            }
            // A size of one or less means only the add placeholder is present; e.g. [placeholder]
            // has size 1 and fails validation.
            if (dataSnips.size() <= 1) {
                binding.indicatorTitleInput.setError(getString(R.string.watchlist_data_pref_error));
                valid = false;
            }

            if (valid) {
                Intent result = new Intent();
                // Title, description and the toggle state, as a string, travel as attributes next
                // to every gathered request.
                result.putExtra(KEY_REQUEST_LIST, (Parcelable) RequestList.builder(listId)
                        .addAction(Action.Type.EDIT)
                        .addAttribute("title", title)
                        .addAttribute("text", text)
                        .addAttribute("INTERAL__notify",
                                String.valueOf(binding.notificationToggle.isChecked()))
                        .addAllRequests(dataRequests)
                        .build());
                //LAST POSITION is RESERVED FOR ADD BUTTON, SO IT IS REMOVED
                dataSnips.remove(dataSnips.size() - 1);
                // Resources go back under KEY_DATA_SNIPS with the same id, title and text, after
                // the placeholder has been removed.
                result.putExtra(KEY_DATA_SNIPS, ResList.builder(listId).addEditAction()
                        .addTitle(title).addText(text).addResources(dataSnips).build());

                requireActivity().setResult(Activity.RESULT_OK, result);
                requireActivity().finish();
            } else {
                // On failure the app bar is expanded and the grid scrolled to the top, bringing
                // the form fields and their errors back into view.
                binding.appBarLayout.setExpanded(true);
                binding.recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onConnectivityChange(int status) {
        // Refetches only when Wi-Fi or mobile data comes back while the offline state is shown, so
        // a screen that is already loaded is not reloaded.
        if (status == ConnectivityReceiver.TYPE_WIFI
                || status == ConnectivityReceiver.TYPE_MOBILE) {
            if (binding.stateLayout.getState() == StateLayout.STATE_OFFLINE) {
                fetchData();
            }
        }
    }
}
