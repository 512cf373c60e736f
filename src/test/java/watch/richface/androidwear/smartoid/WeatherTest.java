/*
 * Robolectric tests of the weather feature: they drive SettingsHolderActivity opened on
 * "weather_key", or send a request from StandInWatch, and then check what the watch received, the
 * preferences and the screen labels. Each update runs as the unique WorkManager work
 * "UpdateWeatherService". awaitUpdate polls it from the test thread until it finishes, and
 * weatherOnWatch then parses the single message sent to the watch. setUp points the app at the
 * StubServerRule URL and turns premium on. Two tests replace that URL with a local port where
 * nothing answers.
 */
package watch.richface.androidwear.smartoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.smartoid.WatchTestSupport.runStartedServices;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.smartoid.activity.SettingsHolderActivity;

/** Weather update now, from the watch, the location chooser and the city search, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * One instance is shared by every test of the class, and each setUp reads its url again.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SettingsHolderActivity> controller;

    @Before
    public void setUp() {
        // This is reset before every test, because two tests overwrite the property with a dead
        // local port.
        System.setProperty("smartoid.server.url", server.url);
        // The reset lets weatherOnWatch's check of exactly one message count only this test's
        // sends.
        StandInWatch.reset();
        // Premium is the default here. Only noLocationOrNoServerSendsAndStoresNothing turns it
        // off, and it expects the unit spinner and location label to be disabled.
        PreferencesUtil.savePrefs(app, "BUY_PREMIUM", true);
    }

    /**
     * This grants fine location and sets the GPS last-known fix. Tests that skip it have no
     * location permission, which the FAILED case of noLocationOrNoServerSendsAndStoresNothing
     * relies on.
     */
    private void deviceAt(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private SettingsHolderActivity openWeather() {
        Intent intent = new Intent(app, SettingsHolderActivity.class).putExtra("settings_key", "weather_key");
        // setup() takes the activity through create, start and resume. The controller is kept so
        // tearDown can destroy it.
        controller = Robolectric.buildActivity(SettingsHolderActivity.class, intent).setup();
        return controller.get();
    }

    /** Closes the screen, so its fragment leaves the process-wide EventBus. */
    @After
    public void tearDown() {
        // This is null when a test never opened the screen, or has already destroyed it and
        // cleared the field itself.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Waits (bounded) for the update work to finish, idling the main looper that WorkManager runs it from. */
    private WorkInfo.State awaitUpdate() throws Exception {
        // There are 200 rounds with a 50 ms sleep each, so the wait is bounded at about 10 s of
        // sleeping plus idling.
        for (int i = 0; i < 200; i++) {
            // Idling before each query runs whatever the work posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("UpdateWeatherService").get();
            // Only the first entry under the unique name is read. A finished entry from an earlier
            // run would therefore be returned at once.
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) {
                // A second idle runs the main-thread follow-ups of the finished work before the
                // caller checks the screen, such as the lastUpdateWeatherTime label.
                shadowOf(Looper.getMainLooper()).idle();
                return infos.get(0).getState();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("weather update did not finish");
    }

    /** The one weather report the watch got. */
    private JSONObject weatherOnWatch() throws Exception {
        // Exactly one message also proves that an update does not send twice.
        assertEquals(1, StandInWatch.messages.size());
        StandInWatch.SentMessage message = StandInWatch.messages.get(0);
        assertEquals("/smartoid_wear_weather_data", message.path);
        return new JSONObject(message.dataMap().getString("WEATHER_DATA"));
    }

    @Test
    public void updateNowSendsServerWeatherForDeviceLocation() throws Exception {
        // These coordinates are expected to come back from the server as city "Berlin" at 9.5
        // degrees.
        deviceAt(52.5, 13.4);
        PreferencesUtil.savePrefs(app, "WEATHER_UNIT", "CELSIUS");
        PreferencesUtil.savePrefs(app, "WEATHER_PROVIDER", "YR");
        SettingsHolderActivity screen = openWeather();
        screen.findViewById(R.id.btnWeatherUpdate).performClick();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitUpdate());
        JSONObject weather = weatherOnWatch();
        assertEquals("Berlin", weather.getString("city"));
        assertEquals("YR", weather.getString("provider"));
        assertEquals("CELSIUS", weather.getString("unit"));
        assertEquals(9.5, weather.getDouble("temperature"), 0);
        assertTrue(PreferencesUtil.getPrefs(app, "LAST_WEATHER_UPDATE_TIME", -1L) > 0);
        String shown = ((TextView) screen.findViewById(R.id.lastUpdateWeatherTime)).getText().toString();
        // The label must read as a four-digit year followed by two-digit month, day, hour, minute
        // and second fields.
        assertTrue(shown, shown.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void typedCityIsListedPickedShownAndUsedForNextUpdate() throws Exception {
        deviceAt(52.5, 13.4);
        SettingsHolderActivity screen = openWeather();
        TextView label = screen.findViewById(R.id.textViewLocation);
        // With no custom city stored, the label reads "Automatic".
        assertEquals("Automatic", label.getText().toString());
        label.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getCustomView().findViewById(R.id.selectedLocationRadioBtn).performClick();
        EditText query = dialog.getCustomView().findViewById(R.id.location_query);
        ListView list = dialog.getCustomView().findViewById(android.R.id.list);
        // "R" then "ome" 300 ms later: one lookup 700 ms after the first key, with the latest text
        long typed = SystemClock.uptimeMillis();
        query.append("R");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        query.append("ome");
        // Trace: after the 300 ms idle, uptime is typed+300, so this idles 399 ms to typed+699,
        // one millisecond before the lookup is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(typed + 699 - SystemClock.uptimeMillis()));
        // A real sleep gives any search that had wrongly started time to return, so the empty list
        // checked below proves nothing ran before the 700 ms mark.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        // Twenty more milliseconds pass the 700 ms mark. The loop then waits up to about 5 s for
        // the results to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());

        // Picking the row closes the dialog, shows "Rome, IT" and stores the location as CUSTOM.
        list.getAdapter().getView(0, null, list).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Rome, IT", label.getText().toString());
        assertEquals("CUSTOM", PreferencesUtil.getPrefs(app, "WEATHER_LOCATION", ""));
        screen.findViewById(R.id.btnWeatherUpdate).performClick();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitUpdate());
        JSONObject weather = weatherOnWatch();
        assertEquals("Rome", weather.getString("city"));
        // No unit was saved in this test, so FAHRENHEIT is what the update uses without a
        // WEATHER_UNIT preference.
        assertEquals("FAHRENHEIT", weather.getString("unit"));
    }

    @Test
    public void watchRequestUpdatesWeatherOfStoredCity() throws Exception {
        // A stored custom location of 51.51, -0.13 is used with no device location; the server is
        // expected to name it London.
        PreferencesUtil.savePrefs(app, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(app, "LATITUDE", 51.51);
        PreferencesUtil.savePrefs(app, "LONGITUDE", -0.13);
        StandInWatch.sendMessageToPhone(app, "/smartoid_wear_request_weather", new DataMap().toByteArray());
        // The watch message only records a started service under Robolectric, so
        // runStartedServices runs it, and the service enqueues the update work.
        runStartedServices();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitUpdate());
        JSONObject weather = weatherOnWatch();
        assertEquals("London", weather.getString("city"));
        // No provider was saved, so OPEN_WEATHER_MAP is the one used without a WEATHER_PROVIDER
        // preference.
        assertEquals("OPEN_WEATHER_MAP", weather.getString("provider"));
    }

    @Test
    public void leavingTheScreenDropsTheWaitingCitySearch() throws Exception {
        // Port 0 binds a free port. The socket listens but accepts nothing until the end, so any
        // connection from the app would wait in its backlog.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("smartoid.server.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
            openWeather().findViewById(R.id.textViewLocation).performClick();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            dialog.getCustomView().findViewById(R.id.selectedLocationRadioBtn).performClick();
            ((EditText) dialog.getCustomView().findViewById(R.id.location_query)).append("Rome");
            // The screen is destroyed right after typing, before the search delay runs out. The
            // one-second idle then moves the clock past that delay.
            controller.pause().stop().destroy();
            controller = null;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // the search never reaches the server
            socket.setSoTimeout(1000);
            // A connection queued in the backlog would be returned by accept, so the timeout shows
            // none was made.
            assertThrows(SocketTimeoutException.class, socket::accept);
        }
    }

    @Test
    public void choosingAutomaticAsksForLocationPermission() {
        PreferencesUtil.savePrefs(app, "WEATHER_LOCATION", "CUSTOM");
        PreferencesUtil.savePrefs(app, "SELECTED_CITY", "Oslo, NO");
        SettingsHolderActivity screen = openWeather();
        TextView label = screen.findViewById(R.id.textViewLocation);
        assertEquals("Oslo, NO", label.getText().toString());
        label.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Choosing automatic closes the dialog, stores AUTOMATIC and requests fine location from
        // the activity.
        dialog.getCustomView().findViewById(R.id.automaticRadioBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Automatic", label.getText().toString());
        assertEquals("AUTOMATIC", PreferencesUtil.getPrefs(app, "WEATHER_LOCATION", ""));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void noLocationOrNoServerSendsAndStoresNothing() throws Exception {
        PreferencesUtil.savePrefs(app, "BUY_PREMIUM", false);
        SettingsHolderActivity screen = openWeather();
        assertFalse(screen.findViewById(R.id.weatherUnitSpinner).isEnabled());
        assertFalse(screen.findViewById(R.id.textViewLocation).isEnabled());
        // no location permission: no location
        screen.findViewById(R.id.btnWeatherUpdate).performClick();
        // Without permission the work has no location and ends FAILED.
        assertEquals(WorkInfo.State.FAILED, awaitUpdate());
        // a location, but the server is down
        deviceAt(41.9, 12.5);
        // This removes the finished FAILED work, so the next awaitUpdate cannot return the first
        // run's state at once.
        WorkManager.getInstance(app).pruneWork().getResult().get();
        // The socket only picks a free port and is closed straight away, so the URL points at a
        // port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("smartoid.server.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        screen.findViewById(R.id.btnWeatherUpdate).performClick();
        assertEquals(WorkInfo.State.FAILED, awaitUpdate());
        // Neither failed run sent anything, stored an update time or changed the label from
        // "Never".
        assertTrue(StandInWatch.messages.isEmpty());
        assertEquals(-1L, PreferencesUtil.getPrefs(app, "LAST_WEATHER_UPDATE_TIME", -1L));
        assertEquals("Never", ((TextView) screen.findViewById(R.id.lastUpdateWeatherTime)).getText().toString());
    }
}
