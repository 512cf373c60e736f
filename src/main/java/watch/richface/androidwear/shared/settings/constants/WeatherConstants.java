/*
 * Holds the weather preference keys and their defaults, and copies stored weather settings into
 * the shared ConfigData object. loadValues registers defaults for provider, update interval, unit,
 * location mode and last update time. setConfigValue copies the raw stored string for one of four
 * keys into ConfigData. The getters turn the same stored names into enum constants, falling back
 * to the singleton's registered defaults.
 */
package watch.richface.androidwear.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.ConfigData;
import watch.richface.androidwear.shared.settings.enums.WeatherLocation;
import watch.richface.androidwear.shared.settings.enums.WeatherProviders;
import watch.richface.androidwear.shared.settings.enums.WeatherUnit;
import watch.richface.androidwear.shared.settings.enums.WeatherUpdateTime;

public class WeatherConstants extends CommonConstants {

    /**
     * Stored as the enum constant's string form, because preferences hold text and
     * getLocationByName and getProviderByName convert it back.
     */
    public static final String DEFAULT_WEATHER_LOCATION = WeatherLocation.AUTOMATIC.toString();

    public static final String DEFAULT_WEATHER_PROVIDER = WeatherProviders.OPEN_WEATHER_MAP.toString();

    public static final String KEY_WEATHER_PROVIDER = "WEATHER_PROVIDER";
    public static final String KEY_WEATHER_UPDATE_TIME = "WEATHER_UPDATE_TIME";
    public static final String KEY_WEATHER_UNIT = "WEATHER_UNIT";
    public static final String KEY_WEATHER_DATA = "WEATHER_DATA";
    public static final String KEY_WEATHER_LOCATION = "WEATHER_LOCATION";

    /**
     * KEY_SELECTED_CITY, KEY_LATITUDE, KEY_LONGITUDE and KEY_WEATHER_DATA get no default in
     * loadValues.
     */
    public static final String KEY_SELECTED_CITY = "SELECTED_CITY";

    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LONGITUDE = "LONGITUDE";
    public static final String KEY_LAST_WEATHER_UPDATE_TIME = "LAST_WEATHER_UPDATE_TIME";


    public static final String DEFAULT_VALUE_WEATHER_UPDATE_TIME = WeatherUpdateTime.HOUR_1.toString();
    public static final String DEFAULT_VALUE_WEATHER_UNIT = WeatherUnit.FAHRENHEIT.toString();

    /**
     * Created lazily by getInstance and shared by every caller, including the static
     * getLocationType.
     */
    private static WeatherConstants instance;

    protected WeatherConstants(ArrayMap<String, Object> map) {
        super(map);
    }

    public static WeatherConstants getInstance() {
        if (instance == null) {
            instance = new WeatherConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }


    @Override
    protected void loadValues() {
        putKeyValue(KEY_WEATHER_PROVIDER, DEFAULT_WEATHER_PROVIDER);
        putKeyValue(KEY_WEATHER_UPDATE_TIME, DEFAULT_VALUE_WEATHER_UPDATE_TIME);
        putKeyValue(KEY_WEATHER_UNIT, DEFAULT_VALUE_WEATHER_UNIT);
        putKeyValue(KEY_WEATHER_LOCATION, DEFAULT_WEATHER_LOCATION);

        // The cast makes this default box as a Long rather than an Integer, so a reader that casts
        // it to Long gets the matching type.
        putKeyValue(KEY_LAST_WEATHER_UPDATE_TIME, (long) -1);

    }

    /**
     * Unlike the getters, this stores the raw preference string in ConfigData without converting
     * it to an enum. A key outside the four cases changes nothing.
     */
    @Override
    public void setConfigValue(Context context, String key) {
        // Fetched once so that every case writes into the same shared object.
        ConfigData data = ConfigData.get();
        switch (key) {
            case WeatherConstants.KEY_WEATHER_PROVIDER:
                data.weatherProvider = PreferencesUtil.getPrefs(context, key,
                        ((String) getInstance().getDefaultValue(key)));
                break;
            case WeatherConstants.KEY_WEATHER_UPDATE_TIME:
                data.weatherUpdateTime = PreferencesUtil.getPrefs(context, key,
                        ((String) getInstance().getDefaultValue(key)));
                break;
            case WeatherConstants.KEY_WEATHER_UNIT:
                data.weatherUnit = PreferencesUtil.getPrefs(context, key,
                        ((String) getInstance().getDefaultValue(key)));
                break;
            case WeatherConstants.KEY_WEATHER_LOCATION:
                data.weatherLocationType = PreferencesUtil.getPrefs(context, key,
                        ((String) getInstance().getDefaultValue(key)));
                break;
        }
    }

    /**
     * get data from the preferences
     */

    public WeatherProviders getProvider(Context context) {
        return WeatherProviders.getProviderByName(PreferencesUtil.getPrefs(context, KEY_WEATHER_PROVIDER, (String) getInstance().getDefaultValue(KEY_WEATHER_PROVIDER)));
    }

    /**
     * This is static, unlike the other getters, and reaches its default through getInstance(), so
     * it can be called without holding an instance.
     */
    public static WeatherLocation getLocationType(Context context) {
        return WeatherLocation.getLocationByName(
                PreferencesUtil.getPrefs(context, KEY_WEATHER_LOCATION,
                        (String) getInstance().getDefaultValue(KEY_WEATHER_LOCATION)));
    }

    public WeatherUnit getUnit(Context context) {
        return WeatherUnit.getUnitByName(PreferencesUtil.getPrefs(context, KEY_WEATHER_UNIT, (String) getInstance().getDefaultValue(KEY_WEATHER_UNIT)));
    }

    public WeatherUpdateTime getUpdateTime(Context context) {
        return WeatherUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context, KEY_WEATHER_UPDATE_TIME, (String) getInstance().getDefaultValue(KEY_WEATHER_UPDATE_TIME)));
    }
}
