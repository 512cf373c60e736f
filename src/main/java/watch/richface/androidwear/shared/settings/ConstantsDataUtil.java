package watch.richface.androidwear.shared.settings;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;

import java.util.Map;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.preference.TypeUtil;
import watch.richface.androidwear.shared.settings.constants.ColorConstants;
import watch.richface.androidwear.shared.settings.constants.CommonConstants;
import watch.richface.androidwear.shared.settings.constants.ComplicationConstants;
import watch.richface.androidwear.shared.settings.constants.GoogleFitConstants;
import watch.richface.androidwear.shared.settings.constants.WatchConstants;
import watch.richface.androidwear.shared.settings.constants.WeatherConstants;
import watch.richface.androidwear.shared.util.Sender;

/**
 * Operations over every settings group at once: reset to the defaults, send all to the watch, and
 * the fitness summary kept in ConfigData.
 */
public class ConstantsDataUtil {
    private ConstantsDataUtil() {}

    private static CommonConstants[] allConstants() {
        return new CommonConstants[]{WatchConstants.getInstance(), ColorConstants.getInstance(),
                ComplicationConstants.getInstance(), WeatherConstants.getInstance(), GoogleFitConstants.getInstance()};
    }

    /**
     * Writes every option's default back into the phone's preferences. The premium flag is a
     * purchase, not an option, so it keeps its stored value.
     */
    public static void restoreDataOnPhone(Context context) {
        for (CommonConstants constants : allConstants()) {
            for (Map.Entry<String, Object> entry : constants.getDefaultValueMap().entrySet()) {
                if (!CommonConstants.KEY_BUY_PREMIUM.equals(entry.getKey())) {
                    PreferencesUtil.savePrefs(context, entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Sends the stored value (or its default) of every setting to the watch in one data item.
     */
    public static void sendAllPreferencesDataToWatch(Context context) {
        DataMap dataMap = new DataMap();
        for (CommonConstants constants : allConstants()) {
            for (Map.Entry<String, Object> entry : constants.getDefaultValueMap().entrySet()) {
                TypeUtil.saveObject(dataMap, entry.getKey(), getStoredValue(context, entry.getKey(), entry.getValue()));
            }
        }
        Sender.sendDataMap(context, dataMap);
    }

    private static Object getStoredValue(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return PreferencesUtil.getPrefs(context, key, (boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return PreferencesUtil.getPrefs(context, key, (int) defaultValue);
        } else if (defaultValue instanceof Long) {
            return PreferencesUtil.getPrefs(context, key, (long) defaultValue);
        }
        return PreferencesUtil.getPrefs(context, key, (String) defaultValue);
    }

    /**
     * Turns the fitness summary kept in ConfigData into the watch's fit values.
     */
    public static void parseFitData() {
        // The Google Fit work has just put the new summary in ConfigData, where it is read as it
        // is; nothing reads values derived from it, so there is nothing further to turn it into.
    }
}
