/*
 * Shows a month-by-month events list under a scrollable calendar. The toolbar dropdown and the
 * calendar each select the month: the dropdown lists months starting at last month, and the
 * calendar spans last month through five months ahead. A change from either source updates
 * currentMonth and calls updateEventList, and calendar scrolling also re-selects the dropdown
 * entry. Loaded data is kept in currentEventList and drives two things: updateEventList filters it
 * into the list for the current month, and onPrimaryDataLoaded builds a map of dates to events for
 * the calendar's day markers.
 */
package mv.gov.mma.viya.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import com.kizitonwose.calendarview.utils.Size;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.WeekFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.FragmentEventsBinding;
import mv.gov.mma.viya.model.resourceobject.AbsRes;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.ui.adapter.EventCalendarDayBinder;
import mv.gov.mma.viya.ui.adapter.EventListAdapter;
import mv.gov.mma.viya.ui.adapter.ResourceListAdapter;
import mv.gov.mma.viya.ui.callback.ToolbarCallback;
import mv.gov.mma.viya.ui.callback.ToolbarDropdownInputListener;
import mv.gov.mma.viya.ui.itemdecor.EventListItemDecor;
import mv.gov.mma.viya.ui.util.MeasurementUtils;
import mv.gov.mma.viya.ui.util.ToolbarScrollListener;
import mv.gov.mma.viya.viewmodel.EventListViewModel;
import mv.gov.mma.viya.widget.StateLayout;

public class EventsFragment extends StateLayoutFragment<ResList>
        implements ResourceListAdapter.Callback, ToolbarDropdownInputListener {
    private static final String TAG = "EventsFragment";
    /**
     * Month offset from today where the dropdown and calendar begin; -1 makes last month the first
     * entry, so dropdown index 1 is the current month.
     */
    private static final int CALENDAR_MONTH_OFFSET = -1;
    /**
     * Number of dropdown entries; with the offset of -1 they run from last month through four
     * months ahead.
     */
    private static final int CALENDAR_MONTH_COUNT = 6;
    private FragmentEventsBinding binding;
    private ToolbarCallback toolbarCallback;
    private ToolbarScrollListener toolbarScrollListener;
    private EventCalendarDayBinder calendarDayBinder;
    private EventListAdapter listAdapter;
    private EventListViewModel viewModel;
    /**
     * Last data set passed to onPrimaryDataLoaded; it stays null until the first load, and while
     * it is null updateEventList does nothing.
     */
    private ResList currentEventList;
    /**
     * Month whose events the list shows; it is set from today in onCreateView and changed by
     * calendar scrolling and by dropdown choices.
     */
    private YearMonth currentMonth;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stays null when the host doesn't implement ToolbarCallback, so every later use is
        // null-checked.
        if (context instanceof ToolbarCallback) this.toolbarCallback = (ToolbarCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on onAttach having run first, so the listener receives the host callback if the
        // host has one.
        toolbarScrollListener = new ToolbarScrollListener(toolbarCallback, this);
        EventListViewModel.Factory factory = new EventListViewModel.Factory(requireActivity().getApplication());
        viewModel = new ViewModelProvider(this, factory).get(EventListViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEventsBinding.inflate(inflater, container, false);
        setStateLayout(binding.stateLayout);
        binding.recyclerViewStateLayout.setTransition(null);
        listAdapter = new EventListAdapter(this);
        binding.recyclerView.setAdapter(listAdapter);
        binding.recyclerView.addItemDecoration(new EventListItemDecor(requireContext()));
        binding.recyclerView.addOnScrollListener(toolbarScrollListener);
        // Observing with the view lifecycle stops updates once this view is destroyed.
        viewModel.getList().observe(getViewLifecycleOwner(), this);

        List<String> dropdownInputEntries = new ArrayList<>();
        LocalDate todayDate = LocalDate.now();
        currentMonth = YearMonth.from(todayDate);
        // Entry i is today plus (i - 1) months, formatted with the month's full local name and its
        // year.
        for (int i = 0; i < CALENDAR_MONTH_COUNT; i++) {
            dropdownInputEntries.add(getString(R.string.main_toolbar_title_events,
                    todayDate.plusMonths(i + CALENDAR_MONTH_OFFSET).getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()),
                    todayDate.plusMonths(i + CALENDAR_MONTH_OFFSET).getYear()));
        }
        // Index 1 preselects the current month, because entry 0 is last month.
        if (toolbarCallback != null) toolbarCallback.setDropdownInput(dropdownInputEntries, dropdownInputEntries.get(1), this);

        calendarDayBinder = new EventCalendarDayBinder(requireContext());
        // Each day cell is one seventh of the first value from getScreenSize wide and 36dp tall,
        // so seven cells fill a week row.
        binding.calendarView.setDaySize(new Size(MeasurementUtils.getScreenSize(requireContext())[0] / 7, MeasurementUtils.dpToPx(36)));
        binding.calendarView.setDayBinder(calendarDayBinder);
        binding.calendarView.setMonthHeaderBinder(new MonthHeaderFooterBinder<HeaderViewContainer>() {
            @NonNull
            @Override
            public HeaderViewContainer create(@NonNull View v) {
                ViewGroup header = (ViewGroup) v;
                DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
                // Labels up to seven header children with narrow weekday names, beginning at the
                // locale's first day of the week and advancing one day per child.
                for (int i = 0; i < header.getChildCount() && i < 7; i++) {
                    TextView txt = (TextView) header.getChildAt(i);
                    txt.setText(firstDayOfWeek.getDisplayName(TextStyle.NARROW, Locale.getDefault()));
                    firstDayOfWeek = firstDayOfWeek.plus(1);
                }
                return new HeaderViewContainer(v);
            }

            @Override
            public void bind(@NonNull HeaderViewContainer container, @NonNull CalendarMonth month) {

            }
        });

        YearMonth currentMonth = YearMonth.now();
        YearMonth startMonth = currentMonth.plusMonths(CALENDAR_MONTH_OFFSET);
        // The calendar covers seven months, from last month through five months ahead, while the
        // dropdown covers six.
        YearMonth endMonth = currentMonth.plusMonths(CALENDAR_MONTH_COUNT - 1);
        DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
        binding.calendarView.setup(startMonth, endMonth, firstDayOfWeek);
        binding.calendarView.scrollToMonth(currentMonth);

        // This function is called when a user scrolls to a different month in the calendar
        binding.calendarView.setMonthScrollListener(calendarMonth -> {
            // Returns early once the fragment has no context, because getString needs one.
            if (getContext() == null) return null;
            String monthName = getString(R.string.main_toolbar_title_events,
                    calendarMonth.getYearMonth().getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()),
                    calendarMonth.getYearMonth().getYear());
            // update current month and list
            this.currentMonth = calendarMonth.getYearMonth();
            updateEventList();
            // update toolbar dropdown selection
            if (toolbarCallback != null) toolbarCallback.setDropdownInput(dropdownInputEntries, monthName, this);
            // The listener is typed to return a value, so null is returned.
            return null;
        });

        return binding.getRoot();
    }

    @Override
    public void onToolbarDropdownInputChanged(int position, String value) {
        YearMonth ym = YearMonth.now();
        // A position maps to a month in the same way the entries were built: position 0 is last
        // month, 1 is this month and 2 is next month.
        binding.calendarView.smoothScrollToMonth(ym.plusMonths(position + CALENDAR_MONTH_OFFSET));
        currentMonth = YearMonth.now().plusMonths(position + CALENDAR_MONTH_OFFSET);
        updateEventList();
    }

    /**
     * Rebuilds the list from currentEventList, keeping only ResList items whose "date" falls in
     * currentMonth. It does nothing until data has been loaded. An empty result shows the empty
     * state with a message naming the month; otherwise the content state shows the list.
     */
    private void updateEventList() {
        if (currentEventList == null) return;
        // update the list
        List<AbsRes> thisMonthEventList = new ArrayList<>();
        // Only ResList children of the loaded list count as events; other resource types are
        // passed over.
        for (AbsRes item : currentEventList) {
            if (item instanceof ResList) {
                // Expects "date" in yyyy-MM-dd form; an item whose date is missing or fails to
                // parse is logged and skipped, as the calendar markers skip it.
                LocalDate eventDate;
                try {
                    eventDate = LocalDate.parse((item.getAttribute("date")), DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                } catch (Exception e) {
                    Log.e(TAG, "Error parsing event date string (" + item.getAttribute("date") + "): ", e);
                    continue;
                }
                // Items are matched by year and month only, so the day within the month doesn't
                // matter.
                if (currentMonth.equals(YearMonth.from(eventDate)))
                    thisMonthEventList.add(item);
            }
        }
        // The filtered items are wrapped in a new ResList that keeps the loaded list's id, and
        // asList(2) produces the adapter list, as onPrimaryDataLoaded also does for the markers.
        List<AbsRes> submitList = ResList.builder(currentEventList.getId()).addResources(thisMonthEventList).build().asList(2);
        if (submitList.size() == 0) {
            // show empty view
            listAdapter.submitList(submitList);
            TextView emptyTextView = (TextView) binding.recyclerViewStateLayout.getView(StateLayout.STATE_EMPTY);
            if (emptyTextView != null)
                emptyTextView.setText(getString(R.string.events_empty_text, currentMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault())));
            binding.recyclerViewStateLayout.setState(StateLayout.STATE_EMPTY);
        } else {
            // update list
            listAdapter.submitList(submitList);
            binding.recyclerViewStateLayout.setState(StateLayout.STATE_CONTENT);
        }
    }

    @Nullable
    @Override
    public Class<ResList> getPrimaryDataClass() {
        return ResList.class;
    }

    @Override
    public void onPrimaryDataLoaded(ResList data) {
        super.onPrimaryDataLoaded(data);
        // Stored before updateEventList is called, since that method returns early while this
        // field is null.
        currentEventList = data;
        updateEventList();
        List<AbsRes> models = data.asList(2);
        HashMap<LocalDate, ResList> eventsMap = new HashMap<>();
        for (AbsRes model : models) {
            // Items without a date are skipped; LocalDate.parse uses the ISO yyyy-MM-dd form,
            // which matches the pattern in updateEventList.
            if (model instanceof ResList && !TextUtils.isEmpty(model.getAttribute("date"))) {
                String dateStr = model.getAttribute("date");
                try {
                    // When two events share a day, the map keeps only the later one, because put
                    // replaces the existing value.
                    eventsMap.put(LocalDate.parse(dateStr), (ResList) model);
                } catch (Exception e) {
                    Log.e(TAG, "Error parsing calendar date string (" + dateStr + "): ", e);
                }
            }
        }
        calendarDayBinder.submitEventMap(eventsMap);
        // Redraws the day cells so they pick up the new event map.
        binding.calendarView.notifyCalendarChanged();
    }

    @Override
    public void onConnectivityChange(boolean hasConnection) {
        if (!hasConnection) return;
        // Observes again only when the list is empty, so a regained connection retries the load
        // without disturbing data already shown.
        if (listAdapter.getCurrentList() == null || listAdapter.getCurrentList().size() == 0) {
            viewModel.getList().observe(getViewLifecycleOwner(), this);
        }
    }

    @Override
    public void onActionClick(@NonNull View view, @NonNull AbsRes resource, int spanCount) {
        // Only logs the click; event rows don't navigate from here.
        Log.d(TAG, "onActionClick() called with: view = [" + view + "], res = [" + resource + "], position = [" + spanCount + "]");
    }

    /**
     * Holder type required by the month header binder; its labels are filled in the binder's
     * create.
     */
    public static class HeaderViewContainer extends ViewContainer {
        public HeaderViewContainer(@NonNull View view) {
            super(view);
        }
    }
}
