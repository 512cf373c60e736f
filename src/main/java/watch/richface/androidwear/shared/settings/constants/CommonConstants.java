/*
 * Abstract base for the settings groups: each subclass fills a map of default values and copies
 * saved preferences onto ConfigData fields by key. The constructor installs the given map and then
 * calls the subclass's loadValues, so the defaults exist as soon as construction ends.
 * getDefaultValue then serves those defaults by key. The class also gathers the message paths,
 * action and extra names and text symbols that the rest of the program reads as string constants.
 */
package watch.richface.androidwear.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

public abstract class CommonConstants {

    /**
     * The initial empty map is replaced in the constructor by the one passed in, and that map then
     * receives every default.
     */
    ArrayMap<String, Object> defaultValueMap = new ArrayMap<>();

    public static final String PATH = "/smartoid_wear";
    protected static final String EXTRA = "EXTRA_";
    protected static final String ACTION = "ACTION_";

    //CONFIG KEYS
    public static final String KEY_CONFIG_DATA = "KEY_CONFIG_DATA";

    protected CommonConstants(ArrayMap<String, Object> defaultValueMap){
        this.defaultValueMap = defaultValueMap;
        // loadValues runs before the subclass constructor body, so an override may rely only on
        // static values, as the shown subclasses do.
        loadValues();
    }

    protected abstract void loadValues();

    protected void putKeyValue(String key, Object value){
        defaultValueMap.put(key, value);
    }

    /**
     * The cast is unchecked because the caller chooses T, so a value of another type fails with
     * ClassCastException where the caller uses it; an unknown key returns null.
     */
    public <T> T getDefaultValue(String key){
        if(defaultValueMap.containsKey(key))
            return (T)defaultValueMap.get(key);
        else
            return null;
    }

    /**
     * Returns the live map, so any change made through it alters the defaults that every later
     * lookup sees.
     */
    public ArrayMap<String, Object> getDefaultValueMap() {
        return defaultValueMap;
    }

    public abstract void setConfigValue(Context context, String key);

    //ACTIONS AND PATHS

    //Start watch face message
    public final static String STARTED = "started";
    //Stop watch face message
    public final static String STOPPED = "stopped";

    /**
     * Each path joins PATH with a suffix; for example, this one gives
     * "/smartoid_wear_start_watchface".
     */
    public static final String START_WATCH_FACE_PATH = PATH+ "_start_watchface";
    public static final String STOP_WATCH_FACE_PATH = PATH+ "_stop_watchface";
    public static final String OPEN_SETTINGS_ON_PHONE_PATH = PATH + "_open_settings_on_phone";

    public static final String WEATHER_DATA_PATH = PATH + "_weather_data";
    public static final String GOOGLE_FIT_DATA_PATH = PATH + "_google_fit_data";
    public static final String REQUEST_GOOGLE_FIT_PATH = PATH + "_request_google_fit";
    public static final String FIT_DATA_FROM_PHONE = "FIT_DATA_FROM_PHONE";

    public static final String SETTINGS_DATA_PATH = PATH + "_settings_data";
    public static final String PHONE_BATTERY_PATH = PATH + "_phone_battery_data";
    public static final String REQUEST_WEATHER_PATH = PATH+ "_request_weather";
    public static final String ACTION_UPDATE_WEATHER = ACTION + "UPDATE_WEATHER";
    public static final String ACTION_UPDATE_GOOGLE_FIT = ACTION + "UPDATE_GOOGLE_FIT";

    //EXTRAS
    public static final String INTERACTIVE = EXTRA + "INTERACTIVE";

    //BILLING KEYS
    public static final String KEY_BUY_PREMIUM = "BUY_PREMIUM";

    //SKU
    public static final String PREMIUM_SKU = "premium_smartoid_sku";

    //CONSTANTS

    public static final String COLON = ":";
    public static final String DASH = "-";
    public static final String SLASH = "/";
    public static final String PERCENTAGE = "%";
    public static final String POINT = ".";
    public static final String ZERO = "0";
    public static final String COMMA = ",";
    public static final String DEGREE = "\u00b0";
    public static final String PM = "PM";
    public static final String AM = "AM";
    /**
     * Holds one space character, not an empty string.
     */
    public static final String EMPTY = " ";

    //PREFS Keys
    public static final String KEY_COUNTRY = "country";
    public static final String REGISTER_TOKEN = "token";
    public static final String WEAR_2 = "wear2";
}
