package watch.richface.androidwear.shared.preference;

import com.google.android.gms.wearable.DataMap;

/**
 * Puts a value into a DataMap under its own type, so the receiver reads back the same type.
 */
public class TypeUtil {
    private TypeUtil() {}

    public static void saveObject(DataMap dataMap, String key, Object value) {
        if (value instanceof Boolean) {
            dataMap.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            dataMap.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            dataMap.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            dataMap.putFloat(key, (Float) value);
        } else if (value != null) {
            dataMap.putString(key, value.toString());
        }
    }
}
