/*
 * Checks the data link between the phone app and a watch, which StandInWatch records and replays.
 * setUp first clears StandInWatch's static lists. The test then registers itself on the default
 * EventBus for its lifetime, collecting settings and premium events in events. Phone sends are
 * read back from StandInWatch.dataItems. Watch-side puts and messages take effect only once
 * runStartedServices runs the services they started; only then do preferences, open screens,
 * started activities and WorkManager unique work change.
 */
package watch.richface.androidwear.smartoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.smartoid.WatchTestSupport.runStartedServices;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Switch;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.util.Sender;
import watch.richface.androidwear.smartoid.activity.GoogleFitActivity;
import watch.richface.androidwear.smartoid.activity.MainActivity;
import watch.richface.androidwear.smartoid.activity.SettingsHolderActivity;
import watch.richface.androidwear.smartoid.event.OnPremiumSetEvent;
import watch.richface.androidwear.smartoid.event.OnSettingsChangeEvent;

/** Phone <-> watch link: settings sent, stored on delivery, watch messages and items handled. */
@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest {
    private static final String SETTINGS = "/smartoid_wear_settings_data";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the two subscribers below, in the order events are posted.
     */
    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(OnSettingsChangeEvent e) { events.add(e); }

    @Subscribe
    public void on(OnPremiumSetEvent e) { events.add(e); }

    @Before
    public void setUp() {
        StandInWatch.reset();
        // Registration comes before any watch-side put so their events are caught; tearDown
        // unregisters so a finished test instance stops receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private ActivityController<SettingsHolderActivity> openBasic() {
        Intent intent = new Intent(app, SettingsHolderActivity.class).putExtra("settings_key", "basic_key");
        return Robolectric.buildActivity(SettingsHolderActivity.class, intent).setup();
    }

    /**
     * Returns the value under key from the first sent item that has it, after checking that item
     * went to SETTINGS; returns null when no item has the key.
     */
    private Object sent(String key) {
        for (StandInWatch.SentDataItem item : StandInWatch.dataItems) {
            if (item.dataMap.containsKey(key)) {
                assertEquals(SETTINGS, item.path);
                return item.dataMap.get(key);
            }
        }
        return null;
    }

    @Test
    public void basicSwitchGoesToWatchAndIsStoredOnDelivery() {
        ActivityController<SettingsHolderActivity> screen = openBasic();
        Switch clock24 = screen.get().findViewById(R.id.use24HourFormat);
        // The 24-hour switch starts off.
        assertFalse(clock24.isChecked());
        clock24.performClick();
        assertEquals(true, sent("24_DIGITAL_CLOCK"));
        // Sending alone does not store the value; the phone writes it only when runStartedServices
        // delivers the item.
        assertFalse(PreferencesUtil.getPrefs(app, "24_DIGITAL_CLOCK", false));
        runStartedServices();
        assertTrue(PreferencesUtil.getPrefs(app, "24_DIGITAL_CLOCK", false));

        // a change made on the watch refreshes the open screen
        DataMap fromWatch = new DataMap();
        fromWatch.putBoolean("SMALL_CARDS", true);
        StandInWatch.putDataItemFromWatch(app, SETTINGS, fromWatch);
        runStartedServices();
        assertTrue(((Switch) screen.get().findViewById(R.id.smallPeekCard)).isChecked());
        // The screen is torn down and a fresh one opened, to show the stored value carries into a
        // new screen.
        screen.pause().stop().destroy();

        assertTrue(((Switch) openBasic().get().findViewById(R.id.use24HourFormat)).isChecked());
    }

    @Test
    public void watchMessagesOpenScreensAndUnknownPathDoesNothing() {
        // A message on an unknown path must start no activity and send nothing back.
        StandInWatch.sendMessageToPhone(app, "/smartoid_wear_unknown", new DataMap().toByteArray());
        runStartedServices();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(StandInWatch.dataItems.isEmpty() && StandInWatch.messages.isEmpty());

        StandInWatch.sendMessageToPhone(app, "/smartoid_wear_open_settings_on_phone", new DataMap().toByteArray());
        StandInWatch.sendMessageToPhone(app, "/smartoid_wear_open_google_fit_on_phone", new DataMap().toByteArray());
        runStartedServices();
        // the shadow hands back the latest start first
        assertEquals(GoogleFitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The second read gives the earlier start, settings, which opens MainActivity with
        // FLAG_ACTIVITY_NEW_TASK, as Android requires when starting an activity from outside one.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void watchRequestsStartTheirWork() throws Exception {
        // Each request message must enqueue unique work named after its service.
        for (String path : new String[]{"start_watchface", "request_weather", "request_google_fit"}) {
            StandInWatch.sendMessageToPhone(app, "/smartoid_wear_" + path, new DataMap().toByteArray());
        }
        runStartedServices();
        for (String work : new String[]{"BatteryStatusService", "UpdateWeatherService", "GoogleFitUpdateService"}) {
            assertFalse(work, WorkManager.getInstance(app).getWorkInfosForUniqueWork(work).get().isEmpty());
        }

        // stop cancels what start started; a following start schedules the battery work again
        StandInWatch.sendMessageToPhone(app, "/smartoid_wear_stop_watchface", new DataMap().toByteArray());
        runStartedServices();
        // Only the two works started by start_watchface are checked here; GoogleFitUpdateService
        // is not.
        for (String work : new String[]{"BatteryStatusService", "UpdateWeatherService"}) {
            for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork(work).get()) {
                assertTrue(work, info.getState() != WorkInfo.State.ENQUEUED && info.getState() != WorkInfo.State.RUNNING);
            }
        }
        StandInWatch.sendMessageToPhone(app, "/smartoid_wear_start_watchface", new DataMap().toByteArray());
        runStartedServices();
        // After the new start, the first info for the battery work must be enqueued again.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("BatteryStatusService").get().get(0).getState());
    }

    @Test
    public void remoteInstallReachesTheWatch() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.ll_main_remote_install_settings).performClick();
        // The remote launch arrives off the test thread, so the list is polled up to 100 times
        // every 20 ms, about 2 s; get(0) then fails if nothing arrived.
        for (int i = 0; i < 100 && StandInWatch.remoteIntents.isEmpty(); i++) {
            Thread.sleep(20);
        }
        StandInWatch.RemoteLaunch launch = StandInWatch.remoteIntents.get(0);
        assertEquals(StandInWatch.NODE_ID, launch.nodeId);
        assertEquals("market://details?id=" + app.getPackageName(), launch.intent.getDataString());
    }

    @Test
    public void valuesKeepTheirTypesEndToEnd() {
        // One value each of boolean, int, long, float and String; equals on boxed values also
        // compares types, so 7 stored as a long would fail.
        Object[] values = {true, 7, 8L, 1.5f, "TYPE_2"};
        for (int i = 0; i < values.length; i++) {
            Sender.sendData(app, "K" + i, values[i]);
        }
        runStartedServices();
        // The raw map from default preferences shows the stored types, where typed reads could
        // convert them.
        Map<String, ?> stored = PreferenceManager.getDefaultSharedPreferences(app).getAll();
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], sent("K" + i));
            assertEquals(values[i], stored.get("K" + i));
        }
    }

    @Test
    public void deletedItemsAndOtherPathsAreIgnored() {
        DataMap map = new DataMap();
        map.putString("SCREEN_TIME", "SECONDS_10");
        // An item on another path and a deletion on the settings path must both leave preferences
        // and events untouched.
        StandInWatch.putDataItemFromWatch(app, "/smartoid_wear_other", map);
        StandInWatch.deleteDataItemFromWatch(app, SETTINGS);
        runStartedServices();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("SCREEN_TIME"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void premiumFromWatchPostsPremiumEvent() {
        DataMap map = new DataMap();
        // Even with the purchase off, a settings item posts exactly one event.
        map.putBoolean("BUY_PREMIUM", false);
        StandInWatch.putDataItemFromWatch(app, SETTINGS, map);
        runStartedServices();
        assertEquals(1, events.size());

        map.putBoolean("BUY_PREMIUM", true);
        StandInWatch.putDataItemFromWatch(app, SETTINGS, map);
        runStartedServices();
        // The second put must post at least two more events, and the third event overall must be
        // OnPremiumSetEvent; the purchase is then stored.
        assertTrue(events.get(2) instanceof OnPremiumSetEvent);
        assertTrue(PreferencesUtil.getPrefs(app, "BUY_PREMIUM", false));
    }
}
