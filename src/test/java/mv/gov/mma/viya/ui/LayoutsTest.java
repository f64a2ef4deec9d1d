/*
 * Inflates every layout file found in src/main/res/layout under the app theme, except the three
 * navigation hosts, which the activity tests cover. A failure is rethrown as an AssertionError
 * named after the layout. The closing count check makes the test fail if the folder listing yields
 * only a few files.
 */
package mv.gov.mma.viya.ui;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import mv.gov.mma.viya.TestApp;
import mv.gov.mma.viya.R;

import static org.junit.Assert.assertTrue;

/** Every layout of the app inflates under the app's theme (the nav hosts with their activities). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LayoutsTest {
    /**
     * File names without .xml, compared against each listed layout.
     */
    private static final List<String> HOSTS = Arrays.asList("activity_main", "activity_watchlist_wizard", "activity_data_series");

    @Test
    public void everyLayoutInflates() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyApp);
        int count = 0;
        // The relative path resolves against the test's working directory.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            if (HOSTS.contains(name)) continue;
            // Looks up the layout's resource id from its file name in the app's package.
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                // Attaching to a FrameLayout parent gives the root view layout params to inflate
                // against.
                LayoutInflater.from(context).inflate(id, new FrameLayout(context), true);
            } catch (RuntimeException e) {
                throw new AssertionError(name, e);
            }
            count++;
        }
        // More than 80 layouts must have inflated, so the loop cannot pass after checking only a
        // handful.
        assertTrue(count > 80);
    }
}
