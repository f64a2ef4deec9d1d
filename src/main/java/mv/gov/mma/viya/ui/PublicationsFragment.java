/*
 * Serves two screens, chosen once in onCreate from the id argument. With no id it uses
 * PubHomeViewModel and the home adapter and decoration; with an id it uses PubListViewModel for
 * that id and the list versions. onCreateView wires the recycler view and observes the page with
 * this fragment as observer. Loaded data fills the adapter and, for a list, sets the toolbar
 * title. A click reads an id from the resource's action and navigates by the action's API.
 */
package mv.gov.mma.viya.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentRecyclerViewBinding;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.ui.adapter.PublicationHomeAdapter;
import mv.gov.mma.viya.ui.adapter.PublicationListAdapter;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;
import mv.gov.mma.viya.ui.callback.ToolbarCallback;
import mv.gov.mma.viya.ui.itemdecor.PublicationsHomeItemDecor;
import mv.gov.mma.viya.ui.itemdecor.PublicationsListItemDecor;
import mv.gov.mma.viya.ui.util.ToolbarScrollListener;
import mv.gov.mma.viya.viewmodel.PubHomeViewModel;
import mv.gov.mma.viya.viewmodel.PubListViewModel;
import mv.gov.mma.viya.widget.StateLayout;

/**
 * The publications home (pub/home), or with an "id" argument one publications list (pub/list).
 * A row's button opens its list and a cover opens the publication.
 */
public class PublicationsFragment extends StateLayoutFragment<ResList> implements ResourceListAdapter.Callback {
    /**
     * Read with getLong, so callers must put it as a long, as onActionClick does.
     */
    public static final String ARG_ID = "id";

    private FragmentRecyclerViewBinding binding;
    private ResourceListAdapter<?> listAdapter;
    private ToolbarCallback toolbarCallback;
    private ToolbarScrollListener toolbarScrollListener;
    private ViewModelProvider viewModels;
    private boolean isHome;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stays null unless the host implements ToolbarCallback; the toolbar calls in this class
        // check for that.
        if (context instanceof ToolbarCallback) this.toolbarCallback = (ToolbarCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having run first, so the listener gets the callback, which may be
        // null.
        toolbarScrollListener = new ToolbarScrollListener(toolbarCallback, this);
        // -1 marks the home page, so an id of -1 passed in also opens home.
        long id = getArguments() == null ? -1 : getArguments().getLong(ARG_ID, -1);
        isHome = id == -1;
        // The factory follows isHome, and getPage asks for the view model class that goes with it.
        viewModels = new ViewModelProvider(this, isHome ? new PubHomeViewModel.Factory(requireActivity().getApplication())
                : new PubListViewModel.Factory(requireActivity().getApplication(), id));
    }

    /** The page from its view model, which asks again unless it is loading or loaded. */
    private LiveData<Payload<ResList>> getPage() {
        return isHome ? viewModels.get(PubHomeViewModel.class).getHomePage() : viewModels.get(PubListViewModel.class).getList();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false);
        // The publication loading layout replaces the default one before the state layout is
        // handed to the base class.
        binding.stateLayout.setViewForState(StateLayout.STATE_LOADING, R.layout.state_loading_publication);
        setStateLayout(binding.stateLayout);
        listAdapter = isHome ? new PublicationHomeAdapter(this) : new PublicationListAdapter(requireContext(), this);
        binding.recyclerView.setAdapter(listAdapter);
        binding.recyclerView.addItemDecoration(isHome ? new PublicationsHomeItemDecor(requireContext())
                : new PublicationsListItemDecor(requireContext()));
        binding.recyclerView.addOnScrollListener(toolbarScrollListener);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, even
        // while the fragment itself lives on.
        getPage().observe(getViewLifecycleOwner(), this);
        // Lists start with the generic title and replace it with their own in onPrimaryDataLoaded.
        if (toolbarCallback != null) toolbarCallback.setToolbarTitle(getString(R.string.main_toolbar_title_publications), null, true);
        return binding.getRoot();
    }

    @Nullable
    @Override
    public Class<ResList> getPrimaryDataClass() {
        return ResList.class;
    }

    @Override
    public void onPrimaryDataLoaded(ResList data) {
        super.onPrimaryDataLoaded(data);
        // After this, a non-empty adapter list stops onConnectivityChange from reloading.
        listAdapter.submitList(data.asList(2));
        if (!isHome && toolbarCallback != null) {
            toolbarCallback.setToolbarTitle(data.getAttribute(AbsRes.ATTR_TITLE), null, true);
        }
    }

    @Override
    public void onConnectivityChange(boolean hasConnection) {
        // Observes again only when the connection returns and nothing is shown, for example after
        // a failed first load.
        if (hasConnection && listAdapter.getCurrentList().isEmpty()) getPage().observe(getViewLifecycleOwner(), this);
    }

    @Override
    public void onActionClick(@NonNull View view, @NonNull AbsRes resource, int position) {
        Action action = resource.getAction();
        if (action == null) return;
        // The id arrives as a string and must be a decimal number for Long.parseLong below.
        String id = (String) action.getArgs().get("id");
        // A null or empty id shows a short snackbar instead of navigating.
        if (TextUtils.isEmpty(id)) {
            Snackbar.make(binding.getRoot(), R.string.invalid_publication_id, Snackbar.LENGTH_SHORT).show();
            return;
        }
        Bundle args = new Bundle();
        args.putLong(ARG_ID, Long.parseLong(id));
        // An action with any other API name is ignored, so the click does nothing.
        if ("pub/list".equals(action.getApi())) {
            NavHostFragment.findNavController(this).navigate(R.id.action_publications_to_publication_list, args);
        } else if ("pub/details".equals(action.getApi())) {
            NavHostFragment.findNavController(this).navigate(R.id.action_publications_to_publication_activity, args);
        }
    }
}
