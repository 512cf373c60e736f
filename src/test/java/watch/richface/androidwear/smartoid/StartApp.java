/*
 * Runs the app once under Robolectric's native graphics on a 411 by 891 dp screen and reports what
 * it shows. The settings_key system property chooses between the launcher intent and one
 * SettingsHolderActivity section, and the activity class is then taken from the intent's
 * component. After about three seconds of real and looper time, the visible texts are printed
 * depth first and any activity the screen started is named. The decor view is then drawn into a
 * PNG under target.
 */
package watch.richface.androidwear.smartoid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import watch.richface.androidwear.smartoid.activity.SettingsHolderActivity;

/**
 * The app runner named in the README, not a test (surefire excludes it unless -Dtest=StartApp).
 * Starts the app the way the launcher does, or one settings section when -Dsettings_key is given,
 * prints the texts on screen and saves a screenshot to target/screen-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An empty value means the launcher's main activity; any other value is passed on as the
        // section key.
        String settingsKey = System.getProperty("settings_key", "");
        Intent intent = settingsKey.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(app, SettingsHolderActivity.class).putExtra("settings_key", settingsKey);
        // The class to build comes from the intent's component, so the launcher's entry activity
        // is not hard-coded.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // let the server's answers (watch faces) and their images arrive; idleFor moves the clock for Picasso's delayed batches
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of 100 ms sleep and 100 ms of looper idling give about 3 s for
            // results.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen of " + activityClass.getSimpleName() + (settingsKey.isEmpty() ? "" : " (" + settingsKey + ")"));
        printTexts(root);
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("== then started: " + next.getComponent().getClassName());
        }
        // The bitmap matches the decor view's laid-out size, and with native graphics draw renders
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named screen-main.png, or screen- followed by the key, for example
        // screen-color_key.png.
        File file = new File("target/screen-" + (settingsKey.isEmpty() ? "main" : settingsKey) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE, together with its whole
     * subtree; empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
