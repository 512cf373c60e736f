package watch.richface.androidwear.smartoid.util;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.androidwear.shared.settings.constants.CommonConstants;

/**
 * Phone-side settings constants and their default values.
 *
 */
public final class PhoneConstants extends CommonConstants {

    // enable notifications
    public static final String KEY_ENABLE_NOTIFICATION = "ENABLE_NOTIFICATION";
    public static final String SHOW_NEW_WATCHFACE = "SHOW_NEW_WATCHFACE";
    public static final String FIRST_USE = "FIRST_USE";
    public static final String UPDATE_BATTERY_NOW = "UPDATE_BATTERY_NOW";

    private static PhoneConstants instance;

    protected PhoneConstants(ArrayMap<String, Object> map) {
        super(map);
    }

    /**
     * Created with an empty map on the first call and reused after that.
     */
    public static PhoneConstants getInstance() {
        if (instance == null) {
            instance = new PhoneConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    /**
     * Implementation of the abstract method; no settings keys need handling here.
     * @param context context
     * @param key key
     */
    @Override
    public void setConfigValue(Context context, String key) {

    }

    @Override
    protected void loadValues() {
        // Only the notification switch gets a default here; the other keys above have none.
        putKeyValue(KEY_ENABLE_NOTIFICATION, true);
    }
}
