/*
 * Controls media playback by simulating a hardware media key. Each public method sends a down
 * event and then an up event for one key code. sendEventKey delivers every event twice: through
 * AudioManager and as an ordered ACTION_MEDIA_BUTTON broadcast.
 */
package watch.richface.androidwear.smartoid.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * Media playback control utility.
 */

public class MusicPlayUtil {
    private static void sendEventKey (Context context, int action, int keyEvent) {
        // Uptime milliseconds are the time base that KeyEvent timestamps use.
        long eventTime = SystemClock.uptimeMillis();
        KeyEvent event;
        // Below KitKat nothing is sent, so every public method here does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Down time and event time are both now, with a repeat count of 0.
            event = new KeyEvent (eventTime, eventTime, action,
                    keyEvent, 0);
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(event);

            // An ordered broadcast reaches receivers one at a time in priority order.
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null);
            intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
            context.sendOrderedBroadcast(intent, null);
        }
    }

    public static void nextMusicPlay(Context context) {
        int keyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
        // The up event completes the press that the down event begins; the other methods follow
        // the same pattern.
        sendEventKey(context, KeyEvent.ACTION_DOWN, keyCode);
        sendEventKey(context, KeyEvent.ACTION_UP, keyCode);
    }

    public static void prevMusicPlay(Context context) {
        int keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        sendEventKey(context, KeyEvent.ACTION_DOWN, keyCode);
        sendEventKey(context, KeyEvent.ACTION_UP, keyCode);
    }

    public static void pauseMusicPlay(Context context) {
        int keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        sendEventKey(context, KeyEvent.ACTION_DOWN, keyCode);
        sendEventKey(context, KeyEvent.ACTION_UP, keyCode);
    }

    public static void startMusicPlay(Context context) {
        int keyCode = KeyEvent.KEYCODE_MEDIA_PLAY;
        sendEventKey(context, KeyEvent.ACTION_DOWN, keyCode);
        sendEventKey(context, KeyEvent.ACTION_UP, keyCode);
    }

    public static void stopMusicPlay(Context context) {
        int keyCode = KeyEvent.KEYCODE_MEDIA_STOP;
        sendEventKey(context, KeyEvent.ACTION_DOWN, keyCode);
        sendEventKey(context, KeyEvent.ACTION_UP, keyCode);
    }
}
