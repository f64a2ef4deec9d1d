/*
 * Shows the update feed for one sector in a list that can be themed per sector. The update list
 * arrives as primary data, and banners the user dismissed for that sector are filtered out. Value
 * snippets that need a chart request their time series while displayed. Each series returns as
 * secondary data and is written into the matching item or nested item, which is then refreshed.
 * Dismissals are saved per sector through the app's preference repository, so later loads keep
 * hiding those banners.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import mv.gov.mma.viya.App;
import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentRecyclerViewBinding;
import mv.gov.mma.viya.model.Sector;
import mv.gov.mma.viya.model.page.VTimeSeries;
import mv.gov.mma.viya.model.resourceobject.AbsDataSnip;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.DataValueSnip;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;
import mv.gov.mma.viya.ui.itemdecor.SectorUpdatesItemDecor;
import mv.gov.mma.viya.viewmodel.SectorViewModel;

public class SectorUpdatesFragment extends StateLayoutFragment<ResList> implements ResourceListAdapter.Callback {
    private static final String TAG = "SectorUpdatesFragment";
    private static final String ARG_SECTOR = "ARG_SECTOR";
    private static final String ARG_THEME_RES = "ARG_THEME_RES";

    private SectorViewModel viewModel;
    private FragmentRecyclerViewBinding binding;
    private Sector sector;
    private int themeRes;
    private ResourceListAdapter listAdapter;

    public static SectorUpdatesFragment newInstance(Sector sector, int themeRes) {
        SectorUpdatesFragment fragment = new SectorUpdatesFragment();
        Bundle args = new Bundle();
        // The sector enum is stored by name, and onCreate restores it with Sector.valueOf.
        args.putString(ARG_SECTOR, sector.name());
        args.putInt(ARG_THEME_RES, themeRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sector = Sector.valueOf(getArguments().getString(ARG_SECTOR));
            // -1 marks "no theme", so the default inflater is used.
            themeRes = getArguments().getInt(ARG_THEME_RES, -1);
        }
        // If no arguments were set, sector stays null when passed to the view model factory.
        SectorViewModel.Factory factory = new SectorViewModel.Factory(requireActivity().getApplication(), sector);
        viewModel = new ViewModelProvider(this, factory).get(SectorViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (themeRes != -1) {
            // Wraps the context in the sector theme so the inflated views pick up its styling.
            inflater = LayoutInflater.from(new ContextThemeWrapper(requireContext(), themeRes));
        }
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false);
        setStateLayout(binding.stateLayout);
        listAdapter = new ResourceListAdapter<>(this);
        binding.recyclerView.setAdapter(listAdapter);
        binding.recyclerView.addItemDecoration(new SectorUpdatesItemDecor(requireContext()));
        viewModel.getUpdates().observe(getViewLifecycleOwner(), this);
        return binding.getRoot();
    }

    @Override
    public Class<ResList> getPrimaryDataClass() {
        return ResList.class;
    }

    @Override
    public void onPrimaryDataLoaded(ResList data) {
        super.onPrimaryDataLoaded(data);
        // Banners are skipped only if their id is in the dismissed list for this sector. Other
        // item types always pass through.
        List<Long> dismissedBannerIds = ((App) requireActivity().getApplication()).getPreferenceRepository().getDismissedBannerIds(sector);
        List<AbsRes> arrList = new ArrayList<>();
        for (AbsRes res : data.asList(3)) {
            if (AbsRes.Type.BANNER.equals(res.getType()) && dismissedBannerIds.contains(res.getId())) {
                continue;
            }
            arrList.add(res);
        }
        listAdapter.submitList(arrList);
    }

    @Override
    public void onSecondaryDataLoaded(Object data) {
        super.onSecondaryDataLoaded(data);
        // Secondary data only counts here when it is a time series. Any other payload class is
        // ignored.
        if (!(data instanceof VTimeSeries)) {
            return;
        }
        VTimeSeries timeSeries = (VTimeSeries) data;
        // setPayload returns one index for a top-level item, or an outer and an inner index for an
        // item inside a nested list.
        int[] position = ResList.setPayload(timeSeries.getId(), listAdapter.getCurrentList(), new Pair<>(null, timeSeries.getTsData()));
        if (position.length == 1) {
            listAdapter.notifyItemChanged(position[0]);
        } else {
            if (binding.recyclerView.getLayoutManager() != null) {
                // A nested update only reaches the row if its view is currently laid out. If it is
                // not, findViewByPosition returns null and nothing is notified.
                View view = binding.recyclerView.getLayoutManager().findViewByPosition(position[0]);
                if (view != null) {
                    ResourceListAdapter.NestedListResourceViewHolder vh = (ResourceListAdapter.NestedListResourceViewHolder) binding.recyclerView.getChildViewHolder(view);
                    vh.notifyItemChanged(position[1]);
                }
            }
        }
    }

    @Override
    public void onConnectivityChange(boolean isConnected) {
        if (!isConnected) {
            return;
        }
        // Reloads the updates only when the list is still empty after reconnecting, so loaded
        // content is not refetched.
        if (listAdapter.getCurrentList() == null ||listAdapter.getCurrentList().size() == 0) {
            viewModel.getUpdates().observe(getViewLifecycleOwner(), this);
        }
    }

    @Override
    public void onActionClick(View v, AbsRes res, int position) {
        Log.d(TAG, "onActionClick() called with: view = [" + v + "], res = [" + res + "], position = [" + position + "]");
        Action action = res.getAction();
        if (action != null && Action.Type.OPEN.equals(action.getType())) {
            if ("db/series".equals(action.getApi())) {
                String seriesId = (String) action.getArgs().get("id");
                if (!TextUtils.isEmpty(seriesId)) {
                    // Uses the update-feed navigation action to open the data series, with the
                    // same numeric id and sctr parsing as in search.
                    UpdateFeedsFragmentDirections.ActionMenuUpdatesToDataSeriesActivity dir = UpdateFeedsFragmentDirections.actionMenuUpdatesToDataSeriesActivity();
                    dir.setId(Long.parseLong(seriesId));
                    if (!TextUtils.isEmpty(res.getAttribute("sctr"))) {
                        dir.setSector(Integer.parseInt(res.getAttribute("sctr")));
                    }
                    NavHostFragment.findNavController(this).navigate(dir);
                } else {
                    Snackbar.make(binding.getRoot(), R.string.invalid_series_id, Snackbar.LENGTH_SHORT).show();
                }
            }
        } else if (action != null && Action.Type.DISMISS.equals(action.getType())) {
            // -1 means the clicked row has no adapter position, so there is nothing to remove.
            if (position != -1) {
                // The removal works on a copy, and the new list is submitted. The adapter's
                // current list is never changed in place.
                List<AbsRes> arrList = new ArrayList<>(listAdapter.getCurrentList());
                long bannerId = arrList.get(position).getId();
                App app = (App) requireActivity().getApplication();
                // Saving the dismissal makes onPrimaryDataLoaded filter this banner out of later
                // loads.
                app.getPreferenceRepository().addDismissedBannerIds(sector, bannerId);
                arrList.remove(position);
                listAdapter.submitList(arrList);
            }
        }
    }

    @Override
    public void onDisplayDataSnippet(AbsDataSnip dataSnip) {
        if (dataSnip instanceof DataValueSnip) {
            // Requests a series only for value snippets that show a chart and have no payload yet.
            // The result is observed with the fragment as owner and reaches onSecondaryDataLoaded
            // through onChanged, because its class differs from ResList.
            if (dataSnip.isShowChart() && !dataSnip.hasPayload()) {
                viewModel.getTimeSeries(dataSnip.getId(), dataSnip.getDate()).observe(this, this);
            }
        }
    }
}
