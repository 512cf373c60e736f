/*
 * Turns each incoming Firebase Cloud Messaging data message into one system notification, and
 * hands refreshed push tokens to RegistrationIntentService. onMessageReceived passes the message's
 * data map to sendNotification. sendNotification returns early when the notification preference is
 * off. Otherwise it stores a flag in preferences, loads the icon with Picasso and builds a
 * notification whose tap opens MainActivity. setSoundAndVibration then adds lights and, when the
 * message asks for them, vibration and sound. Because the notification id is fixed, each new
 * message replaces the one already shown.
 */
package watch.richface.androidwear.smartoid.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Map;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.smartoid.R;
import watch.richface.androidwear.smartoid.activity.MainActivity;
import watch.richface.androidwear.smartoid.util.PhoneConstants;

/**
 * Service for notifications
 *
 */
public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Keys looked up in the FCM data map; sendNotification casts each value it reads to String.
     */
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_ID = "article_id";
    private static final String EXTRA_EXPAND = "expand";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_ICON = "icon";
    private static final String EXTRA_SOUND = "sound";
    private static final String EXTRA_VIBRATE = "vibrate";

    private static String TAG = "MyFcmListenerService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only the message's data payload is read here, so any other part of the message has no
        // effect on what is shown.
        sendNotification(remoteMessage.getData());
    }

    /**
     * A new push token is posted to the server in the background.
     */
    @Override
    public void onNewToken(String token) {
        // The network call runs in a WorkManager job, not in this callback; that job is enqueued
        // with REPLACE, so a newer token replaces a pending older one.
        RegistrationIntentService.startOneTime(token);
    }

    private void sendNotification(Map data) {
        // The default of true applies when the preference was never saved, so notifications show
        // until the user turns them off in AdditionalSettingsFragment.
        if (!PreferencesUtil.getPrefs(this, PhoneConstants.KEY_ENABLE_NOTIFICATION, true)) {
            Log.d(TAG, "sendNotification: Logged. Skip notifications");
            return;
        }

        // Saved before anything is built, so the flag is set even if the user never taps the
        // notification; the launch intent below carries the same key as an extra.
        PreferencesUtil.savePrefs(this, PhoneConstants.SHOW_NEW_WATCHFACE, true);
        Log.d(TAG, "sendNotification: " + data);

        // A missing key gives null here; the String casts accept null, and Boolean.valueOf(null)
        // later yields false.
        String vibrate = (String) data.get(EXTRA_VIBRATE);
        String sound = (String) data.get(EXTRA_SOUND);
        String title = (String) data.get(EXTRA_TITLE);
        String articleId = (String) data.get(EXTRA_ID);
        String iconLink = (String) data.get(EXTRA_ICON);

        Bitmap bitmap = null;
        try {
            // A blocking load. If it throws IOException, bitmap stays null and the launcher icon
            // is decoded and used as the large icon instead.
            bitmap = Picasso.get().load(iconLink).get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The article_id value becomes the notification title, and the title value becomes both
        // the collapsed text and the expanded BigTextStyle text; auto-cancel dismisses it on tap.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher) : bitmap)
                .setContentTitle(articleId)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .setContentText(title);


        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(PhoneConstants.SHOW_NEW_WATCHFACE, true);
        // NEW_TASK is needed to start an activity from a service context; together with
        // CLEAR_TASK, any existing task is cleared so MainActivity starts fresh with
        // SHOW_NEW_WATCHFACE = true.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, whose extras are updated each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Boolean.valueOf is true only for "true", ignoring case; "1", "yes" or a missing field
        // all give false.
        setSoundAndVibration(Boolean.valueOf(vibrate), Boolean.valueOf(sound), notificationBuilder);
        // Fixed id 1, so a later message replaces the earlier notification instead of adding
        // another.
        notificationManager.notify(1, notificationBuilder.build());
    }

    private void setSoundAndVibration(boolean vibrate, boolean sound, NotificationCompat.Builder notificationBuilder) {
        // A blue light, 3000 ms on and 3000 ms off, is set on every notification, whatever the
        // flags are.
        notificationBuilder.setLights(Color.BLUE, 3000, 3000);

        // The pattern alternates off and on times, starting with a delay: wait 1 s, vibrate 1 s,
        // pause 1 s, vibrate 1 s, pause 1 s, which gives two one-second buzzes.
        if (vibrate)
            notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        // Uses the device's default notification sound; when the flag is false, no sound is set on
        // the builder.
        if (sound)
            notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
    }
}
