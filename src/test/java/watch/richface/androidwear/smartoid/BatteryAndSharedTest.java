/*
 * Robolectric tests for the phone's battery reporting and for helpers from the shared module.
 * setUp clears StandInWatch and posts a sticky battery broadcast at level 42, the value each
 * battery test expects. sentBatteryLevel finds that level among the sent data items. The other
 * tests check the weather trigger's back-off on Robolectric's clock, time and JSON formatting,
 * ConfigData filled from preferences, enum lookups, RetryableAsyncTask's retry cut-off and the
 * media keys MusicPlayUtil sends.
 */
package watch.richface.androidwear.smartoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.smartoid.WatchTestSupport.runStartedServices;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.ConfigData;
import watch.richface.androidwear.shared.settings.constants.*;
import watch.richface.androidwear.shared.settings.enums.*;
import watch.richface.androidwear.shared.time.TimeUtil;
import watch.richface.androidwear.shared.util.GsonUtil;
import watch.richface.androidwear.shared.util.JobTrigger;
import watch.richface.androidwear.smartoid.util.MusicPlayUtil;
import watch.richface.androidwear.smartoid.util.RetryableAsyncTask;

/** Battery schedule and level, and the shared helpers the watch app also calls. */
@RunWith(RobolectricTestRunner.class)
public class BatteryAndSharedTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInWatch.reset();
        // A sticky broadcast stays available to later receiver registrations, so any battery read
        // during a test sees level 42.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
    }

    private Object sentBatteryLevel() {
        // Returns the value from the first data item holding the level key, or null if none was
        // sent; the polling loop treats null as not yet.
        for (StandInWatch.SentDataItem item : StandInWatch.dataItems) {
            if (item.dataMap.containsKey("KEY_PHONE_BATTERY_LEVEL")) {
                return item.dataMap.get("KEY_PHONE_BATTERY_LEVEL");
            }
        }
        return null;
    }

    @Test
    public void bootSchedulesBatteryWorkWhichSendsTheLevel() throws Exception {
        // Idling the main looper lets the boot receiver run and enqueue the unique work, which
        // must then exist exactly once.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("BatteryStatusService").get();
        assertEquals(1, work.size());
        // The work runs off the main thread, so this polls up to 200 times, 20 ms apart (about 4
        // s), idling the main looper each time.
        for (int i = 0; i < 200 && sentBatteryLevel() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // 42 is boxed to Integer here, so the sent level must be an int, not a long or a string.
        assertEquals(42, sentBatteryLevel());
        // The level is only in preferences after the started services have run.
        runStartedServices();
        assertEquals(42, PreferencesUtil.getPrefs(app, "KEY_PHONE_BATTERY_LEVEL", 0));
    }

    @Test
    public void watchBatteryRequestIsAnsweredAtOnce() {
        // An empty DataMap sent on this path is the watch's request, and the reply is ready once
        // the started services run, with no work or looper wait.
        StandInWatch.sendMessageToPhone(app, "/smartoid_wear_phone_battery_data", new DataMap().toByteArray());
        runStartedServices();
        assertEquals(42, sentBatteryLevel());
    }

    /** Instrumenting JobTrigger lets Robolectric's clock stand in for System.currentTimeMillis. */
    @Test
    @Config(instrumentedPackages = "watch.richface.androidwear.shared.util")
    public void weatherTriggerBacksOffThreeTimesThenUsesTheInterval() {
        // HOUR_4 sets four hours as the regular gap between weather requests.
        ConfigData.get().weatherUpdateTime = WeatherUpdateTime.HOUR_4.name();
        JobTrigger trigger = JobTrigger.get();
        trigger.init();
        // A day after init a request is overdue, so the first check triggers and an immediate
        // second one does not.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        assertTrue(trigger.shouldTriggerWeatherRequest());
        assertFalse(trigger.shouldTriggerWeatherRequest());
        // Each of three 21-minute steps triggers one retry.
        for (int retry = 0; retry < 3; retry++) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(21));
            assertTrue(trigger.shouldTriggerWeatherRequest());
        }
        // A fourth 21-minute step finds the retries spent, and only the full four-hour interval
        // triggers again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(21));
        assertFalse(trigger.shouldTriggerWeatherRequest());
        ShadowSystemClock.advanceBy(Duration.ofHours(4));
        assertTrue(trigger.shouldTriggerWeatherRequest());
    }

    @Test
    public void timeAndJsonHelpers() {
        // 90,000,000 ms is 25 h and prints as 25:00, so hours do not wrap at 24. 5,459,000 ms is 1
        // h 30 min 59 s and prints 01:30, so seconds are dropped, not rounded.
        assertEquals("25:00", TimeUtil.formatTimeUnit(90_000_000L));
        assertEquals("01:30", TimeUtil.formatTimeUnit(5_459_000L));
        assertEquals("07", TimeUtil.formatTwoDigitNumber(7));
        // Gson reads JSON numbers inside a Map as Double, hence 2.0.
        assertEquals(2.0, ((Map<?, ?>) GsonUtil.getObject("{\"n\":2}", Map.class)).get("n"));
    }

    @Test
    public void constantsFillConfigData() {
        // setConfigValue reads each key saved here; BUY_PREMIUM and the bottom complication are
        // not saved, so their fields must come out as defaults.
        PreferencesUtil.savePrefs(app, "SCREEN_TIME", "SECONDS_10");
        PreferencesUtil.savePrefs(app, ColorConstants.KEY_TEXT_AMBIENT_COLOR, 0xff00ff00);
        PreferencesUtil.savePrefs(app, WeatherConstants.KEY_WEATHER_UNIT, "CELSIUS");
        PreferencesUtil.savePrefs(app, GoogleFitConstants.KEY_GOALS_STEPS, 9000);
        WatchConstants.getInstance().setConfigValue(app, "SCREEN_TIME");
        WatchConstants.getInstance().setConfigValue(app, "BUY_PREMIUM");
        ColorConstants.getInstance().setConfigValue(app, ColorConstants.KEY_TEXT_AMBIENT_COLOR);
        ComplicationConstants.getInstance().setConfigValue(app, ComplicationConstants.KEY_BOTTOM_COMPLICATION);
        WeatherConstants.getInstance().setConfigValue(app, WeatherConstants.KEY_WEATHER_UNIT);
        GoogleFitConstants.getInstance().setConfigValue(app, GoogleFitConstants.KEY_GOALS_STEPS);
        ConfigData config = ConfigData.get();
        // SECONDS_10 is turned into 10,000 ms.
        assertEquals(10_000L, config.screenTime);
        assertFalse(config.usePremium);
        assertEquals(0xff00ff00, config.textColorAmbient);
        assertEquals("HEART_RATE", config.bottomComplication);
        assertEquals("CELSIUS", config.weatherUnit);
        assertEquals(9000, config.goalSteps);
    }

    @Test
    public void enumLookupsFallBack() {
        // Each lookup returns a fixed constant instead of throwing for null, unmatched,
        // differently cased or out-of-range input. For example, "KM" gives KM but "km" gives
        // MILES, and id 99 gives the first preset colour.
        assertEquals(WeatherUpdateTime.HOUR_1, WeatherUpdateTime.getTimeByName(null));
        assertEquals(ComplicationType.NONE, ComplicationType.getComplicationByName("timer"));
        assertEquals(DistanceUnit.KM, DistanceUnit.getUnitByName("KM"));
        assertEquals(DistanceUnit.MILES, DistanceUnit.getUnitByName("km"));
        assertEquals(PresetColor.PRESET_COLOR_1, PresetColor.getPresetColorById(99));
        assertEquals(ComplicationPosition.BOTTOM, ComplicationPosition.getComplicationPositionByValue("2"));
        assertEquals(WeatherProviders.OPEN_WEATHER_MAP, WeatherProviders.getProviderByName("yr"));
    }

    @Test
    public void retryableTaskStopsWhenRetryIsRefused() throws Exception {
        // runs[0] counts doInBackground calls and runs[1] counts onPrepareForRetry calls; an array
        // lets the anonymous class change them.
        int[] runs = new int[2];
        RetryableAsyncTask<Void, Void, String> task = new RetryableAsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... args) {
                runs[0]++;
                // After runs 1 and 2, shouldRetry holds, so the task prepares and runs again.
                // After run 3 it is refused and the task ends cancelled, giving 3 runs and 2
                // preparations.
                return retrySelf(args);
            }

            @Override
            public boolean shouldRetry() { return runs[0] < 3; }

            @Override
            public void onPrepareForRetry() { runs[1]++; }
        };
        task.execute();
        // Polls up to 200 times, 10 ms apart, idling the main looper so the task's main-thread
        // steps can complete.
        for (int i = 0; i < 200 && task.getStatus() != android.os.AsyncTask.Status.FINISHED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(task.isCancelled());
        assertEquals(3, runs[0]);
        assertEquals(2, runs[1]);
    }

    @Test
    public void musicKeysAreOnePress() {
        // One call must dispatch exactly one down/up pair ending in KEYCODE_MEDIA_NEXT.
        MusicPlayUtil.nextMusicPlay(app);
        List<KeyEvent> keys = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(1).getKeyCode());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The second-to-last broadcast is a media-button intent, and the last carries the very
        // same up event.
        assertEquals(Intent.ACTION_MEDIA_BUTTON, broadcasts.get(broadcasts.size() - 2).getAction());
        assertEquals(keys.get(1), broadcasts.get(broadcasts.size() - 1).getParcelableExtra(Intent.EXTRA_KEY_EVENT));
    }
}
