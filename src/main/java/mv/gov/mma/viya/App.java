/*
 * Sets up process-wide state at application start: ThreeTen date-time support, a fixed night mode,
 * and the single PreferenceRepository that the rest of the app reads through the getter.
 */
package mv.gov.mma.viya;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.jakewharton.threetenabp.AndroidThreeTen;

import mv.gov.mma.viya.repository.PreferenceRepository;

public class App extends Application {
    private PreferenceRepository preferenceRepository;

    @Override
    public void onCreate() {
        super.onCreate();

        // ThreeTenABP needs this init before any of its date-time classes are used, so it runs
        // before anything else in onCreate.
        AndroidThreeTen.init(this);
        // Forces the light theme for every activity, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferenceRepository = PreferenceRepository.getInstance(preferences);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public PreferenceRepository getPreferenceRepository() {
        return preferenceRepository;
    }
}
