/*
 * Reacts to any broadcast it receives by scheduling the periodic job that reports the phone's
 * battery level to the watch.
 */
package watch.richface.androidwear.smartoid.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import watch.richface.androidwear.smartoid.service.BatteryStatusService;

public class BootReceiver extends BroadcastReceiver {
    /**
     * Schedules the periodic battery status updates.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A repeated broadcast replaces the existing schedule rather than adding a second job.
        BatteryStatusService.startPeriodic(context);
    }
}
