/*
 * Reads the phone's battery level from the sticky battery-changed broadcast and sends it, stamped
 * with the current time, to the watch as a data map. startPeriodic enqueues this worker as a
 * unique periodic WorkManager job, and each run's doWork performs the same send.
 * sendBatteryLevelNow can also be called directly for an immediate update outside the schedule.
 */
package watch.richface.androidwear.smartoid.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.wearable.DataMap;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.shared.settings.constants.WatchConstants;
import watch.richface.androidwear.shared.util.Sender;

public class BatteryStatusService extends Worker {
    private static final boolean DEBUG = false;
    private static final String TAG = "BatteryStatusService";
    private static final int ID_SERVICE = 101;

    private static int lastLevel = -1;

    private final Context context;

    public BatteryStatusService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Sends the current battery level on each periodic run.
     */
    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "onStartCommand: ");
        sendBatteryLevelNow(context);
        return Result.success();
    }

    /**
     * Get battery level finding ACTION_BATTERY_CHANGED as a sticky broadcast.
     * @param context context
     */
    public static void sendBatteryLevelNow(final Context context) {
        // Passing a null receiver registers nothing; the call only returns the latest sticky
        // battery intent, or null if there is none, in which case nothing is sent.
        Intent intentLevel = context.registerReceiver(null,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intentLevel != null) {
            // A missing level extra yields -1, which is sent to the watch as is.
            sendBatteryLevel(context, intentLevel.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
        }
    }

    /**
     * Send battery level to the watch.
     * @param context context
     * @param batteryLevel battery level
     */
    private static void sendBatteryLevel(Context context, int batteryLevel) {
        Log.d(TAG, "sendBatteryLevel:" + batteryLevel);

        DataMap config = new DataMap();
        // The timestamp makes each map differ from the last even when the level repeats.
        config.putLong("dateTime", System.currentTimeMillis());
        config.putInt(WatchConstants.KEY_PHONE_BATTERY_LEVEL, batteryLevel);
        Sender.sendDataMap(context, config);
    }

    public static void startPeriodic(Context context) {
        PeriodicWorkRequest periodicWorkRequest =
                new PeriodicWorkRequest.Builder(BatteryStatusService.class, 15, TimeUnit.MINUTES)
                        .addTag(TAG)
                        .build();
        // REPLACE cancels any job already enqueued under the TAG name and puts this one in its
        // place; PhoneConnectionListenerService cancels work under that same name.
        WorkManager.getInstance()
                .enqueueUniquePeriodicWork(TAG,
                        ExistingPeriodicWorkPolicy.REPLACE,
                        periodicWorkRequest);
    }
}
