/*
 * Parses JSON into a new instance of the given class with a default Gson; callers cast the Object.
 */
package watch.richface.androidwear.shared.util;

import com.google.gson.Gson;

public class GsonUtil {
    public static Object getObject(String jsonData, Class mClass) {
        Gson gson = new Gson();
        return gson.fromJson(jsonData, mClass);
    }

}
