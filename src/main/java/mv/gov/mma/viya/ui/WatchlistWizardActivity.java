/*
 * Hosts the watchlist wizard's navigation graph and picks its first screen from the launching
 * intent. new_watchlist is chosen when both KEY_REQUEST_LIST and KEY_DATA_SNIPS are present, or
 * when KEY_DATA_SERIES_ID is other than -1; any other intent starts at create_watchlist. The graph
 * is set only on a fresh start, not after recreation. The toolbar then becomes the action bar,
 * tied to the nav controller, with Up routed to back.
 */
package mv.gov.mma.viya.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import mv.gov.mma.viya.R;
import mv.gov.mma.viya.databinding.ActivityWatchlistWizardBinding;

public class WatchlistWizardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityWatchlistWizardBinding binding = ActivityWatchlistWizardBinding.inflate
            (getLayoutInflater());

        setContentView(binding.getRoot());

        // Skipped on recreation so the graph and back stack set up on the first start are not
        // replaced.
        if(savedInstanceState==null) {
            NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            if (navHostFragment != null) {
                NavController navController = navHostFragment.getNavController();
                NavGraph navGraph = navController.getNavInflater().inflate(R.navigation
                        .nav_graph_watchlist_wizard);

                // The -1 default means an intent without KEY_DATA_SERIES_ID does not take this
                // branch unless both edit extras are present.
                if ((getIntent().getParcelableExtra("KEY_REQUEST_LIST") != null &&
                        getIntent().getParcelableExtra("KEY_DATA_SNIPS") != null) ||
                        getIntent().getLongExtra("KEY_DATA_SERIES_ID",-1)!=-1 )
                    navGraph.setStartDestination(R.id.new_watchlist);
                else
                    navGraph.setStartDestination(R.id.create_watchlist);
                navController.setGraph(navGraph);
            }
        }

        setupNavigationViews(this, binding);
    }

    private void setupNavigationViews(@NonNull AppCompatActivity activity,
                                      ActivityWatchlistWizardBinding binding) {
        activity.setSupportActionBar(binding.toolbar);

        if (activity.getSupportActionBar() != null)
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Looks up the controller from the container view, which holds the graph set above on a
        // fresh start.
        NavController navController = Navigation.findNavController(this, R.id.fragment_container);

        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder()
                .setFallbackOnNavigateUpListener(() -> super.onSupportNavigateUp()).build();

        NavigationUI.setupActionBarWithNavController(this, navController,
                appBarConfiguration);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is treated as back, so leaving a wizard screen with Up or with the system back button
        // follows the same path.
        onBackPressed();
        return true;
    }
}
