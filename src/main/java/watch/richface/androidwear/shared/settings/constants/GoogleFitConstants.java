/*
 * Holds the defaults for the fitness settings, namely the update interval, distance unit, phone
 * login flag and six activity goals, and copies saved values into the shared ConfigData. The
 * single lazily built instance fills its default map in loadValues during construction.
 * setConfigValue and the static readers getGoogleUpdateTime, getDistanceUnit and getGoals each
 * read a preference and fall back to that instance's default. The interval and unit are saved as
 * enum text and turned back into enums by name lookups. The class also defines the message paths
 * used to ask the phone for fitness authentication and updates.
 */
package watch.richface.androidwear.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.ConfigData;
import watch.richface.androidwear.shared.settings.enums.DistanceUnit;
import watch.richface.androidwear.shared.settings.enums.GoogleFitUpdateTime;

public class GoogleFitConstants extends CommonConstants {

    private static GoogleFitConstants instance;

    //Google connections
    public final static String KEY_GOOGLE_LOGIN = "KEY_GOOGLE_LOGIN";
    public final static String ACCOUNT_EMAIL = "ACCOUNT_EMAIL";
    /**
     * The saved preference uses the string value KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE, which differs
     * from the constant's name; changing that string leaves earlier saved values unread.
     */
    public final static String KEY_GOOGLE_FIT_LOGIN_ON_PHONE = "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE";
    public final static String SHOW_FIT_DIALOG_AGAIN = "show_fit_dialog_again";

    //GOAL KEYS
    public final static String KEY_GOALS_STEPS = "KEY_GOALS_STEPS";
    public final static String KEY_GOALS_DISTANCE = "KEY_GOALS_DISTANCE";
    public final static String KEY_GOALS_CALORIES = "KEY_GOALS_CALORIES";
    public final static String KEY_GOALS_WALKING = "KEY_GOALS_WALKING";
    public final static String KEY_GOALS_RUNNING = "KEY_GOALS_RUNNING";
    public final static String KEY_GOALS_BIKING = "KEY_GOALS_BIKING";

    //DISTANCE UNIT
    public final static String KEY_DISTANCE_UNIT = "DISTANCE_UNIT";

    //GOOGLE UPDATE TIME
    public final static String KEY_GOOGLE_UPDATE_TIME = "GOOGLE_UPDATE_TIME";
    /**
     * Like GOALS_PREF, this key has no default in the map.
     */
    public final static String KEY_GOOGLE_FIT_DATA = "GOOGLE_FIT_DATA";

    //GOALS DEFAULT VALUES
    public final static int DEFAULT_VALUE_GOALS_STEPS = 6000;
    public final static int DEFAULT_VALUE_GOALS_DISTANCE = 10;
    public final static int DEFAULT_VALUE_GOALS_CALORIES = 2000;
    public final static int DEFAULT_VALUE_GOALS_WALKING = 30;
    public final static int DEFAULT_VALUE_GOALS_RUNNING = 30;
    public final static int DEFAULT_VALUE_GOALS_BIKING = 30;

    //GOOGLE UPDATE TIME DEFAULT VALUE
    public final static String DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME = GoogleFitUpdateTime.MIN_30.toString();

    //DISTANCE UNIT DEFAULT VALUE
    public final static String DEFAULT_VALUE_DISTANCE_UNIT = DistanceUnit.MILES.toString();


    /**
     * Joins PATH with a suffix, giving "/smartoid_wear_open_google_fit_on_phone".
     */
    public static final String OPEN_GOOGLE_FIT_AUTHENTICATION_PATH = PATH + "_open_google_fit_on_phone";

    public static final String GOALS_PREF = "GOALS_PREF";
    public static final String GOOGLE_FIT_UPDATE_PATH = PATH + "_update_google_fit_on_phone";

    protected GoogleFitConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    /**
     * Registers nine defaults; their order does not matter because each key maps to one entry, and
     * a repeated put would only replace it.
     */
    @Override
    protected void loadValues() {
        //UPDATE TIME
        putKeyValue(KEY_GOOGLE_UPDATE_TIME, DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME);
        //DISTANCE UNIT
        putKeyValue(KEY_DISTANCE_UNIT, DEFAULT_VALUE_DISTANCE_UNIT);
        //login
        putKeyValue(KEY_GOOGLE_FIT_LOGIN_ON_PHONE, false);
        //GOALS STEPS
        putKeyValue(KEY_GOALS_STEPS, DEFAULT_VALUE_GOALS_STEPS);
        //GOALS WALKING
        putKeyValue(KEY_GOALS_WALKING, DEFAULT_VALUE_GOALS_WALKING);
        //GOALS RUNNING
        putKeyValue(KEY_GOALS_RUNNING, DEFAULT_VALUE_GOALS_RUNNING);
        //GOALS BIKING
        putKeyValue(KEY_GOALS_BIKING, DEFAULT_VALUE_GOALS_BIKING);
        //GOALS DISTANCE
        putKeyValue(KEY_GOALS_DISTANCE, DEFAULT_VALUE_GOALS_DISTANCE);
        //GOALS CALORIES
        putKeyValue(KEY_GOALS_CALORIES, DEFAULT_VALUE_GOALS_CALORIES);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        // Each case reads by the named constant rather than the key argument, which is the same
        // string once the case matches; keys outside the nine cases change nothing.
        ConfigData configData = ConfigData.get();
        switch (key){
            case KEY_GOOGLE_FIT_LOGIN_ON_PHONE:
                // The default is a Boolean false, so a phone login counts as absent until one is
                // saved.
                configData.loggedFromPhone = PreferencesUtil.getPrefs(context, KEY_GOOGLE_FIT_LOGIN_ON_PHONE, getInstance().<Boolean>getDefaultValue(KEY_GOOGLE_FIT_LOGIN_ON_PHONE));
                break;
            case KEY_GOOGLE_UPDATE_TIME:
                configData.googleFitUpdateTime = PreferencesUtil.getPrefs(context, KEY_GOOGLE_UPDATE_TIME, getInstance().<String>getDefaultValue(KEY_GOOGLE_UPDATE_TIME));
                break;
            case KEY_DISTANCE_UNIT:
                configData.distanceUnit = PreferencesUtil.getPrefs(context, KEY_DISTANCE_UNIT, getInstance().<String>getDefaultValue(KEY_DISTANCE_UNIT));
                break;
            case KEY_GOALS_STEPS:
                // With nothing saved, goalSteps becomes 6000.
                configData.goalSteps = PreferencesUtil.getPrefs(context, KEY_GOALS_STEPS, getInstance().<Integer>getDefaultValue(KEY_GOALS_STEPS));
                break;
            case KEY_GOALS_WALKING:
                configData.goalWalking = PreferencesUtil.getPrefs(context, KEY_GOALS_WALKING, getInstance().<Integer>getDefaultValue(KEY_GOALS_WALKING));
                break;
            case KEY_GOALS_RUNNING:
                configData.goalRunning = PreferencesUtil.getPrefs(context, KEY_GOALS_RUNNING, getInstance().<Integer>getDefaultValue(KEY_GOALS_RUNNING));
                break;
            case KEY_GOALS_BIKING:
                configData.goalBiking = PreferencesUtil.getPrefs(context, KEY_GOALS_BIKING, getInstance().<Integer>getDefaultValue(KEY_GOALS_BIKING));
                break;
            case KEY_GOALS_DISTANCE:
                configData.goalDistance = PreferencesUtil.getPrefs(context, KEY_GOALS_DISTANCE, getInstance().<Integer>getDefaultValue(KEY_GOALS_DISTANCE));
                break;
            case KEY_GOALS_CALORIES:
                configData.goalCalories = PreferencesUtil.getPrefs(context, KEY_GOALS_CALORIES, getInstance().<Integer>getDefaultValue(KEY_GOALS_CALORIES));
                break;
        }
    }

    public static GoogleFitConstants getInstance(){
        if(instance == null){
            instance = new GoogleFitConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    /**
     * Reads the saved interval name, or the MIN_30 enum text by default, and resolves it through
     * getTimeByName.
     */
    public static GoogleFitUpdateTime getGoogleUpdateTime(Context context){
        String googleUpdateTimeName = PreferencesUtil.getPrefs(context, KEY_GOOGLE_UPDATE_TIME, getInstance().<String>getDefaultValue(KEY_GOOGLE_UPDATE_TIME));
        return GoogleFitUpdateTime.getTimeByName(googleUpdateTimeName);
    }

    /**
     * The stored text, or the MILES enum text by default, is turned back through
     * getUnitByName, so saved names must match what that lookup accepts.
     */
    public static DistanceUnit getDistanceUnit(Context context){
        String distanceUnitName = PreferencesUtil.getPrefs(context, KEY_DISTANCE_UNIT, getInstance().<String>getDefaultValue(KEY_DISTANCE_UNIT));
        return DistanceUnit.getUnitByName(distanceUnitName);
    }

    /**
     * Any key is accepted, but only the six goal keys have Integer defaults; for
     * KEY_GOALS_CALORIES with nothing saved, it returns 2000.
     */
    public static int getGoals(Context context, String key){
        return PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
    }

}
