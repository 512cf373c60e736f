/*
 * Holds the preference keys and default values for the watch face's display settings, and copies
 * stored settings into the shared ConfigData object. loadValues registers one default per key
 * through putKeyValue. setConfigValue reads one key from PreferencesUtil, falls back to that
 * registered default, and writes the result into the matching ConfigData field. The typed getters
 * at the end read the same preferences but return enum constants instead of touching ConfigData.
 * Every default lookup goes through the lazily built singleton from getInstance.
 */
package watch.richface.androidwear.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.ConfigData;
import watch.richface.androidwear.shared.settings.enums.BgHoverTypes;
import watch.richface.androidwear.shared.settings.enums.BgTypes;
import watch.richface.androidwear.shared.settings.enums.HandTypes;
import watch.richface.androidwear.shared.settings.enums.ScreenTime;
import watch.richface.androidwear.shared.settings.enums.WatchDateFormat;

public class WatchConstants extends CommonConstants {

    public static final String BG_COLOR_TYPE = "BG_COLOR_TYPE";
    public static final String VIEW_COLOR_TYPE = "VIEW_COLOR_TYPE";
    public static final String TEXT_COLOR_TYPE = "TEXT_COLOR_TYPE";
    /**
     * The stored key text is "BG_HOVER_NUMBER", not the constant's name, and preferences and the
     * switch in setConfigValue both match on that text.
     */
    public static final String KEY_BG_HOVER_TYPE = "BG_HOVER_NUMBER";
    public static final String KEY_BG_TYPE = "BG_TYPE";
    public static final String KEY_HANDS_TYPE = "HANDS_TYPE";
    public static final String KEY_SCREEN_TIME = "SCREEN_TIME";
    public static final String KEY_DATE_FORMAT = "DATE_FORMAT";
    public static final String FIND_MY_WEAR_CAPABILITY = "find_my_wear";
    public static final String FIND_MY_PHONE_CAPABILITY = "find_my_phone";

    public static final String FIRST_USE = "FIRST_USE";
    // update only wear
    public static final String INVALIDATE_ONLY_WEAR = "INVALIDATE_ONLY_WEAR";
    // update components of the dial
    public static final String UPDATE_COMPONENTS = "UPDATE_COMPONENTS";

    public static final String KEY_RESET_WATER = "RESET_WATER";
    public static final String KEY_RESET_COFFEE = "RESET_COFFEE";
    public static final String KEY_HEART_RATE_START = "HEART_RATE_START";


    public static final String KEY_FULL_AMBIENT = "FULL_AMBIENT";
    public static final String KEY_COLOR_ON_TAP = "COLOR_ON_TAP";
    public static final String KEY_24_DIGITAL_CLOCK = "24_DIGITAL_CLOCK";
    public static final String KEY_SECONDS_SMOOTH = "SECONDS_SMOOTH";
    public static final String KEY_LEADING_ZERO = "LEADING_ZERO";
    public static final String KEY_USE_ANIMATION = "USE_ANIMATION";
    public static final String KEY_SHOW_TAP_INDICATOR = "SHOW_TAP_INDICATOR";
    /**
     * These two key strings keep a "KEY_" prefix that most other keys lack. Changing any key
     * string here changes which stored preference is read.
     */
    public static final String KEY_SHOW_HANDS = "KEY_SHOW_HANDS";
    public static final String KEY_PHONE_BATTERY_LEVEL = "KEY_PHONE_BATTERY_LEVEL";
    public static final String KEY_SMALL_CARDS = "SMALL_CARDS";


    /**
     * Key for the hourly vibration setting
     */
    public static final String KEY_VIBRATE_HOUR = "VIBRATE_HOUR";

    /**
     * Key for accessing ambient mode
     */
    public static final String KEY_AMBIENT = "KEY_AMBIENT";
    /**
     * Key for using in-app
     */
    public static final String KEY_INTERACTIVE = "KEY_INTERACTIVE";
    /**
     * translucent card background for wear complications
     */
    public static final String KEY_TRANSLUCENT_CARD = "TRANSLUCENT_CARD";

    ///////////////// Default  values /////////////////////////////////
    public static final String DEFAULT_SCREEN_TIME = ScreenTime.DEFAULT.toString();


    /**
     * This is private, so other code reaches it only through getDefaultValue(KEY_BG_HOVER_TYPE).
     */
    private static final String DEFAULT_VALUE_BG_HOVER_NUMBER = BgHoverTypes.BG_ARAB_NUMBER.toString();

    public static final String DEFAULT_DATE_FORMAT = WatchDateFormat.TYPE_1.toString();

    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static WatchConstants instance;

    /**
     * Declared as an int, so putKeyValue receives it boxed as an Integer, which is the type the
     * (Integer) cast in setConfigValue expects for KEY_PHONE_BATTERY_LEVEL.
     */
    private static final int DEFAULT_KEY_PHONE_BATTERY_LEVEL = 0;

    public static final boolean DEFAULT_VALUE_24_DIGITAL_CLOCK = false;
    public static final boolean DEFAULT_VALUE_SECONDS_SMOOTH = false;
    public static final boolean DEFAULT_LEADING_ZERO = true;
    public static final boolean DEFAULT_VALUE_VIBRATE_HOUR = true;
    public static final boolean DEFAULT_VALUE_COLOR_ON_TAP = true;
    public static final boolean DEFAULT_SHOW_HANDS = true;
    public static final boolean DEFAULT_VALUE_USE_ANIMATION = true;
    public static final boolean DEFAULT_VALUE_HEART_RATE_START = false;
    public static final boolean DEFAULT_VALUE_SHOW_TAP_INDICATOR = true;
    public static final boolean DEFAULT_VALUE_FULL_AMBIENT = false;
    public static final boolean DEFAULT_VALUE_SMALL_CARDS = false;
    public static final boolean DEFAULT_VALUE_TRANSLUCENT_CARD = false;


    /**
     * Watch face type
     */
    public static final String DEFAULT_BG_TYPE = BgTypes.BG_1.toString();
    public static final String DEFAULT_HANDS_TYPE = HandTypes.TYPE_1.toString();

    /**
     * The map is handed to CommonConstants, and getInstance always passes a new empty ArrayMap.
     */
    protected WatchConstants(ArrayMap<String, Object> map) {
        super(map);
    }

    /**
     * Each default's runtime type must match the cast that setConfigValue and the getters apply
     * for its key. For example, KEY_DATE_FORMAT holds a String and is cast to String, while a
     * Boolean registered under a String-cast key would throw ClassCastException.
     */
    @Override
    protected void loadValues() {
        putKeyValue(KEY_FULL_AMBIENT, DEFAULT_VALUE_FULL_AMBIENT);
        putKeyValue(KEY_COLOR_ON_TAP, DEFAULT_VALUE_COLOR_ON_TAP);
        putKeyValue(KEY_24_DIGITAL_CLOCK, DEFAULT_VALUE_24_DIGITAL_CLOCK);
        putKeyValue(KEY_SECONDS_SMOOTH, DEFAULT_VALUE_SECONDS_SMOOTH);
        putKeyValue(KEY_LEADING_ZERO, DEFAULT_LEADING_ZERO);
        putKeyValue(KEY_USE_ANIMATION, DEFAULT_VALUE_USE_ANIMATION);
        putKeyValue(KEY_SHOW_TAP_INDICATOR, DEFAULT_VALUE_SHOW_TAP_INDICATOR);
        putKeyValue(KEY_TRANSLUCENT_CARD, DEFAULT_VALUE_TRANSLUCENT_CARD);
        putKeyValue(KEY_SMALL_CARDS, DEFAULT_VALUE_SMALL_CARDS);

        putKeyValue(KEY_SCREEN_TIME, DEFAULT_SCREEN_TIME);
        putKeyValue(KEY_BG_HOVER_TYPE, DEFAULT_VALUE_BG_HOVER_NUMBER);
        putKeyValue(KEY_PHONE_BATTERY_LEVEL, DEFAULT_KEY_PHONE_BATTERY_LEVEL);
        putKeyValue(KEY_SHOW_HANDS, DEFAULT_SHOW_HANDS);
        // This key is written as a literal both here and in setConfigValue, and the two strings
        // must stay identical for the premium flag to be loaded.
        putKeyValue("BUY_PREMIUM", false);

        putKeyValue(KEY_VIBRATE_HOUR, DEFAULT_VALUE_VIBRATE_HOUR);
        putKeyValue(KEY_DATE_FORMAT, DEFAULT_DATE_FORMAT);

        putKeyValue(KEY_HEART_RATE_START, DEFAULT_VALUE_HEART_RATE_START);

        putKeyValue(KEY_BG_TYPE, DEFAULT_BG_TYPE);
        putKeyValue(KEY_HANDS_TYPE, DEFAULT_HANDS_TYPE);
    }

    /**
     * Only the ConfigData field for the given key changes. A key with no case, such as
     * KEY_HEART_RATE_START or KEY_AMBIENT, leaves ConfigData untouched, and a null key throws
     * NullPointerException because the switch is on a String.
     */
    @Override
    public void setConfigValue(Context context, String key) {
        switch (key) {
            case KEY_SMALL_CARDS:
                // Every case takes its fallback from getInstance() rather than from this, so the
                // singleton's registered defaults apply whichever instance is called.
                ConfigData.get().smallCard = PreferencesUtil.getPrefs(context, key, ((Boolean) getInstance()
                        .getDefaultValue(key)));
                break;
            case KEY_FULL_AMBIENT:
                ConfigData.get().fullAmbient = (PreferencesUtil.getPrefs(context, key, ((Boolean) getInstance()
                        .getDefaultValue(key))));
                break;

            case KEY_HANDS_TYPE:
                ConfigData.get().handsType = (PreferencesUtil.getPrefs(context, key, ((String) getInstance()
                        .getDefaultValue(key))));
                break;

            case "BUY_PREMIUM":
                ConfigData.get().usePremium = (PreferencesUtil.getPrefs(context, key, ((Boolean) getInstance()
                        .getDefaultValue(key))));
                break;

            case KEY_COLOR_ON_TAP:
                ConfigData.get().colorOnTap = (PreferencesUtil.getPrefs(context, key, ((Boolean) getInstance()
                        .getDefaultValue(key))));
                break;

            case KEY_VIBRATE_HOUR:
                ConfigData.get().hourVibrate = (PreferencesUtil.getPrefs(context, key, ((Boolean) getInstance()
                        .getDefaultValue(key))));
                break;
            case KEY_BG_HOVER_TYPE:
                ConfigData.get().bgHoverEnumName = (PreferencesUtil.getPrefs(context, key, ((String) getInstance()
                        .getDefaultValue(key))));
                break;
            case KEY_SHOW_HANDS:
                ConfigData.get().showHands = (PreferencesUtil.getPrefs(context, key, ((Boolean) getInstance()
                        .getDefaultValue(key))));
                break;
            case KEY_24_DIGITAL_CLOCK:
                ConfigData.get().use24hFormat = (PreferencesUtil.getPrefs(context, key, ((Boolean) getInstance()
                        .getDefaultValue(key))));
                break;
            case KEY_LEADING_ZERO:
                ConfigData.get().leadingZero = (PreferencesUtil.getPrefs(context, key, ((Boolean) getInstance()
                        .getDefaultValue(key))));
                break;
            case KEY_TRANSLUCENT_CARD:
                ConfigData.get().translucentCard = (PreferencesUtil.getPrefs(context, key,
                        ((Boolean) getInstance().getDefaultValue(key))));
                 break;
            case KEY_BG_TYPE:
                 ConfigData.get().bgType = (PreferencesUtil.getPrefs(context, key, ((String) getInstance()
                        .getDefaultValue(key))));
                break;
            case KEY_SECONDS_SMOOTH:
                 ConfigData.get().smoothSeconds = (PreferencesUtil.getPrefs(context, key, ((Boolean) getInstance()
                        .getDefaultValue(key))));
                break;
            case KEY_SHOW_TAP_INDICATOR:
                ConfigData.get().showTapIndicator = (PreferencesUtil.getPrefs(context, key,
                        ((Boolean) getInstance().getDefaultValue(key))));
                 break;
            case KEY_PHONE_BATTERY_LEVEL:
                 // The default is the int 0 from DEFAULT_KEY_PHONE_BATTERY_LEVEL, cast to Integer
                 // so that the integer overload of getPrefs is chosen.
                 ConfigData.get().phoneBatteryLevel = (PreferencesUtil.getPrefs(context, key, ((Integer) getInstance()
                        .getDefaultValue(key))));
                break;
            case KEY_DATE_FORMAT:
                 ConfigData.get().dateFormat = (PreferencesUtil.getPrefs(context, key, ((String) getInstance()
                        .getDefaultValue(key))));
                 break;
            case KEY_USE_ANIMATION:
                 ConfigData.get().useAnimation = (PreferencesUtil.getPrefs(context, key,
                        ((Boolean) getInstance().getDefaultValue(key))));
                break;

            // This is the only case that converts the stored value. The saved name goes through
            // getScreenTimeByName and ConfigData receives that constant's getTime(), while
            // DEFAULT_SCREEN_TIME is passed as the fallback name.
            case KEY_SCREEN_TIME:
                 ScreenTime screenTime = ScreenTime.getScreenTimeByName(
                        PreferencesUtil.getPrefs(context, key, (String) getInstance().getDefaultValue(key)));
                ConfigData.get().screenTime = screenTime.getTime();
                break;
        }
    }

    /**
     * The first call builds the instance around an empty ArrayMap, and every later call returns
     * that same object.
     */
    public static WatchConstants getInstance() {
        if (instance == null) {
            instance = new WatchConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    /**
     * This and the getters below read the stored name, using the registered default as the
     * fallback, and convert it to an enum constant. They do not update ConfigData.
     */
    public ScreenTime getScreenTime(Context context) {
        return ScreenTime.getScreenTimeByName(PreferencesUtil.getPrefs(context, KEY_SCREEN_TIME, (String) getInstance().getDefaultValue(KEY_SCREEN_TIME)));
    }

    public WatchDateFormat getDateFormat(Context context) {
        return WatchDateFormat.getFormatByName(PreferencesUtil.getPrefs(context, KEY_DATE_FORMAT, (String) getInstance().getDefaultValue(KEY_DATE_FORMAT)));
    }


    /**
     * The caller supplies the key, and the fallback is looked up under that same key. The key
     * should therefore be one that loadValues registered with a String default, such as
     * KEY_BG_HOVER_TYPE, whose fallback is the BG_ARAB_NUMBER text.
     */
    public BgHoverTypes getHoverType(Context context, String borderTypeKey) {
        return BgHoverTypes.getNumbersByName(PreferencesUtil.getPrefs(context, borderTypeKey, (String) getInstance().getDefaultValue(borderTypeKey)));
    }

    public BgTypes getBgType(Context context) {
        return BgTypes.getTypeByName(PreferencesUtil.getPrefs(context, KEY_BG_TYPE, (String) getInstance().getDefaultValue(KEY_BG_TYPE)));
    }

    /**
     * Mirrors the KEY_HANDS_TYPE case of setConfigValue, but returns a HandTypes constant instead
     * of the raw stored string.
     */
    public HandTypes getHandTypes(Context context) {
        return HandTypes.getTypeByName(PreferencesUtil.getPrefs(context, KEY_HANDS_TYPE, (String) getInstance().getDefaultValue(KEY_HANDS_TYPE)));
    }
}
