// Stand-in for the Wear remote-intent library (com.google.android.wearable.intent, not served on
// Maven Central): launches an activity on a watch; the launch goes to StandInWatch's record.
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.google.android.gms.wearable.StandInWatch;

public final class RemoteIntent {
    private RemoteIntent() {}

    /** Only a browsable VIEW intent with data can be launched remotely, as in the library. */
    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver, String nodeId) {
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || !intent.hasCategory(Intent.CATEGORY_BROWSABLE) || intent.getData() == null) {
            throw new IllegalArgumentException("Only browsable ACTION_VIEW intents with data can be launched remotely");
        }
        StandInWatch.remoteIntents.add(new StandInWatch.RemoteLaunch(nodeId, intent));
    }
}
