/*
 * Lists 29 complication kinds, from external providers and built-in data such as date, weather,
 * battery and fitness figures, to app shortcuts, each with an icon drawable id and a title string
 * resource id. A stored name is turned back into a kind by getComplicationByName, which never
 * fails and always returns some constant.
 */
package watch.richface.androidwear.shared.settings.enums;

import watch.richface.androidwear.shared.R;

/**
 * Complication type
 */
public enum ComplicationType {

    /**
     * Constructor arguments are icon first, then title, the reverse of the order used by the
     * background enums.
     */
    EXTERNAL(R.drawable.ic_settings_external_complications, R.string.title_complication_external),
    NONE(R.drawable.ic_none, R.string.title_complication_none),
    DATE(R.drawable.ic_settings_date, R.string.title_complication_date),
    DIGITAL_TIME(R.drawable.ic_settings_digital_time, R.string.title_complication_digital_time),
    WEATHER(R.drawable.ic_settings_weather, R.string.title_complication_weather),
    WATCH_BATTERY(R.drawable.ic_settings_watch_battery, R.string.title_complication_watch_battery),
    PHONE_BATTERY(R.drawable.ic_settings_phone_battery, R.string.title_complication_phone_battery),
    WATCH_PHONE_BATTERY(R.drawable.ic_settings_phone_watch_battery, R.string.title_complication_watch_phone_battery),
    FIT_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_steps),
    FIT_DISTANCE(R.drawable.ic_settings_distance, R.string.title_complication_distance),
    FIT_WALKING(R.drawable.ic_settings_walking, R.string.title_complication_walking),
    FIT_RUNNING(R.drawable.ic_settings_running, R.string.title_complication_running),
    FIT_BIKING(R.drawable.ic_settings_biking, R.string.title_complication_biking),
    FIT_CALORIES(R.drawable.ic_settings_calories, R.string.title_complication_calories),
    FIT_STATS(R.drawable.ic_settings_stats, R.string.title_complication_stats),
    /**
     * STOPWATCH and STOPWATCH_2 share one icon, as do FIT_STEPS and BUILT_IN_STEPS, so the icon
     * alone cannot tell these kinds apart; their title ids differ.
     */
    STOPWATCH(R.drawable.ic_settings_stopwatch, R.string.title_complication_stopwatch),
    COFFEE_COUNTER(R.drawable.ic_settings_coffee_counter, R.string.title_complication_coffee_counter),
    WATER_COUNTER(R.drawable.ic_settings_water_counter, R.string.title_complication_water_counter),
    HEART_RATE(R.drawable.ic_settings_heart_rate, R.string.title_complication_heart_rate),
    BUILT_IN_STEPS(R.drawable.ic_settings_steps, R.string.title_complication_built_in_steps),
    TIMER(R.drawable.ic_settings_app_timer, R.string.title_complication_shortcut_timer),
    ALARM(R.drawable.ic_settings_app_alarm, R.string.title_complication_shortcut_alarm),
    FLASHLIGHT(R.drawable.ic_settings_app_flashlight, R.string.title_complication_shortcut_flashlight),
    PLAYER(R.drawable.ic_settings_app_player, R.string.title_complication_shortcut_player),
    STOPWATCH_2(R.drawable.ic_settings_stopwatch, R.string.title_complication_shortcut_stopwatch),
    MAP(R.drawable.ic_settings_app_map, R.string.title_complication_shortcut_map),
    FIND_PHONE(R.drawable.ic_settings_app_find_phone, R.string.title_complication_shortcut_find_phone),
    KEEP(R.drawable.ic_settings_app_keep, R.string.title_complication_shortcut_keep),
    TRANSLATE(R.drawable.ic_settings_app_translate, R.string.title_complication_shortcut_translate);

    private int iconId;
    private int resourceId;

    /**
     * Fields are set only here and have no setters, so each kind's icon and title are fixed.
     */
    ComplicationType(int iconId, int resourceId) {
        this.iconId = iconId;
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * The fallback is NONE, the second constant, rather than the first, EXTERNAL; toString is not
     * overridden, so matching is on the exact constant name, and null or text such as "CLOCK"
     * yields NONE.
     */
    public static ComplicationType getComplicationByName(String enumName) {
        for (ComplicationType type : values()) {
            if (type.toString().equals(enumName)) {
                return type;
            }
        }
        return NONE;
    }

}
