/*
 * Lists watchlist templates that can be used to start a new watchlist. The view model is created
 * once per fragment in onCreate, and each new view observes its templates LiveData with this
 * fragment as the observer. Loaded data is turned into two rows: an EDIT banner, then all
 * templates grouped in one ResList. Taps come back through onActionClick, which opens the
 * new-watchlist screen either blank (EDIT) or with the tapped template's id (OPEN). When
 * connectivity returns and the list is empty, the templates are observed again.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.List;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentRecyclerViewBinding;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.PlaceholderRes;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;
import mv.gov.mma.viya.ui.adapter.WatchlistAdapter;
import mv.gov.mma.viya.viewmodel.WatchlistTemplatesViewModel;

/// We are observing LiveData in this Fragment itself.
public class CreateWatchlistFragment extends StateLayoutFragment<ResList> implements ResourceListAdapter.Callback {

    private static final String TAG = "CreateWatchlistFragment";
    private WatchlistAdapter adapter;
    private WatchlistTemplatesViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory needs the Application, and ViewModelProvider(this, ...) scopes the view
        // model to this fragment, so the same instance is reused when the view is recreated.
        WatchlistTemplatesViewModel.Factory factory = new WatchlistTemplatesViewModel.Factory(requireActivity().getApplication());
        viewModel = new ViewModelProvider(this, factory).get(WatchlistTemplatesViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentRecyclerViewBinding binding = FragmentRecyclerViewBinding.inflate(inflater, container, false);
        setStateLayout(binding.stateLayout);

        int vPadding = getResources().getDimensionPixelSize(R.dimen.keyline_5);
        int hPadding = getResources().getDimensionPixelSize(R.dimen.keyline_4);

        // Passing this makes the fragment the target of the adapter's onActionClick callbacks.
        adapter = new WatchlistAdapter(this, false);
        binding.recyclerView.setPadding(hPadding, vPadding, hPadding, vPadding);
        binding.recyclerView.setAdapter(adapter);

        // Tying the observation to the view lifecycle ends it when the view is destroyed; the next
        // onCreateView registers it again.
        viewModel.getTemplates().observe(getViewLifecycleOwner(), this);
        return binding.getRoot();
    }

    @Override
    public Class<ResList> getPrimaryDataClass() {
        return ResList.class;
    }

    @Override
    public void onPrimaryDataLoaded(ResList data) {
        super.onPrimaryDataLoaded(data);
        List<AbsRes> list = new ArrayList<>();
        // The banner always comes first in the list, with id 0 and an EDIT action, so a tap on it
        // takes the EDIT branch of onActionClick.
        final PlaceholderRes banner = new PlaceholderRes(0L, AbsRes.Type.BANNER, new Action(Action.Type.EDIT, null), null);
        list.add(banner);
        // All loaded templates are wrapped in a single ResList with id 0, so the adapter gets
        // exactly two rows: the banner and then this group.
        list.add(ResList.builder(0L).addResources(data.asList(2)).build());
        adapter.submitList(list);
    }

    @Override
    public void onConnectivityChange(boolean connected) {
        if (!connected) {
            return;
        }
        if (adapter.getCurrentList() == null || adapter.getCurrentList().size() == 0) {
            // Fetching only makes sense if the screen currently has nothing.
            viewModel.getTemplates().observe(getViewLifecycleOwner(), this);
        }
    }

    @Override
    public void onActionClick(View v, AbsRes resource, int position) {
        Action action = resource.getAction();
        // Calling equals on the constant means a null action type matches neither branch and the
        // tap is ignored rather than throwing.
        if (Action.Type.EDIT.equals(action.getType())) {
            NavHostFragment.findNavController(this).navigate(R.id.action_create_watchlist_to_new_watchlist);
        } else if (Action.Type.OPEN.equals(action.getType())) {
            // A missing or empty "tmpl_id" ends the tap with no navigation and no message.
            String sId = (String) action.getArgs().get("tmpl_id");
            if (sId == null || sId.isEmpty()) {
                return;
            }
            // The id must be numeric: "42" becomes 42L and is passed on as templateId, while a
            // non-numeric string makes Long.parseLong throw NumberFormatException.
            long id = Long.parseLong(sId);
            CreateWatchlistFragmentDirections.ActionCreateWatchlistToNewWatchlist dir = CreateWatchlistFragmentDirections.actionCreateWatchlistToNewWatchlist();
            dir.setTemplateId(id);
            NavHostFragment.findNavController(this).navigate(dir);
        }
    }
}
