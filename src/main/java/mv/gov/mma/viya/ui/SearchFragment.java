/*
 * Runs a data-bank search from a toolbar SearchView and lists the results with a result adapter.
 * Typed text of three or more characters is debounced, and submitted text runs at once; both paths
 * go through submitSearch, which posts the query to the view model. Results come back as payloads
 * through the inherited onChanged. For each payload the status callback runs first, and then, on
 * success, onPrimaryDataLoaded runs. The base class maps each status to a layout state. A custom
 * start state is shown until the first result arrives.
 */
package mv.gov.mma.viya.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Field;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentSearchBinding;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.Action;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload.Status;
import mv.gov.mma.viya.ui.adapter.SearchResultAdapter;
import mv.gov.mma.viya.ui.callback.ToolbarCallback;
import mv.gov.mma.viya.viewmodel.DataBankSearchVieModel;
import mv.gov.mma.viya.widget.StateLayout;

public class SearchFragment extends StateLayoutFragment<ResList> implements
        SearchView.OnQueryTextListener,
        SearchResultAdapter.Callback {
    private static final String TAG = "SearchFragment";
    /**
     * Custom state id, registered in onCreateView with the start-search layout. It sits alongside
     * the standard StateLayout states.
     */
    private static final int STATE_START = 100;
    private FragmentSearchBinding binding;
    private DataBankSearchVieModel viewModel;
    private ToolbarCallback toolbarCallback;
    /**
     * Main-thread handler that holds the one pending debounced search, so a newer keystroke can
     * cancel it.
     */
    private Handler searchRunnableHandler = new Handler(Looper.getMainLooper());
    private Runnable searchRunnable;
    private SearchResultAdapter adapter;

    /**
     * lastSubmittedQuery set from submitSearch. (only from text/word submitted)
     */
    private String lastSubmittedQuery;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof  ToolbarCallback) {
            toolbarCallback = (ToolbarCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        DataBankSearchVieModel.Factory factory = new DataBankSearchVieModel.Factory(requireActivity().getApplication());
        viewModel = new ViewModelProvider(this, factory).get(DataBankSearchVieModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The state layout must be set before observing, because the base onChanged throws while
        // no StateLayout is set.
        binding = FragmentSearchBinding.inflate(inflater, container, false);
        binding.stateLayout.setViewForState(STATE_START, R.layout.state_start_search);
        binding.stateLayout.setState(STATE_START);
        setStateLayout(binding.stateLayout);
        if (toolbarCallback != null) {
            toolbarCallback.setToolbarTitle(null, null, false);
        }

        adapter  = new SearchResultAdapter(requireContext(), this);
        binding.recyclerView.setAdapter(adapter);
        // Removes item animations, since each new result set rebinds the whole list through
        // notifyDataSetChanged.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        viewModel.getSearchResultLiveData().observe(getViewLifecycleOwner(), this);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops any items the host put in the menu, so only the search widget remains.
        menu.clear();
        inflater.inflate(R.menu.search_widget, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // Built with the action bar's themed context so the field matches the toolbar styling. The
        // maximum width lets it span the whole toolbar.
        SearchView searchView = new SearchView(actionBar.getThemedContext());
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(this);

        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(searchView);

        // Fades the search icon to alpha 0 over the platform medium animation time, then expands
        // the search field when the fade ends.
        ObjectAnimator hideAnimator = ObjectAnimator.ofPropertyValuesHolder(searchItem.getIcon(),
                PropertyValuesHolder.ofInt("alpha", 0));
        hideAnimator.setTarget(searchItem.getIcon());
        hideAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                searchItem.expandActionView();
                // The listener is attached only after the first expansion because its expand
                // callback returns false, and false suppresses expansion. Collapsing the field
                // leaves the screen through navigateUp, and that result decides whether the
                // collapse proceeds.
                searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(final MenuItem item) {
                        return false;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(final MenuItem item) {
                        return NavHostFragment.findNavController(SearchFragment.this).navigateUp();
                    }
                });
            }
        });
        hideAnimator.start();

        // Sets TextView's private cursor resource field through reflection to use the app's cursor
        // drawable. Any exception, such as the field not existing, is only logged, and the default
        // cursor stays.
        try {
            SearchView.SearchAutoComplete searchText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchText, R.drawable.search_view_cursor);
        }
        catch (Exception e) {
            Log.e(TAG, "onCreateOptionsMenu: ", e);
        }
    }

    @Override
    public Class<ResList> getPrimaryDataClass() {
        return ResList.class;
    }

    @Override
    public void onPrimaryDataLoaded(ResList data) {
        super.onPrimaryDataLoaded(data);
        binding.progressBar.setVisibility(View.GONE);
        // A null or empty result shows the empty state and clears old rows.
        if (data == null || data.isEmpty()) {
            binding.stateLayout.setState(StateLayout.STATE_EMPTY);
            adapter.submitList(null);
        } else {
            // notifyDataSetChanged forces a rebind even when the submitted list looks equal.
            // Scrolling to position 0 starts each new result set at the top.
            adapter.submitList(data.asList(2));
            adapter.notifyDataSetChanged();
            binding.recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onPrimaryDataStatusChanged(Status status, String message, int responseCode) {
        super.onPrimaryDataStatusChanged(status, message, responseCode);

        // Any final status clears the rows. On SUCCESS, onPrimaryDataLoaded then resubmits the
        // data, and on ERROR or NO_CONNECTIVITY the error or offline state shows over an empty
        // list.
        if (!Status.LOADING.equals(status)) {
            binding.progressBar.setVisibility(View.GONE);
            adapter.submitList(null);
        }
    }

    @Override
    public void onConnectivityChange(boolean isConnected) {
        if (!isConnected) {
            return;
        }
        // Retries only from the offline state, which the base class sets for NO_CONNECTIVITY.
        if (binding.stateLayout.getState() != StateLayout.STATE_OFFLINE) {
            return;
        }
        // Clearing the remembered query first makes submitSearch treat the retry as new, so the
        // progress bar shows again. If nothing was ever submitted, the null query makes
        // submitSearch return early.
        String lastQueryWord = lastSubmittedQuery;
        lastSubmittedQuery = null;
        submitSearch(lastQueryWord);
    }

    @Override
    public void onItemClick(View itemView, AbsRes res) {
        Action action = res.getAction();
        // The series id is read as a String from the action args and must be numeric for
        // Long.parseLong. The sctr attribute, when present, must be numeric too.
        String seriesId = action == null ? null : (String) action.getArgs().get("id");
        if (action != null && !TextUtils.isEmpty(seriesId)) {
            SearchFragmentDirections.ActionMenuSearchToDataSeriesActivity dir = SearchFragmentDirections.actionMenuSearchToDataSeriesActivity();
            dir.setId(Long.parseLong(seriesId));
            if (!TextUtils.isEmpty(res.getAttribute("sctr"))) {
                dir.setSector(Integer.parseInt(res.getAttribute("sctr")));
            }
            NavHostFragment.findNavController(this).navigate(dir);
        } else {
            // Shown when there is no action or it has no id.
            Snackbar.make(binding.getRoot(), R.string.invalid_series_id, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void submitSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Resubmitting the same query, for example after pressing enter on debounced text, does
        // not bring the progress bar back.
        if (!query.equals(lastSubmittedQuery)) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
        // While rows are shown, LOADING is kept from switching the layout, so the old results stay
        // visible during the new search. With no rows, the loading state is allowed.
        if (adapter.getCurrentList() == null || adapter.getCurrentList().size() <= 0) {
            removeStatesChangeDisabledStatus(Status.LOADING);
        } else {
            addStatesChangeDisabledStatus(Status.LOADING);
        }
        viewModel.postSearchQuery(query);
        lastSubmittedQuery = query;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // A submit cancels any pending debounced search, so the same text is not posted twice.
        searchRunnableHandler.removeCallbacks(searchRunnable);
        submitSearch(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        // Debounce: typing "fis" schedules a search, then "fish" cancels it and schedules its own.
        // submitSearch("fish") runs 500 ms after the last keystroke.
        if (!TextUtils.isEmpty(query) && query.length() >= 3) {
            searchRunnableHandler.removeCallbacks(searchRunnable);
            searchRunnable = () -> submitSearch(query);
            searchRunnableHandler.postDelayed(searchRunnable, 500);
        } else {
            // A shorter query drops the pending search for the longer text.
            searchRunnableHandler.removeCallbacks(searchRunnable);
            //return false to let the framework handles the suggestion;
            return false;
        }
        return true;
    }
}
