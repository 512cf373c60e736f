/*
 * Robolectric tests that drive the phone's Fit sync from end to end: they seed Fit history, grant
 * sign-in consent through GoogleFitActivity, work the settings screen, run the
 * GoogleFitUpdateService work by hand and decode the JSON the watch receives. The helpers build on
 * each other. insert writes one data point, insertHistory lays out a fixed set of days, connect
 * signs in, runSync runs the pending work and fitData reads the last message. setUp clears
 * StandInWatch and HistoryClient so each test starts with no sent items and no history.
 */
package watch.richface.androidwear.smartoid;

import static com.google.android.gms.fitness.data.DataType.TYPE_ACTIVITY_SEGMENT;
import static com.google.android.gms.fitness.data.DataType.TYPE_CALORIES_EXPENDED;
import static com.google.android.gms.fitness.data.DataType.TYPE_DISTANCE_DELTA;
import static com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.wearable.StandInWatch;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watch.richface.androidwear.shared.fit.TotalDataSummary;
import watch.richface.androidwear.shared.fit.service.Client;
import watch.richface.androidwear.shared.fit.service.GoogleFitUpdateService;
import watch.richface.androidwear.shared.fit.service.History;
import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.ConfigData;
import watch.richface.androidwear.shared.settings.enums.DistanceUnit;
import watch.richface.androidwear.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.androidwear.smartoid.activity.GoogleFitActivity;
import watch.richface.androidwear.smartoid.activity.SettingsHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitTest {
    /**
     * The account connect() grants consent to, and the value the stored account preference is
     * compared with.
     */
    private static final String EMAIL = "walker@example.com";
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    /**
     * All times are epoch milliseconds; DAY is a fixed 24 hours, which matches the calendar only
     * on days without a clock change.
     */
    private static final long DAY = 24 * HOUR;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInWatch.reset();
        HistoryClient.clear();
    }

    private static long midnight(LocalDate day) {
        // Local midnight in the system zone, the same boundary the daily buckets are checked
        // against.
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long daysAgo(int days) {
        return midnight(LocalDate.now().minusDays(days));
    }

    /** 1 if the day `days` ago is in this month. */
    private static int inMonth(int days) {
        // Lets month totals count an earlier day only when it falls in the current month; on the
        // 1st, two days ago returns 0.
        return LocalDate.now().minusDays(days).getMonth() == LocalDate.now().getMonth() ? 1 : 0;
    }

    /** Puts one reading into the device's Fit history: steps (int), metres or kcal (float), or an activity. */
    private void insert(DataType type, long start, int minutes, Object value) {
        DataSource source = new DataSource.Builder().setDataType(type).build();
        // MINUTE is long, so minutes * MINUTE is long arithmetic and the end is start plus the
        // length in milliseconds.
        DataPoint.Builder point = DataPoint.builder(source).setTimeInterval(start, start + minutes * MINUTE, MILLISECONDS);
        // Each type used here keeps its value in its first field, so the value's Java type picks
        // the setter: String for an activity name, Integer for steps, anything else as float.
        Field field = type.getFields().get(0);
        if (value instanceof String) {
            point.setActivityField(field, (String) value);
        } else if (value instanceof Integer) {
            point.setField(field, (int) value);
        } else {
            // The cast unboxes through Float, so distances and calories must be passed as float
            // literals such as 800.5f.
            point.setField(field, (float) value);
        }
        // Each point goes in as its own single-point DataSet.
        Fitness.getHistoryClient(app, null).insertData(DataSet.builder(source).add(point.build()).build());
    }

    /** Today and two days ago fall in the six-day window, nine days ago does not. */
    private void insertHistory() {
        // One hour past midnight keeps every point, even the 60-minute segment, inside its own
        // day.
        long today = daysAgo(0) + HOUR;
        insert(TYPE_STEP_COUNT_DELTA, today, 10, 1000);
        insert(TYPE_STEP_COUNT_DELTA, today + HOUR, 10, 500);
        insert(TYPE_DISTANCE_DELTA, today, 10, 800.5f);
        insert(TYPE_CALORIES_EXPENDED, today, 10, 120.25f);
        // Today's segments overlap in time, yet they are summed by length: walking 30 plus running
        // 15 gives the 45 minutes expected later.
        insert(TYPE_ACTIVITY_SEGMENT, today, 30, "walking");
        insert(TYPE_ACTIVITY_SEGMENT, today, 15, "running");
        insert(TYPE_ACTIVITY_SEGMENT, today, 60, "still");
        insert(TYPE_ACTIVITY_SEGMENT, today, 20, "in_vehicle");
        insert(TYPE_ACTIVITY_SEGMENT, today, 5, "unknown");
        long twoDaysAgo = daysAgo(2) + HOUR;
        // Two days ago is bucket index 3 of the six days.
        insert(TYPE_STEP_COUNT_DELTA, twoDaysAgo, 10, 3000);
        insert(TYPE_DISTANCE_DELTA, twoDaysAgo, 10, 2000f);
        insert(TYPE_CALORIES_EXPENDED, twoDaysAgo, 10, 300f);
        insert(TYPE_ACTIVITY_SEGMENT, twoDaysAgo, 40, "biking");
        // Nine days ago lies outside the six buckets but may still count in the month totals.
        insert(TYPE_STEP_COUNT_DELTA, daysAgo(9) + HOUR, 10, 7000);
    }

    /** Starts GoogleFitActivity with the intent and grants its consent screen to EMAIL. */
    private void connect(Intent intent) {
        // setup() takes the activity through resume, where it must ask for consent with
        // startActivityForResult. The consent is then granted and returned as RESULT_OK, after
        // which the activity must finish.
        Activity activity = Robolectric.buildActivity(GoogleFitActivity.class, intent).setup().get();
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        GoogleSignIn.grantConsent(app, consent, EMAIL);
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    private View openFitSettings() {
        // The settings_key extra picks the Fit page of SettingsHolderActivity; idling lets posted
        // work finish before any view is read.
        Intent intent = new Intent(app, SettingsHolderActivity.class).putExtra("settings_key", "google_fit_key");
        Activity activity = Robolectric.buildActivity(SettingsHolderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow().getDecorView();
    }

    private static String label(View screen) {
        // The status text compared with fit_connected or fit_not_connected.
        return ((TextView) screen.findViewById(R.id.mbViewGoogleFit)).getText().toString();
    }

    /**
     * Plays the host's JobScheduler for the sync: the pending GoogleFitUpdateService work is held
     * for its 5 s initial delay (WorkManager gave the job that min latency and tracks the delay in
     * wall-clock time, which Robolectric's clock does not move); once due, the job runs the work
     * by its id as SystemJobService does, and the main looper is idled while it runs.
     */
    private void runSync() throws Exception {
        WorkManager workManager = WorkManager.getInstance(app);
        // Takes the first ENQUEUED entry of the unique work; findFirst().get() throws if none is
        // pending, failing the test.
        WorkInfo work = workManager.getWorkInfosForUniqueWork("GoogleFitUpdateService").get().stream()
                .filter(info -> info.getState() == WorkInfo.State.ENQUEUED).findFirst().get();
        String id = work.getId().toString();
        // Matches the job to the work by the id stored in EXTRA_WORK_SPEC_ID; a latency over 4000
        // ms shows the initial delay was applied.
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().stream().anyMatch(job ->
                id.equals(job.getExtras().getString("EXTRA_WORK_SPEC_ID")) && job.getMinLatencyMillis() > 4000));
        WorkManagerImpl.getInstance(app).startWork(id);
        // Polls up to 500 times, 10 ms apart (about 5 s), until the work is finished, then
        // requires SUCCEEDED so that a failed or cancelled run fails the test.
        for (int i = 0; i < 500 && !workManager.getWorkInfoById(work.getId()).get().getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.getId()).get().getState());
    }

    /** The GOOGLE_FIT_DATA of the last message the watch got, which must be the Fit data. */
    private static JsonObject fitData() {
        // Only the last message is read, so the sync must be the latest thing sent when this is
        // called.
        StandInWatch.SentMessage message = StandInWatch.messages.get(StandInWatch.messages.size() - 1);
        assertEquals("/smartoid_wear_google_fit_data", message.path);
        return JsonParser.parseString(message.dataMap().getString("GOOGLE_FIT_DATA")).getAsJsonObject();
    }

    @Test
    public void watchOpensGoogleFitAndConsentConnectsIt() throws Exception {
        // An empty payload on this path asks the phone to open GoogleFitActivity, and the start
        // shows up only after the started services run.
        StandInWatch.sendMessageToPhone(app, "/smartoid_wear_open_google_fit_on_phone", new byte[0]);
        WatchTestSupport.runStartedServices();
        Intent opened = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(GoogleFitActivity.class.getName(), opened.getComponent().getClassName());

        connect(opened);
        // the item sent to the watch comes back to the phone's listener, which stores it
        WatchTestSupport.runStartedServices();
        assertTrue(PreferencesUtil.getPrefs(app, "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", false));
        assertEquals(EMAIL, PreferencesUtil.getPrefs(app, "ACCOUNT_EMAIL", ""));
        // With no history seeded, the sync still sends all six day entries.
        runSync();
        assertEquals(6, fitData().getAsJsonArray("dataSummaries").size());
        assertEquals(app.getString(R.string.fit_connected), label(openFitSettings()));
    }

    @Test
    public void watchRequestSendsTheFitSums() throws Exception {
        // History is seeded before signing in; the watch request only enqueues the sync, and
        // runSync then runs it.
        insertHistory();
        connect(new Intent(app, GoogleFitActivity.class));
        StandInWatch.sendMessageToPhone(app, "/smartoid_wear_request_google_fit", new byte[0]);
        WatchTestSupport.runStartedServices();
        runSync();

        JsonObject data = fitData();
        JsonObject today = data.getAsJsonObject("todayDataSummary");
        // Today's two step points: 1000 + 500.
        assertEquals(1500, today.get("steps").getAsInt());
        assertEquals(800.5f, today.get("distance").getAsFloat(), 0);
        assertEquals(120.25f, today.get("calories").getAsFloat(), 0);
        // still, in_vehicle and unknown time is left out
        assertEquals(45 * MINUTE, today.get("duration").getAsLong());
        JsonObject month = data.getAsJsonObject("monthDataSummary");
        // On the 5th of a month, two days ago counts and nine days ago does not, giving 1500 +
        // 3000 = 4500. The 7000 joins only from the 10th on.
        assertEquals(1500 + 3000 * inMonth(2) + 7000 * inMonth(9), month.get("steps").getAsInt());
        assertEquals(120.25f + 300 * inMonth(2), month.get("calories").getAsFloat(), 0);
        assertEquals((45 + 40 * inMonth(2)) * MINUTE, month.get("duration").getAsLong());

        JsonArray days = data.getAsJsonArray("dataSummaries");
        assertEquals(6, days.size());
        // Buckets run oldest first, so index i starts at midnight 5 − i days ago. Index 5 is today
        // and index 3 is two days ago, and only those two carry a steps object; a day without
        // steps omits the key.
        for (int i = 0; i < 6; i++) {
            JsonObject day = days.get(i).getAsJsonObject();
            assertEquals(daysAgo(5 - i), day.get("startTime").getAsLong());
            assertEquals(i == 3 || i == 5, day.has("steps"));
        }
        JsonObject todayBucket = days.get(5).getAsJsonObject();
        assertEquals(1500, todayBucket.getAsJsonObject("steps").get("stepsCount").getAsInt());
        // Activity values are in milliseconds (30 min = 1,800,000) and appear in insertion order.
        assertEquals("[{\"type\":\"walking\",\"value\":1800000},{\"type\":\"running\",\"value\":900000}]",
                todayBucket.get("activities").toString());
        JsonObject twoDaysAgo = days.get(3).getAsJsonObject();
        assertEquals(3000, twoDaysAgo.getAsJsonObject("steps").get("stepsCount").getAsInt());
        assertEquals("[{\"type\":\"biking\",\"value\":2400000}]", twoDaysAgo.get("activities").toString());
    }

    @Test
    public void syncButtonWithNobodySignedInSendsNoDays() throws Exception {
        insertHistory();
        PreferencesUtil.savePrefs(app, "BUY_PREMIUM", true);
        View screen = openFitSettings();
        assertEquals(app.getString(R.string.fit_not_connected), label(screen));
        // With no account signed in, the sync still succeeds and sends a message, but with no day
        // buckets and zero steps even though history exists.
        screen.findViewById(R.id.btnGoogleFitSync).performClick();
        runSync();
        JsonObject data = fitData();
        assertEquals(0, data.getAsJsonArray("dataSummaries").size());
        assertEquals(0, data.getAsJsonObject("todayDataSummary").get("steps").getAsInt());
    }

    @Test
    public void goalsUnitAndUpdateTimeSendAsChosen() {
        PreferencesUtil.savePrefs(app, "BUY_PREMIUM", true);
        View screen = openFitSettings();
        Spinner updateTime = screen.findViewById(R.id.googleFitUpdateTimeSpinner);
        // MIN_30 is the position shown before any choice.
        assertEquals(GoogleFitUpdateTime.MIN_30.ordinal(), updateTime.getSelectedItemPosition());
        // Both selections are made from code. Idling delivers the callbacks that update the unit
        // label and send the settings, which are stored once the started services run.
        updateTime.setSelection(GoogleFitUpdateTime.HOUR_4.ordinal());
        ((Spinner) screen.findViewById(R.id.googleFitDistanceUnitSpinner)).setSelection(DistanceUnit.KM.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("km", ((TextView) screen.findViewById(R.id.goalDistanceValueLbl)).getText().toString());
        WatchTestSupport.runStartedServices();
        assertEquals("KM", PreferencesUtil.getPrefs(app, "DISTANCE_UNIT", ""));
        assertEquals("HOUR_4", PreferencesUtil.getPrefs(app, "GOOGLE_UPDATE_TIME", ""));

        EditText goalSteps = screen.findViewById(R.id.goalSteps);
        // A whole number is sent at once as KEY_GOALS_STEPS, read here from the newest data item.
        goalSteps.setText("12000");
        assertEquals(12000, StandInWatch.dataItems.get(StandInWatch.dataItems.size() - 1).dataMap.getInt("KEY_GOALS_STEPS"));
        int sent = StandInWatch.dataItems.size();
        // Empty, signed and decimal text must each be dropped without sending, so the item count
        // stays the same.
        for (String typed : new String[]{"", "-5", "+5", "1.5"}) {
            goalSteps.setText(typed);
        }
        assertEquals(sent, StandInWatch.dataItems.size());
    }

    @Test
    public void watchSideSyncKeepsTheSummaryAndClientConnectsForTheStoredAccount() throws Exception {
        insertHistory();
        connect(new Intent(app, GoogleFitActivity.class));
        // Clearing after connect leaves only what the watch-started sync sends, which must be
        // nothing.
        StandInWatch.reset();
        GoogleFitUpdateService.startServiceFromWear();
        runSync();
        assertTrue(StandInWatch.messages.isEmpty());
        // A sync started from the watch keeps the summary in ConfigData and stores a positive
        // INVALIDATE_ONLY_WEAR value instead of messaging.
        JsonObject kept = new Gson().toJsonTree(ConfigData.get().fitnessDataSummary).getAsJsonObject();
        assertEquals(1500, kept.getAsJsonObject("todayDataSummary").get("steps").getAsInt());
        assertTrue(PreferencesUtil.getPrefs(app, "INVALIDATE_ONLY_WEAR", 0L) > 0);

        boolean[] connected = {false};
        // no ACCOUNT_EMAIL stored yet: the fallback account is not the signed-in one
        new Client(app, () -> connected[0] = true, false).getClient().connect();
        assertFalse(connected[0]);
        PreferencesUtil.savePrefs(app, "ACCOUNT_EMAIL", EMAIL);
        // Once the account preference is stored, the connect callback fires and the client reports
        // connected, until disconnect clears it.
        Client client = new Client(app, () -> connected[0] = true, false);
        client.getClient().connect();
        assertTrue(connected[0] && client.getClient().isConnected());
        client.disconnect();
        assertFalse(client.getClient().isConnected());
    }

    @Test
    public void historyBucketRangesAndExcludedActivities() throws Exception {
        connect(new Intent(app, GoogleFitActivity.class));
        // August has 31 days and no clock change: the month to date spans two 30-day buckets
        long first = midnight(LocalDate.of(2026, 8, 1));
        // last is the month's final day; noon on it serves as "now" for the History calls, apart
        // from the real clock.
        long last = midnight(LocalDate.of(2026, 8, 31));
        insert(TYPE_STEP_COUNT_DELTA, first + HOUR, 10, 100);
        insert(TYPE_STEP_COUNT_DELTA, last + HOUR, 10, 20);
        insert(TYPE_ACTIVITY_SEGMENT, last + HOUR, 30, "walking");
        insert(TYPE_ACTIVITY_SEGMENT, last + HOUR, 60, "still");
        insert(TYPE_ACTIVITY_SEGMENT, last + HOUR, 20, "in_vehicle");
        insert(TYPE_ACTIVITY_SEGMENT, last + HOUR, 5, "unknown");
        History history = new History(app);
        Date noon = new Date(last + 12 * HOUR);
        // The window starts at midnight five days before noon's day, and the day ends one second
        // before the next midnight, at 23:59:59.
        assertEquals(last - 5 * DAY, history.getStartOfPrevFiveDay(noon).getTime());
        assertEquals(last + DAY - 1000, history.getEndOfDay(noon).getTime());

        // History blocks on its reads, so it runs off the main thread, as in the worker
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Summing both buckets gives 100 from the first day plus 20 from the last, for 120.
        assertEquals(120, worker.submit(() -> history.getTotalMonthData(noon)).get().getSteps());
        TotalDataSummary today = worker.submit(() -> history.getTotalTodayData(noon)).get();
        assertEquals(20, today.getSteps());
        // Of the four segments, only walking's 30 minutes counts toward today's duration.
        assertEquals(30 * MINUTE, today.getDuration());
        JsonArray days = new Gson().toJsonTree(worker.submit(() -> history.getDailySummaryByDays(noon)).get()).getAsJsonArray();
        assertEquals(6, days.size());
        // The first bucket starts at the window start and the last ends at the day's end, the two
        // bounds checked above.
        assertEquals(last - 5 * DAY, days.get(0).getAsJsonObject().get("startTime").getAsLong());
        assertEquals(last + DAY - 1000, days.get(5).getAsJsonObject().get("endTime").getAsLong());
        assertEquals("[{\"type\":\"walking\",\"value\":1800000}]", days.get(5).getAsJsonObject().get("activities").toString());
    }
}
