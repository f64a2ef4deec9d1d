/*
 * Shows the data bank home page as a list and fills in chart data for snippets only when they are
 * displayed. The view model's home page feeds onPrimaryDataLoaded, which hands data.asList(3) to
 * ExploreHomeAdapter. When the adapter displays a value snippet that wants a chart and has no
 * payload, onDisplayDataSnippet requests its time series. On receiving a VTimeSeries,
 * onSecondaryDataLoaded writes it into the matching item with ResList.setPayload and refreshes
 * that row, or the nested row inside it. Clicks on "db/list" and "db/series" actions navigate to
 * the data bank fragment or the data series activity.
 */
package mv.gov.mma.viya.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentRecyclerViewBinding;
import mv.gov.mma.viya.model.page.VTimeSeries;
import mv.gov.mma.viya.model.resourceobject.AbsDataSnip;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.DataValueSnip;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.ui.adapter.ExploreHomeAdapter;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;
import mv.gov.mma.viya.ui.callback.ToolbarCallback;
import mv.gov.mma.viya.ui.itemdecor.ExploreHomeItemDecor;
import mv.gov.mma.viya.ui.util.ToolbarScrollListener;
import mv.gov.mma.viya.viewmodel.DataBankHomePageViewModel;

public class ExploreHomeFragment extends StateLayoutFragment<ResList>
        implements ResourceListAdapter.Callback{
    private static final String TAG = "ExploreHomeFragment";

    private FragmentRecyclerViewBinding binding;
    private ExploreHomeAdapter listAdapter;
    private ToolbarCallback toolbarCallback;
    private ToolbarScrollListener toolbarScrollListener;
    private DataBankHomePageViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stays null when the host lacks ToolbarCallback, so later uses check it first.
        if (context instanceof ToolbarCallback) this.toolbarCallback = (ToolbarCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on onAttach having set toolbarCallback before this runs.
        toolbarScrollListener = new ToolbarScrollListener(toolbarCallback, this);
        DataBankHomePageViewModel.Factory factory = new DataBankHomePageViewModel.Factory(requireActivity().getApplication());
        viewModel = new ViewModelProvider(this, factory).get(DataBankHomePageViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false);
        setStateLayout(binding.stateLayout);
        listAdapter = new ExploreHomeAdapter(requireContext(), this);
        binding.recyclerView.setAdapter(listAdapter);
        binding.recyclerView.addItemDecoration(new ExploreHomeItemDecor(requireContext()));
        binding.recyclerView.addOnScrollListener(toolbarScrollListener);
        viewModel.getHomePage().observe(getViewLifecycleOwner(), this);
        // Sets the explore title each time the view is created; it is skipped when there is no
        // host callback.
        if (toolbarCallback != null) toolbarCallback.setToolbarTitle(getString(R.string.main_toolbar_title_explore), null,true);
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
        // Replaces the whole adapter list with asList(3) of the loaded page.
        listAdapter.submitList(data.asList(3));
    }

    @Override
    public void onSecondaryDataLoaded(Object data) {
        super.onSecondaryDataLoaded(data);
        // Secondary data of any other type is ignored.
        if (!(data instanceof VTimeSeries)) return;
        VTimeSeries timeSeries = (VTimeSeries) data;
        // this operation returns a int[] result to represent the index(es) of affected resources in the list
        // the result will contain 2 values if this time series is a child of a nested ResList payload carrying this data. Else, the result will contain 1 value.
        // [parent_resource_index_in_current_list, nested_resource_index_within_parent_resource]
        int[] result = ResList.setPayload(timeSeries.getId(), listAdapter.getCurrentList(), new Pair<>(null, timeSeries.getTsData()));
        if (result.length == 1) {
            // A single index means the affected item is a top-level row, so the outer adapter
            // rebinds it.
            listAdapter.notifyItemChanged(result[0]);
        } else if (binding.recyclerView.getLayoutManager() != null){
            // Nested case: only a parent row that is currently laid out has a view, so when it is
            // off screen no nested notification is sent here.
            View childView = binding.recyclerView.getLayoutManager().findViewByPosition(result[0]);
            if (childView != null) {
                ((ResourceListAdapter.NestedListResourceViewHolder) binding.recyclerView.getChildViewHolder(childView)).notifyItemChanged(result[1]);
            }
        }
    }

    @Override
    public void onConnectivityChange(boolean hasConnection) {
        if (!hasConnection) return;
        // Observes the home page again only when nothing is shown, so a regained connection
        // retries the load.
        if (listAdapter.getCurrentList() == null || listAdapter.getCurrentList().size() == 0) {
            viewModel.getHomePage().observe(getViewLifecycleOwner(), this);
        }
    }

    @Override
    public void onActionClick(@NonNull View view, @NonNull AbsRes resource, int spanCount) {
        Action action = resource.getAction();
        if (action == null) return;
        // Only these two APIs navigate; any other action is ignored.
        if ("db/list".equals(action.getApi())) {
            ExploreHomeFragmentDirections.ActionMenuExploreToDataBankFragment directions = ExploreHomeFragmentDirections.actionMenuExploreToDataBankFragment();
            // The id arrives as a String argument and is parsed to a long; when it is empty or
            // missing, a Snackbar appears instead of navigating.
            String idValue = ((String) action.getArgs().get("id"));
            if (!TextUtils.isEmpty(idValue)) {
                directions.setId(Long.parseLong(idValue));
                NavHostFragment.findNavController(this).navigate(directions);
            } else Snackbar.make(binding.getRoot(), R.string.invalid_db_list_id, Snackbar.LENGTH_SHORT).show();
        } else if ("db/series".equals(action.getApi())) {
            String idValue = ((String) action.getArgs().get("id"));
            if (!TextUtils.isEmpty(idValue)) {
                ExploreHomeFragmentDirections.ActionMenuExploreToDataSeriesActivity directions = ExploreHomeFragmentDirections.actionMenuExploreToDataSeriesActivity();
                directions.setId(Long.parseLong(idValue));
                // Sector is optional; without "sctr" the directions fall back to the -1 default
                // from getArguments.
                if (!TextUtils.isEmpty(resource.getAttribute("sctr"))) {
                    directions.setSector(Integer.parseInt(resource.getAttribute("sctr")));
                }
                NavHostFragment.findNavController(this).navigate(directions);
            } else Snackbar.make(binding.getRoot(), R.string.invalid_series_id, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDisplayDataSnippet(AbsDataSnip dataSnip) {
        // Fetches only for value snippets that show a chart and still lack a payload, so a snippet
        // that has been filled once is not fetched again.
        if (!(dataSnip instanceof DataValueSnip) || !dataSnip.isShowChart() || dataSnip.hasPayload()) return;
        // Observed with the fragment's own lifecycle rather than the view lifecycle.
        viewModel.getTimeSeries(dataSnip.getId(), dataSnip.getDate()).observe(this, this);
    }
}
