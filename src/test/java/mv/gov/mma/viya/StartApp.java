package mv.gov.mma.viya;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's start under Robolectric, its host here (see the README): launches the launcher
 * activity against the stand-in server, then does the steps given in -Dsteps (comma-separated:
 * click:ID, tap:TEXT, menu:ID, tab:TEXT, type:ID=TEXT, back), printing each screen and saving it under
 * target/screenshots/. The app's preferences are kept in target/app-data.json from one start to
 * the next, as a device keeps them; deleting the file makes the next start a first one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        File data = new File("target/app-data.json");
        if (data.exists()) restore(preferences, new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        AppHost host = new AppHost().launch();
        show(host, 0, "start");
        String steps = System.getProperty("steps", "");
        int n = 0;
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            String[] parts = step.split(":", 2);
            switch (parts[0]) {
                case "click": host.click(parts[1]); break;
                case "menu": host.menu(parts[1]); break;
                case "tab": host.tab(parts[1]); break;
                case "tap": host.tap(parts[1]); break;
                case "type": host.type(parts[1].split("=")[0], parts[1].split("=", 2)[1]); break;
                case "back": host.back(); break;
                default: throw new IllegalArgumentException("Unknown step " + step);
            }
            show(host, ++n, step);
        }
        Files.write(data.toPath(), new Gson().toJson(new TreeMap<>(preferences.getAll())).getBytes(StandardCharsets.UTF_8));
    }

    private static void restore(SharedPreferences preferences, String json) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonPrimitive value = e.getValue().getAsJsonPrimitive();
            if (value.isBoolean()) editor.putBoolean(e.getKey(), value.getAsBoolean());
            else if (value.isNumber()) editor.putInt(e.getKey(), value.getAsInt());
            else editor.putString(e.getKey(), value.getAsString());
        }
        editor.commit();
    }

    private static void show(AppHost host, int n, String step) throws Exception {
        System.out.println("== " + n + " " + step + ": " + host.top().getClass().getSimpleName());
        for (String text : host.texts()) System.out.println("  " + text);
        File file = host.screenshot(new File(String.format("target/screenshots/%02d-%s.png", n, step.replaceAll("\\W", "_"))));
        System.out.println("  (screenshot " + file + ")");
    }
}
