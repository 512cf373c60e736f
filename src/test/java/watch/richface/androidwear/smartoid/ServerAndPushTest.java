/*
 * Drives the phone app under Robolectric against the HTTP server that StubServerRule starts. Each
 * test passes the server's address to the app through the smartoid.server.url system property. The
 * main screen test opens MainActivity for a stored country, waits for the list to fill, lays the
 * list out by hand and reads the face names from its child views. The push tests start
 * MyFcmListenerService with an intent and wait until it stops itself, then check notifications or
 * the server's tokens endpoint. waitFor pumps the main looper and sleeps in turn, because network
 * and image results arrive from other threads.
 */
package watch.richface.androidwear.smartoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.smartoid.WatchTestSupport.runStartedServices;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.smartoid.activity.MainActivity;
import watch.richface.androidwear.smartoid.activity.SettingsHolderActivity;
import watch.richface.androidwear.smartoid.firebase.MyFcmListenerService;

/**
 * Watch faces from the server and push notifications, against the stand-in server run as its README says.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAndPushTest {

    /**
     * As a ClassRule, this starts one server for the whole class before any setUp runs, so url is
     * already set when setUp copies it into the property.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The property is set again before each test because
     * mainScreenListsServerFacesForStoredCountry points it at a closed port partway through, and
     * system properties outlive a test in the same JVM.
     */
    @Before
    public void setUp() {
        System.setProperty("smartoid.server.url", server.url);
        // FIRST_USE is stored before MainActivity opens, as SettingsScreensTest's startMain does;
        // there, a first start without it launches IntroActivity instead.
        PreferencesUtil.savePrefs(context, "FIRST_USE", true);
    }

    @Test
    public void mainScreenListsServerFacesForStoredCountry() throws IOException {
        // Country IT is expected to give two faces, so openMain waits up to 5 s for the adapter to
        // report items.
        MainActivity activity = openMain("IT", 2);
        RecyclerView list = activity.findViewById(R.id.rv_watchfaces);
        assertEquals(List.of("Classic Steel", "Minimal Night"), names(list));
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tv_main_settings_build_release)).getText().toString());
        // The first row's image loads asynchronously, so waitFor keeps idling the main looper
        // until the drawable is set and fails the assert after 5 s.
        ImageView image = list.getChildAt(0).findViewById(R.id.iv_watchface);
        assertTrue(waitFor(() -> image.getDrawable() != null, 5000));
        // Clicking a row must start a view intent for that face's store page; the activity shadow
        // records the intent instead of launching it.
        list.getChildAt(0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.watchface.classic", store.getDataString());

        // A country the server has no faces for gives an empty list; with zero faces expected,
        // openMain waits only 1.5 s before reading it.
        assertEquals(List.of(), names(openMain("ZZ", 0).findViewById(R.id.rv_watchfaces)));
        // Port 0 binds a free port, and the socket closes at the end of the block, leaving an
        // address with nothing listening, so a failed request must also give an empty list.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("smartoid.server.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        assertEquals(List.of(), names(openMain("IT", 0).findViewById(R.id.rv_watchfaces)));
    }

    @Test
    public void newPushTokenReachesServer() {
        // nanoTime makes the token differ on every run, so an entry the server already holds
        // cannot satisfy the check.
        String token = "token-" + System.nanoTime();
        handle(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, token));
        // The tokens response is read as raw text and searched for the quoted token; the upload
        // happens off the test thread, so the check is retried for up to 10 s.
        assertTrue(waitFor(() -> get("tokens").contains("\"" + token + "\""), 10000));
    }

    @Test
    public void pushMessageShowsNotificationOpeningMainActivityUnlessOff() {
        // The intent carries the FCM messaging action and data extras, which is how
        // FirebaseMessagingService receives a message; the asserts below show that article_id
        // becomes the title and title becomes the text.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "A new face").putExtra("article_id", "Autumn");
        handle(push);
        ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));
        // Exactly one notification is posted for one message.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Autumn", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A new face", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent; its shadow exposes the wrapped Intent, whose
        // component must be MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // each message's own vibrate and sound flags reach the notification
        handle(new Intent(push).putExtra("vibrate", "true").putExtra("sound", "false"));
        // Index 0 is read again after each message to see the flags that message set.
        notification = notifications.getAllNotifications().get(0);
        // With vibrate true and sound false, the notification needs a non-empty vibration pattern
        // and no sound URI.
        assertTrue(notification.vibrate != null && notification.vibrate.length > 0 && notification.sound == null);
        handle(new Intent(push).putExtra("vibrate", "false").putExtra("sound", "true"));
        notification = notifications.getAllNotifications().get(0);
        // With vibrate false and sound true, the notification has no pattern and uses the system
        // default notification sound.
        assertTrue(notification.vibrate == null && Settings.System.DEFAULT_NOTIFICATION_URI.equals(notification.sound));

        // This clears what the earlier messages posted, so the size check below counts only what
        // the next message posts.
        context.getSystemService(NotificationManager.class).cancelAll();
        // With notifications turned off in preferences, the service must handle the message and
        // post nothing.
        PreferencesUtil.savePrefs(context, "ENABLE_NOTIFICATION", false);
        handle(push);
        assertEquals(0, notifications.size());
    }

    @Test
    public void notificationSwitchSubscribesAndUnsubscribesTopic() {
        // SettingsScreensTest shows additional_key screens are locked without the purchase, so
        // BUY_PREMIUM is stored first to make the switch usable.
        PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true);
        Activity activity = Robolectric.buildActivity(SettingsHolderActivity.class,
                new Intent(context, SettingsHolderActivity.class).putExtra("settings_key", "additional_key")).setup().get();
        Switch notificationSwitch = activity.findViewById(R.id.enableNotification);
        // The app's name is used as the topic; the switch must start checked and already
        // subscribed.
        String topic = context.getString(R.string.app_name);
        assertTrue(notificationSwitch.isChecked() && FirebaseMessaging.getInstance().getSubscribedTopics().contains(topic));
        // Two clicks turn the switch off and then on again; after each click, the services it
        // started are run, and the subscription must then match the switch.
        for (int i = 0; i < 2; i++) {
            notificationSwitch.performClick();
            runStartedServices();
            assertEquals(notificationSwitch.isChecked(), FirebaseMessaging.getInstance().getSubscribedTopics().contains(topic));
        }
    }

    /** Opens the main screen with the stored country and waits for the expected number of faces (or a while for none). */
    private MainActivity openMain(String country, int faces) {
        PreferencesUtil.savePrefs(context, "country", country);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_watchfaces);
        // The wait's result is ignored: with zero faces the list should stay empty and the caller
        // checks names, while the 1.5 s still gives a late reply time to show up.
        waitFor(() -> list.getAdapter().getItemCount() > 0, faces > 0 ? 5000 : 1500);
        // The list is measured 2000 px wide with unbounded height and laid out to that height, so
        // RecyclerView creates a child view for each item; names reads only those children.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 2000, list.getMeasuredHeight());
        return activity;
    }

    /**
     * Reads the name text of each laid-out child in display order, and returns an empty list when
     * there are no children.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_watchface_name)).getText().toString());
        }
        return names;
    }

    /** Starts the push service as Android does and waits until it has handled the intent and stopped itself. */
    private void handle(Intent intent) {
        // startCommand(0, 1) delivers the intent once with start id 1, as a startService call
        // would.
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class, intent).create().startCommand(0, 1).get();
        // Completion is detected by the service stopping itself, checked for up to 10 s, rather
        // than by startCommand returning.
        assertTrue(waitFor(() -> shadowOf(service).isStoppedBySelf(), 10000));
    }

    /**
     * Fetches a server path as one string: the \A delimiter matches only at the start of input, so
     * next() returns the whole body, and an empty body throws NoSuchElementException. IO failures
     * are rethrown unchecked so the lambdas passed to waitFor can call this.
     */
    private static String get(String path) {
        try (Scanner scanner = new Scanner(new URL(server.url + path).openStream()).useDelimiter("\\A")) {
            return scanner.next();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Polls done until it is true or millis have passed, then returns one last check so a
     * condition met on the final pass still counts. Each pass idles the main looper for 20 ms of
     * virtual time and sleeps 20 ms of real time, so background threads can post their results.
     */
    private static boolean waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the clock too: Picasso batches its results with a delay on its own looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as an unchecked failure.
                throw new IllegalStateException(e);
            }
        }
        return done.getAsBoolean();
    }
}
