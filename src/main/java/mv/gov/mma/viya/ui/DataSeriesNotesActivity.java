/*
 * Shows the notes of one data series. It reads id, sector and name from the intent extras through
 * `DataSeriesNotesActivityArgs` and applies a per-sector theme. It then observes the view model's
 * notes payload and switches a `StateLayout` between loading, content, offline and error. A
 * connectivity callback retries loading only while the offline state is shown. `onCreate` creates
 * the adapter and view model before it observes, because `onChanged` and `onConnectivityChange`
 * rely on both.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.ActivityDataSeriesNotesBinding;
import mv.gov.mma.viya.model.resourceobject.ResList;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.ui.adapter.DataSeriesNotesAdapter;
import mv.gov.mma.viya.ui.util.ConnectivityReceiver;
import mv.gov.mma.viya.viewmodel.DataSeriesNotesViewModel;
import mv.gov.mma.viya.widget.StateLayout;

public class DataSeriesNotesActivity extends AppCompatActivity implements Observer<Payload<ResList>>, ConnectivityReceiver.ConnectivityCallback {
	private static final String TAG = "DataSeriesNotesActivity";

	private ActivityDataSeriesNotesBinding binding;
	private DataSeriesNotesViewModel viewModel;
	private DataSeriesNotesAdapter adapter;

	@Override
	@SuppressWarnings("ConstantConditions")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int sector = DataSeriesNotesActivityArgs.fromBundle(Objects.requireNonNull(getIntent().getExtras())).getSector();

		// The value -1 means "no sector theme". An unknown sector, including the -1 that
		// `fromBundle` supplies when the key is missing, keeps the activity's declared theme.
		int theme = -1;

		// sector: 0 economic research, 1 fiscal, 2 monetary, 3 external
		switch (sector) {
			case 0:
				theme = R.style.Theme_MyApp;
				break;

			case 1:
				theme = R.style.Theme_MyApp_Fiscal;
				break;

			case 2:
				theme = R.style.Theme_MyApp_Monetary;
				break;

			case 3:
				theme = R.style.Theme_MyApp_External;
				break;

			default:
		}

		// Must run before the layout is inflated so the inflated views pick up the sector's
		// styles.
		if (theme != -1)
			setTheme(theme);

		binding = ActivityDataSeriesNotesBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		setupNavigationViews(this, binding);

	    long id;

		try {
			id = DataSeriesNotesActivityArgs.fromBundle(Objects.requireNonNull(getIntent().getExtras())).getId();
		}
		catch (NullPointerException e) {
			// The exception is reported, and the screen shows the error state under the generic
			// notes title. Returning here leaves the adapter and view model uncreated.
			FirebaseCrashlytics.getInstance().recordException(e);

			binding.stateLayout.setState(StateLayout.STATE_ERROR);
			ViewGroup view = (ViewGroup) binding.stateLayout.getView(StateLayout.STATE_ERROR);
			setToolbarTitle(null);

			if (view != null) {
				TextView textView = view.findViewById(R.id.text);
				textView.setText(R.string.notes_error_state);
			}

			return;
		}

		FirebaseCrashlytics.getInstance().log("DataSeriesNotesActivity.onCreate() for id " + id);

		// `fromBundle` stores -1 when the id key is absent, so a missing id ends here with an
		// exception.
		if (id == -1)
			throw new IllegalStateException("DataSeriesNotesActivity instantiated without an id!");

		String seriesName = DataSeriesNotesActivityArgs.fromBundle(Objects.requireNonNull(getIntent().getExtras())).getSeriesName();
		setToolbarTitle(seriesName);

		// Created before the view model is observed, because a payload delivered during `observe`
		// goes straight to `onChanged`, which uses the adapter.
		adapter = new DataSeriesNotesAdapter();

		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

		DataSeriesNotesViewModel.Factory factory = new DataSeriesNotesViewModel.Factory(getApplication(), id);
		viewModel = new ViewModelProvider(this, factory).get(DataSeriesNotesViewModel.class);
		// The activity is the lifecycle owner, so updates arrive only while it is started and stop
		// when it is destroyed.
		viewModel.getNotes().observe(this, this);

		// Passes the activity as the callback so that `onConnectivityChange` receives network type
		// changes; the receiver is not kept in a field.
		new ConnectivityReceiver(this, this, this);
	}

	private void setToolbarTitle(String seriesName) {
		// With the name "GDP", the title shows "GDP" and the subtitle shows the notes title. With
		// a null or empty name, the notes title moves into the title slot and the subtitle is
		// hidden.
		if (!TextUtils.isEmpty(seriesName)) {
			binding.toolbarTitle.setVisibility(View.VISIBLE);
			binding.toolbarTitle.setText(seriesName);

			binding.toolbarSubtitle.setVisibility(View.VISIBLE);
			binding.toolbarSubtitle.setText(R.string.notes_title);
		}
		else {
			binding.toolbarTitle.setVisibility(View.VISIBLE);
			binding.toolbarTitle.setText(R.string.notes_title);

			binding.toolbarSubtitle.setVisibility(View.GONE);
		}
	}

	private void setupNavigationViews(AppCompatActivity activity, ActivityDataSeriesNotesBinding binding) {
		activity.setSupportActionBar(binding.toolbar);

		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// The default title is turned off because `toolbarTitle` and `toolbarSubtitle` show
			// the text instead.
			activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		// The toolbar's up arrow acts like back; returning true marks the event as handled.
		onBackPressed();
		return true;
	}

	// states: 0 content, 1 loading, 2 error, 4 no connectivity
	@Override
	public void onChanged(Payload<ResList> payload) {
		switch (payload.status) {
			case LOADING:
				Log.d(TAG, "LOADING");
				binding.stateLayout.setState(StateLayout.STATE_LOADING);
				break;

			case SUCCESS:
				Log.i(TAG, "SUCCESS");
				// The list reaches the adapter before the content state is shown, so the content
				// view does not appear empty first.
				adapter.submitList(payload.data.asList(2));
				binding.stateLayout.setState(StateLayout.STATE_CONTENT);
				break;

			case NO_CONNECTIVITY:
				Log.e(TAG, "NO_CONNECTIVITY");
				binding.stateLayout.setState(StateLayout.STATE_OFFLINE);
				break;

			case ERROR:
				Log.wtf(TAG, "ERROR");
				binding.stateLayout.setState(StateLayout.STATE_ERROR);
				break;
		}
	}

	@Override
	public void onConnectivityChange(int type) {
		// Only acts while the layout shows the no-connectivity state. Content, loading and
		// error states are left as they are.
		if ((type == ConnectivityReceiver.TYPE_WIFI || type == ConnectivityReceiver.TYPE_MOBILE)
				&& binding.stateLayout.getState() == StateLayout.STATE_OFFLINE) {
			// Asks the view model for the notes again and observes the result with this activity,
			// so any new payload is delivered to `onChanged`.
			viewModel.getNotes().observe(this, this);
		}
	}
}
