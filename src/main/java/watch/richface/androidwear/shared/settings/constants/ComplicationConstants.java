/*
 * Keeps the default complication for each of four watch-face positions and loads the saved choices
 * into the shared ConfigData. Preferences are keyed by the position strings "0" to "3". Their
 * values are ComplicationType names, which getComplicationType turns back into enum values. The
 * single instance is built lazily by getInstance, and its constructor fills the default map
 * through loadValues.
 */
package watch.richface.androidwear.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.ConfigData;
import watch.richface.androidwear.shared.settings.enums.ComplicationType;

public class ComplicationConstants extends CommonConstants {

    private static ComplicationConstants instance;

    /**
     * These short strings are the preference names themselves, so they must stay distinct from
     * every other key saved in the same preferences.
     */
    public final static String KEY_TOP_COMPLICATION = "0";
    public final static String KEY_RIGHT_COMPLICATION = "1";
    public final static String KEY_BOTTOM_COMPLICATION = "2";
    public final static String KEY_LEFT_COMPLICATION = "3";

    public final static String PREFIX_PLACEHOLDER = "placeHolder_";

    /**
     * Defaults are stored as the enum's toString text, which is the form the preferences hold and
     * the form getComplicationByName reads back.
     */
    public final static String KEY_DEFAULT_VALUE_TOP_COMPLICATION = ComplicationType.TIMER.toString();
    public final static String KEY_DEFAULT_VALUE_RIGHT_COMPLICATION = ComplicationType.COFFEE_COUNTER.toString();
    public final static String KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION = ComplicationType.HEART_RATE.toString();
    public final static String KEY_DEFAULT_VALUE_LEFT_COMPLICATION = ComplicationType.ALARM.toString();

    public static final String EXTRA_COMPLICATION_POSITION_PREF = EXTRA+"COMPLICATION_POSITION_PREF";

    public static final String EXTRA_COMPLICATION_SUPPORTED_TYPES = EXTRA+"COMPLICATION_SUPPORTED_TYPES";
    public static final String EXTRA_COMPLICATION_POSITION_ID = EXTRA+"COMPLICATION_POSITION_ID";

    public static final String KEY_COMPLICATION_PROVIDER_NAME = EXTRA + "COMPLICATION_PROVIDER_NAME_";


    /**
     * Private, so getInstance is the only way to build one.
     */
    private ComplicationConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_TOP_COMPLICATION, KEY_DEFAULT_VALUE_TOP_COMPLICATION);
        putKeyValue(KEY_RIGHT_COMPLICATION, KEY_DEFAULT_VALUE_RIGHT_COMPLICATION);
        putKeyValue(KEY_BOTTOM_COMPLICATION, KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION);
        putKeyValue(KEY_LEFT_COMPLICATION, KEY_DEFAULT_VALUE_LEFT_COMPLICATION);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        // Unknown keys change nothing; each of the four known positions copies its saved name, or
        // its default, into the matching ConfigData field.
        switch (key){
            case KEY_TOP_COMPLICATION:
                configData.topComplication = PreferencesUtil.getPrefs(context, key, (String)getDefaultValue(key));
                break;
            case KEY_RIGHT_COMPLICATION:
                configData.rightComplication = PreferencesUtil.getPrefs(context, key, (String)getDefaultValue(key));
                break;
            case KEY_BOTTOM_COMPLICATION:
                configData.bottomComplication = PreferencesUtil.getPrefs(context, key, (String)getDefaultValue(key));
                break;
            case KEY_LEFT_COMPLICATION:
                configData.leftComplication = PreferencesUtil.getPrefs(context, key, (String)getDefaultValue(key));
                break;
        }
    }

    public String getComplicationTypeName(Context context, String key){
        return PreferencesUtil.getPrefs(context, key, (String)getDefaultValue(key));
    }

    /**
     * Looks up the saved name, or the position's default, and resolves it with
     * getComplicationByName; a key outside the four positions has a null default.
     */
    public ComplicationType getComplicationType(Context context, String key){
        return ComplicationType.getComplicationByName(getComplicationTypeName(context, key));
    }

    public static ComplicationConstants getInstance(){
        if(instance == null){
            instance = new ComplicationConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }
}
