/*
 * Names eighteen watch-face options as plain constants carrying no fields, resource ids or lookup
 * helper.
 */
package watch.richface.androidwear.shared.settings.enums;

/**
 * Option enum
 */
public enum  WatchOption {

    CLOCK,
    STOPWATCH,
    FORECAST,
    PLAYER,
    COMPASS,
    MENU,
    ACTIVE_TIME,
    STEPS,
    CALORIES,
    HEART_RATE,
    DISTANCE,
    ACTIVITY_RUNNING,
    ACTIVITY_BIKING,
    ACTIVITY_WALKING,
    MONTH_VIEW,
    WEEK_VIEW,
    TODAY_VIEW,
    DATE,
}
