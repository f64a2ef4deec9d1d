/*
 * Browses a hierarchy of data-bank lists, one level per fragment instance. The arguments hold the
 * list id, with -1 meaning the root list, plus an openAction and a nesting level. A
 * fragment-scoped view model loads the list, and this fragment observes it and passes the rows to
 * a DataBankListAdapter. A tap on an item with an accessory action pushes another instance of this
 * fragment one level deeper, carrying the child id and the same openAction. A tap on any other
 * item opens either the data-series activity or the snip-selection dialog, depending on
 * openAction. The host's ToolbarCallback drives a scroll listener that reacts to list scrolling.
 */
package mv.gov.mma.viya.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.transition.MaterialSharedAxis;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentRecyclerViewBinding;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.ui.adapter.DataBankListAdapter;
import mv.gov.mma.viya.ui.callback.ToolbarCallback;
import mv.gov.mma.viya.ui.itemdecor.DataBankListDecor;
import mv.gov.mma.viya.ui.util.ToolbarScrollListener;
import mv.gov.mma.viya.viewmodel.DataBankListViewModel;

public class DataBankFragment extends StateLayoutFragment<ResList> implements DataBankListAdapter.Callback {

    /**
     * Allowed values of the openAction argument, which onItemClick switches on for items that have
     * no accessory action.
     */
    public static final int OPEN_SERIES = 0;

    public static final int OPEN_DIALOG = 1;
    /**
     * Equals the default that DataBankFragmentArgs uses when no openAction is passed, so such a
     * fragment logs leaf taps and ignores them.
     */
    public static final int OPEN_NO_ACTION = -1;

    /**
     * Equals the default id in DataBankFragmentArgs, so a fragment opened without an id shows the
     * root list.
     */
    private static final long NO_ID = -1;
    private static final String TAG = "DataBankFragment";
    private DataBankListAdapter adapter;
    private DataBankListViewModel viewModel;
    private ToolbarCallback toolbarCallback;
    private FragmentRecyclerViewBinding binding;
    private ToolbarScrollListener toolbarScrollListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarCallback) {
            toolbarCallback = (ToolbarCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so the listener receives the host's callback, or null
        // when the host does not implement ToolbarCallback.
        toolbarScrollListener = new ToolbarScrollListener(toolbarCallback, this);
        DataBankListViewModel.Factory factory = new DataBankListViewModel.Factory(requireActivity().getApplication());
        viewModel = new ViewModelProvider(this, factory).get(DataBankListViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false);

        final int currentLevel = DataBankFragmentArgs.fromBundle(requireArguments()).getLevel();
        // Only nested levels get a forward horizontal shared-axis transition; the root level
        // (level 0) appears without one.
        if (currentLevel > 0) {
            MaterialSharedAxis transition = new MaterialSharedAxis(MaterialSharedAxis.X, true);
            binding.stateLayout.setTransition(transition);
        }
        setStateLayout(binding.stateLayout);
        // The view has not been laid out yet, so getLeft, getTop, getRight and getBottom read 0
        // here, and the result is only a keyline_2 top padding.
        binding.recyclerView.setPadding(binding.recyclerView.getLeft(), binding.recyclerView.getTop() + getResources().getDimensionPixelSize(R.dimen.keyline_2), binding.recyclerView.getRight(), binding.recyclerView.getBottom());
        final boolean isRoot = DataBankFragmentArgs.fromBundle(requireArguments()).getId() == NO_ID;
        // The root list uses the root parent/child row layouts, and every deeper level uses the
        // plain pair.
        adapter = new DataBankListAdapter(this, isRoot ? R.layout.list_resource_db_list_root_parent : R.layout.list_resource_db_list_parent, (isRoot ? R.layout.list_resource_db_list_root_child : R.layout.list_resource_db_list_child));
        binding.recyclerView.setAdapter(adapter);
        // Both levels get a keyline_4 inset as the first value; the second inset is zero at the
        // root and keyline_4 deeper down.
        DataBankListDecor decor = new DataBankListDecor(requireContext(),
                getResources().getDimensionPixelSize(R.dimen.keyline_4),
                isRoot ? 0 : getResources().getDimensionPixelSize(R.dimen.keyline_4),
                isRoot);
        binding.recyclerView.addItemDecoration(decor);
        binding.recyclerView.addOnScrollListener(toolbarScrollListener);
        // Runs on every view creation because fetchData observes with the view lifecycle owner,
        // and that observation ends when the view is destroyed.
        fetchData();
        return binding.getRoot();
    }

    private void fetchData() {
        final long id = DataBankFragmentArgs.fromBundle(requireArguments()).getId();
        // The root list is loaded with getList(), and any other level with getList(id).
        final LiveData<Payload<ResList>> liveData = id == NO_ID ? viewModel.getList() : viewModel.getList(id);
        liveData.observe(getViewLifecycleOwner(), this);
    }

    @Override
    public Class<ResList> getPrimaryDataClass() {
        return ResList.class;
    }

    @Override
    public void onPrimaryDataLoaded(ResList data) {
        super.onPrimaryDataLoaded(data);
        adapter.submitList(data.asList(4));
    }

    @Override
    public void onConnectivityChange(boolean connected) {
        if (!connected) {
            return;
        }
        // Fetches again only when nothing is shown, so a reconnect does not reload a list that is
        // already displayed.
        if (adapter.getCurrentList() == null || adapter.getCurrentList().size() == 0) {
            fetchData();
        }
    }

    @Override
    public void onItemClick(View v, AbsRes resource, Action accessoryAction) {
        final int openAction = DataBankFragmentArgs.fromBundle(requireArguments()).getOpenAction();
        // A non-null accessory action means the item has children: the same fragment opens again
        // with level + 1, so level 0 leads to level 1, which turns on the shared-axis transition.
        if (accessoryAction != null) {
            final DataBankFragmentDirections.ActionDataBankFragmentSelf dir  = DataBankFragmentDirections.actionDataBankFragmentSelf(DataBankFragmentArgs.fromBundle(requireArguments()).getLevel() + 1);
            final String id = (String) accessoryAction.getArgs().get("id");
            // A missing or empty "id" shows a snackbar and stays on this level; a non-numeric id
            // makes Long.parseLong throw.
            if (TextUtils.isEmpty(id)) {
                Snackbar.make(binding.getRoot(), R.string.invalid_db_list_id, BaseTransientBottomBar.LENGTH_SHORT).show();
            } else {
                dir.setId(Long.parseLong(id));
                // Passing openAction on keeps the same leaf behaviour through every level of the
                // drill-down.
                dir.setOpenAction(openAction);
                Navigation.findNavController(binding.getRoot()).navigate(dir);
            }
        } else {
            final NavController navController = Navigation.findNavController(binding.getRoot());
            switch (openAction) {
                case OPEN_SERIES: {
                    final DataBankFragmentDirections.ActionDataBankFragmentToDataSeriesActivity dir = DataBankFragmentDirections.actionDataBankFragmentToDataSeriesActivity();
                    dir.setId(resource.getId());
                    // The sector is set only when the "sctr" attribute is non-empty; otherwise the
                    // direction keeps its own default.
                    if (!TextUtils.isEmpty(resource.getAttribute("sctr"))) {
                        dir.setSector(Integer.parseInt(resource.getAttribute("sctr")));
                    }
                    navController.navigate(dir);
                    break;
                }
                case OPEN_DIALOG: {
                    final DataBankFragmentDirections.ActionDataBankFragmentToDataSnipSelectionDialog dir = DataBankFragmentDirections.actionDataBankFragmentToDataSnipSelectionDialog();
                    dir.setId(resource.getId());
                    navController.navigate(dir);
                    break;
                }
                case OPEN_NO_ACTION: {
                    Log.w(TAG, "No open action passed to DataBankFragment. Ignoring onItemClick():" + openAction);
                    break;
                }
                // Any openAction other than the three constants is treated as a programming error
                // and throws.
                default:
                    throw new IllegalArgumentException("Unexpected open action passed to DataBankFragment: " + openAction);
            }
        }
    }

}
