package watch.richface.androidwear.smartoid.event;

import android.util.Log;

import java.util.List;

/**
 * EventBus Event which is created when a setting is changed
 *
 */
public class OnSettingsChangeEvent {

    /**
     * Shared Preference Keys which has changed
     */
    private List<String> keys;

    /**
     * The list is stored as given, without a copy; a null list is stored too.
     */
    public OnSettingsChangeEvent(List<String> keys) {
        Log.d("OnSettingsChangeEvent", "OnSettingsChangeEvent() called with: keys = [" + keys + "]");
        this.keys = keys;
    }

    public List<String> getKeys() {
        return keys;
    }
}
