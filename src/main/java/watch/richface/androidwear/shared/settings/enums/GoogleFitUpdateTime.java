/*
 * Offers five refresh intervals for fitness data, each with an icon, a title string resource id
 * and a length in seconds, and maps a stored name back to an interval.
 */
package watch.richface.androidwear.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.shared.R;

/**
 * UpdateTime for GoogleFit Settings
 */
public enum GoogleFitUpdateTime {

    /**
     * TimeUnit converts to seconds at initialization, so MIN_10 holds 600 and HOUR_12 holds 43200;
     * ScreenTime, by contrast, stores milliseconds.
     */
    MIN_10(R.drawable.ic_settings_update_10m, R.string.title_setting_10_minutes, TimeUnit.MINUTES.toSeconds(10)),
    MIN_30(R.drawable.ic_settings_update_30m, R.string.title_setting_30_minutes, TimeUnit.MINUTES.toSeconds(30)),
    HOUR_1(R.drawable.ic_settings_update_1h, R.string.title_setting_1_hour, TimeUnit.HOURS.toSeconds(1)),
    HOUR_4(R.drawable.ic_settings_update_4h, R.string.title_setting_4_hours, TimeUnit.HOURS.toSeconds(4)),
    HOUR_12(R.drawable.ic_settings_update_12h, R.string.title_setting_12_hours, TimeUnit.HOURS.toSeconds(12));

    private int iconId;
    private int resourceId;
    private long time;

    GoogleFitUpdateTime(int iconId, int resourceId, long time) {
        this.iconId = iconId;
        this.resourceId = resourceId;
        this.time = time;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public long getTime() {
        return time;
    }

    /**
     * The fallback for unknown or null names is HOUR_1, the middle entry, not the first.
     */
    public static GoogleFitUpdateTime getTimeByName(String enumName) {
        for (GoogleFitUpdateTime time : values()) {
            if (time.toString().equals(enumName)) {
                return time;
            }
        }
        return HOUR_1;
    }
}
