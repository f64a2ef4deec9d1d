package mv.gov.mma.viya;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a device does it, for the start and the tests: launches the app's launcher
 * activity against the stand-in server, starts the activities the app asks for, delivers taps,
 * Back and typing to the top screen, lets the app settle, and reads or draws what it shows.
 */
public final class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The intents for other apps (share, view), as the device's chooser would get them. */
    public final List<Intent> external = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
    private final NetworkInfo wifi = connectivity.getActiveNetworkInfo();

    /** Starts the activity the manifest names as the launcher. */
    public AppHost launch() {
        StubServer.start();
        return startLauncher();
    }

    /** Starts it as on a later start, with onboarding done. */
    public AppHost launchOnboarded() {
        ((App) app).getPreferenceRepository().setCompletedOnboardingVersion(1);
        return launch();
    }

    /** Starts the launcher activity against the server ViyaApi.BASE_URL names. */
    public AppHost startLauncher() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return settle();
    }

    public AppHost start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** Takes the connection away, or gives it back and tells the app, as the device does. */
    public AppHost online(boolean connected) {
        shadowOf(connectivity).setActiveNetworkInfo(connected ? wifi : null);
        if (!connected) return this;
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return settle();
    }

    /** Runs the app's work (and the network's) for a while, starting and closing activities. */
    public AppHost settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) start(next);
            else if (next != null) external.add(next);
            while (!stack.isEmpty() && top().isFinishing()) {
                Activity finished = stack.pop().pause().stop().destroy().get();
                if (stack.isEmpty()) continue;
                returnResult(finished);
                stack.peek().restart().resume();
            }
        }
        return this;
    }

    /** Hands a finished activity's result to the one below it, when that one asked for it. */
    private void returnResult(Activity finished) {
        try {
            shadowOf(top()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notForResult) {
            // It was started without asking for a result.
        }
    }

    public Activity top() {
        return stack.peek().get();
    }

    /** The top window shown: a popup or dialog over the top activity, or the activity itself. */
    public View screen() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).isShown()) return windows.get(i);
        }
        return top().getWindow().getDecorView();
    }

    /** Taps the first shown view with the id name, e.g. "next". */
    public AppHost click(String idName) {
        View view = find(screen(), id(idName));
        if (view == null) throw new IllegalStateException("No view " + idName + " on screen");
        view.performClick();
        return settle();
    }

    /** Taps every shown view with the id name, in order. */
    public AppHost clickAll(String idName) {
        for (View view : shown(screen())) if (view.getId() == id(idName)) view.performClick();
        return settle();
    }

    /** Taps the shown text or described image, i.e. the nearest view around it that takes taps. */
    public AppHost tap(String text) {
        for (View view : shown(screen())) {
            if (!text.contentEquals(view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription() + "")) continue;
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), list.getItemIdAtPosition(list.getPositionForView(view)));
            } else {
                view.performClick();
            }
            return settle();
        }
        throw new IllegalStateException("No text " + text + " on screen");
    }

    /** Picks a bottom navigation or drawer item by its id name. */
    public AppHost menu(String idName) {
        for (View view : all(top().getWindow().getDecorView())) {
            Menu menu = view instanceof BottomNavigationView ? ((BottomNavigationView) view).getMenu()
                    : view instanceof NavigationView ? ((NavigationView) view).getMenu() : null;
            if (menu != null && menu.findItem(id(idName)) != null) {
                if (view instanceof BottomNavigationView) ((BottomNavigationView) view).setSelectedItemId(id(idName));
                else menu.performIdentifierAction(id(idName), 0);
                return settle();
            }
        }
        throw new IllegalStateException("No menu item " + idName);
    }

    /** Taps the shown tab with the text. */
    public AppHost tab(String text) {
        for (View view : shown(screen())) {
            if (!(view instanceof TabLayout)) continue;
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (text.contentEquals(tabs.getTabAt(i).getText())) {
                    tabs.getTabAt(i).view.performClick();
                    return settle();
                }
            }
        }
        throw new IllegalStateException("No tab " + text);
    }

    public AppHost back() {
        top().onBackPressed();
        return settle();
    }

    /** Types into the shown text field with the id name. */
    public AppHost type(String idName, String text) {
        ((EditText) find(screen(), id(idName))).setText(text);
        return settle();
    }

    public int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "androidx.appcompat");
        return id;
    }

    public static View find(View root, int id) {
        for (View view : shown(root)) if (view.getId() == id) return view;
        return null;
    }

    /** The views shown, in drawing order. */
    public static List<View> shown(View root) {
        return views(root, true);
    }

    public static List<View> all(View root) {
        return views(root, false);
    }

    private static List<View> views(View root, boolean shownOnly) {
        List<View> views = new ArrayList<>();
        if (shownOnly && root.getVisibility() != View.VISIBLE) return views;
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views.addAll(views(((ViewGroup) root).getChildAt(i), shownOnly));
        }
        return views;
    }

    /** The text of the shown view with the id name. */
    public String text(String idName) {
        return ((TextView) find(screen(), id(idName))).getText().toString();
    }

    /** The texts on screen, in order: the toolbar's, the tabs', then the rows'. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View view : shown(screen())) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
            if (view instanceof TabLayout) {
                TabLayout tabs = (TabLayout) view;
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    texts.add((i == tabs.getSelectedTabPosition() ? "[tab*] " : "[tab] ") + tabs.getTabAt(i).getText());
                }
            }
        }
        return texts;
    }

    /** Draws the screen into a PNG file. */
    public File screenshot(File file) throws IOException {
        View view = screen();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
