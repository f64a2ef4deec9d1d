/*
 * Sets up the app's main screen: a navigation host wired to a drawer, a bottom bar and the
 * toolbar, plus the notification channels and push-token registration. onCreate creates the
 * channels, inflates the layout, connects navigation, starts token registration, then may open
 * onboarding or jump to the publications tab. Through ToolbarCallback, the toolbar switches
 * between a title/subtitle mode and a dropdown mode, and its elevation can be changed. For the
 * token, a fetched Firebase token is written to preferences. An observer on the preference token
 * LiveData then registers or updates it through UserRepository and stores the HTTP result code.
 */
package mv.gov.mma.viya.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.transitionseverywhere.ChangeText;

import java.net.HttpURLConnection;
import java.util.List;

import mv.gov.mma.viya.App;
import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.ActivityMainBinding;
import mv.gov.mma.viya.model.page.RegistrationResponse;
import mv.gov.mma.viya.network.Payload;
import mv.gov.mma.viya.repository.PreferenceRepository;
import mv.gov.mma.viya.repository.UserRepository;
import mv.gov.mma.viya.ui.callback.ToolbarCallback;
import mv.gov.mma.viya.ui.callback.ToolbarDropdownInputListener;
import mv.gov.mma.viya.ui.util.MeasurementUtils;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ToolbarCallback {
    /**
     * Used only to tag the log entry written when fetching the Firebase instance id fails.
     */
    private static final String TAG = "MainActivity";

    /**
     * Each pair of request codes differs, and PendingIntent treats otherwise equal intents with
     * different request codes as separate entries.
     */
    public static final int PENDING_INTENT_REQUEST_CODE_OVERVIEW_NOTIF = 0;
    public static final int PENDING_INTENT_REQUEST_CODE_WATCHLIST_NOTIF = 1;

    public static final int NOTIF_REQ_CODE_ECONOMIC_UPDATE = 0;
    public static final int NOTIF_REQ_CODE_WATCHLIST = 1;
    public static final int NOTIF_REQ_NEW_PUBLICATION=2;

    /**
     * Channel ids must match the ids used when posting notifications; on API 26+ a post to a
     * channel that does not exist is not shown.
     */
    public static final String NOTIF_ID_CHANNEL_ECONOMIC_UPDATE = "NOTIF_CHANNEL_ECONOMIC_UPDATE";
    public static final String NOTIF_ID_CHANNEL_WATCHLIST = "NOTIF_CHANNEL_WATCHLIST";

    private ActivityMainBinding binding;

    /**
     * Both setupNavigationViews and onSupportNavigateUp build AppBarConfiguration from this array,
     * so these destinations show the drawer icon instead of an Up arrow.
     */
    private int[] topDestinations = {R.id.menu_updates, R.id.menu_explore, R.id.menu_publications, R.id.menu_events};

    /**
     * The name, description and id arrays are parallel: entry i of each forms one channel, so they
     * must be kept in the same order.
     */
    private int[] notificationChannelNames = {
            R.string.notif_channel_economic_update_title,
            R.string.notif_channel_watchlist_title,
    };

    private int[] notificationChannelDescriptions = {
            R.string.notif_channel_economic_update_description,
            R.string.notif_channel_watchlist_description,
    };

    private String[] notificationChannelIds = {
            NOTIF_ID_CHANNEL_ECONOMIC_UPDATE,
            NOTIF_ID_CHANNEL_WATCHLIST,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every onCreate; calling createNotificationChannel again for an existing id can
        // update its name and description but not its importance.
        createNotificationChannels();

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupNavigationViews(this, binding);

        // This activity is the lifecycle owner, so both registration observers stop once it is
        // destroyed.
        registerAndUpdateFirebaseToken((App) getApplication(), this);

        // Onboarding is stacked on top, and this activity still finishes its setup beneath it; it
        // fades in with no exit animation.
        if(!OnboardingActivity.completedOnboarding(this)) {
            startActivity(new Intent(this, OnboardingActivity.class));
            overridePendingTransition(android.R.anim.fade_in, 0);
        }

        // Integer.MIN_VALUE marks an absent extra. An intent carrying id 42 selects the
        // publications tab, and the bottom bar's NavigationUI wiring then navigates there.
        if((getIntent().getIntExtra("KEY_NEW_PUBLICATION_ID",Integer.MIN_VALUE)!=Integer.MIN_VALUE)){
            binding.bottomNavigation.setSelectedItemId(R.id.menu_publications);
        }
    }

    private void setupNavigationViews(MainActivity activity, ActivityMainBinding binding) {
        setSupportActionBar(binding.toolbar);

        // The host's view is not made yet in onCreate, so its controller is taken from the fragment.
        NavController navController = ((NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).getNavController();
        // The drawer layout is the openable layout, so navigating up from a top destination opens
        // the drawer.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(topDestinations)
                .setOpenableLayout(binding.drawerLayout).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(binding.navigationView, navController);
        NavigationUI.setupWithNavController(binding.bottomNavigation, navController);

        // Must come after setupWithNavController on the drawer, which installs its own listener;
        // this replaces it with onNavigationItemSelected.
        binding.navigationView.setNavigationItemSelectedListener(activity);

        binding.searchButton.setOnClickListener(v -> {
            // Search is not a bottom tab, so the stub item is checked to leave no real tab
            // highlighted.
            binding.bottomNavigation.getMenu().findItem(R.id.stub).setChecked(true);
            navController.navigate(R.id.menu_search);
        });
    }

    @Override
    public void setToolbarTitle(String title, String subtitle, boolean showSearchButton) {
        // AutoTransition animates visibility and bounds changes; ChangeText fades the old text
        // out, then the new text in, all within the short animation time.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new AutoTransition().setInterpolator(new DecelerateInterpolator()));
        transitionSet.addTransition(new ChangeText().setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN));
        transitionSet.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));

        // Has to run before the view changes below so they are captured and animated.
        TransitionManager.beginDelayedTransition(binding.toolbarContent, transitionSet);

        binding.toolbarDropdownInputLayout.setVisibility(View.GONE);
        // A null or empty title or subtitle hides its view instead of leaving a blank line.
        binding.toolbarTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.toolbarTitle.setText(title);
        binding.toolbarSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        binding.toolbarSubtitle.setText(subtitle);
        // INVISIBLE keeps the button's space in title mode, whereas dropdown mode uses GONE.
        binding.searchButton.setVisibility(showSearchButton ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setDropdownInput(List<String> dropdownList, String initText, ToolbarDropdownInputListener listener) {
        TransitionManager.beginDelayedTransition(binding.toolbarContent,
                new AutoTransition().setInterpolator(new DecelerateInterpolator()));

        binding.toolbarDropdownInputLayout.setVisibility(View.VISIBLE);
        binding.toolbarTitle.setVisibility(View.GONE);
        binding.toolbarSubtitle.setVisibility(View.GONE);
        binding.searchButton.setVisibility(View.GONE);
        // A new adapter is built from the given list on every call, replacing the previous one.
        binding.toolbarDropdownInput.setAdapter(new ArrayAdapter<>(this,
                R.layout.toolbar_dropdown_menu_item, dropdownList));
        // Set before the watcher is attached, with filtering off, so the initial text neither
        // opens the list nor reaches the listener.
        binding.toolbarDropdownInput.setText(initText, false);
        binding.toolbarDropdownInput.clearTextChangedListeners();
        binding.toolbarDropdownInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                // Only text that exactly matches an entry fires. With ["2019","2020"], typing
                // "202" does nothing and "2020" reports index 1. For duplicate entries indexOf
                // gives the first index.
                if (listener != null && dropdownList.contains(value)) {
                    listener.onToolbarDropdownInputChanged(dropdownList.indexOf(value), value);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    @Override
    public void setElevateToolbar(boolean elevate) {
        // Animates translationZ to 2dp when elevated and back to 0 otherwise.
        binding.toolbar.animate()
                .translationZ(elevate ? MeasurementUtils.dpToPx(2) : 0)
                .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.fragment_container);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(topDestinations)
                .setOpenableLayout(binding.drawerLayout).build();
        // NavigationUI opens the drawer at a top destination or pops the back stack elsewhere; it
        // falls back to the default when it cannot handle the action.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only otherwise performs the normal back action.
        if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
            binding.drawerLayout.closeDrawer(binding.navigationView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        binding.drawerLayout.close();
        NavController navController = Navigation.findNavController(this, R.id.fragment_container);
        boolean navigated = NavigationUI.onNavDestinationSelected(item, navController);
        // Drawer destinations are not bottom tabs, so after a successful navigation the stub is
        // checked to clear the bottom selection.
        if (navigated) binding.bottomNavigation.getMenu().findItem(R.id.stub).setChecked(true);
        return navigated;
    }

    private static void registerAndUpdateFirebaseToken(App application, LifecycleOwner lifecycleOwner) {
        PreferenceRepository preferenceRepository = application.getPreferenceRepository();
        preferenceRepository.getFirebaseTokenLiveData().observe(lifecycleOwner, tokenPayload -> {
            // Loading or error payloads are ignored; only a SUCCESS payload carries a token to
            // register.
            if (!Payload.Status.SUCCESS.equals(tokenPayload.status)) return;

            String token = (String) tokenPayload.data;
            String oldToken = preferenceRepository.getFirebaseOldToken();
            // No stored old token means a first registration. Otherwise the backend is asked to
            // replace the old token with the new one.
            LiveData<Payload<RegistrationResponse>> registrationLiveData =
                    TextUtils.isEmpty(oldToken)
                            ? UserRepository.getInstance(application).registerUser(token)
                            : UserRepository.getInstance(application).updateRegistration(token, oldToken);
            registrationLiveData.observe(lifecycleOwner, registrationPayload -> {
                if (registrationPayload.status == Payload.Status.SUCCESS) {
                    RegistrationResponse registrationResponse = (RegistrationResponse) registrationPayload.data;
                    // The new token is written only on 201 Created. The response code is stored
                    // either way, and -1 records a failed request.
                    if (registrationResponse.getResponseCode() == HttpURLConnection.HTTP_CREATED) {
                        preferenceRepository.setFirebaseToken(token);
                    }
                    preferenceRepository.setUserRegistrationResponse(registrationResponse.getResponseCode());
                } else {
                    preferenceRepository.setUserRegistrationResponse(-1);
                }
            });
        });
        // The token fetch is skipped when the last stored result is 201 or 409. For example, -1
        // after a failure triggers a new fetch on the next launch.
        if (preferenceRepository.getUserRegistrationResponse() != HttpURLConnection.HTTP_CREATED &&
                preferenceRepository.getUserRegistrationResponse() != HttpURLConnection.HTTP_CONFLICT) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            preferenceRepository.setFirebaseToken(task.getResult().getToken());
                        } else {
                            Log.e(TAG, "getInstanceId failed:", task.getException());
                        }
                    });
        }
    }

    private void createNotificationChannels() {
        // The loop stops at the shortest of the three arrays, so an extra entry in just one of
        // them is ignored.
        for (int i = 0; i < notificationChannelNames.length &&
                i < notificationChannelDescriptions.length && i < notificationChannelIds.length; i++) {
            // Channels exist only from API 26, so on older versions the loop creates nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(notificationChannelNames[i]);
                String description = getString(notificationChannelDescriptions[i]);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(notificationChannelIds[i], name, importance);
                channel.setDescription(description);
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }
}
