/*
 * Offers six delays, each with an icon drawable id, a title string resource id and a length in
 * milliseconds, and maps a stored constant name back to a delay.
 */
package watch.richface.androidwear.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.shared.R;

/**
 * Time interval for switching to ambient mode
 */
public enum ScreenTime {

    /**
     * DEFAULT is five seconds, 5000 ms, and is the only entry using the ic_none icon; SECONDS_60
     * holds 60000.
     */
    DEFAULT(R.drawable.ic_none, R.string.title_setting_default, TimeUnit.SECONDS.toMillis(5)),
    SECONDS_10(R.drawable.ic_settings_screen_time_10s, R.string.title_setting_10_seconds, TimeUnit.SECONDS.toMillis(10)),
    SECONDS_15(R.drawable.ic_settings_screen_time_15s, R.string.title_setting_15_seconds, TimeUnit.SECONDS.toMillis(15)),
    SECONDS_20(R.drawable.ic_settings_screen_time_20s, R.string.title_setting_20_seconds, TimeUnit.SECONDS.toMillis(20)),
    SECONDS_25(R.drawable.ic_settings_screen_time_25s, R.string.title_setting_25_seconds, TimeUnit.SECONDS.toMillis(25)),
    SECONDS_60(R.drawable.ic_settings_screen_time_60s, R.string.title_setting_60_seconds, TimeUnit.SECONDS.toMillis(60));

    private int iconId;
    private int resourceId;
    /**
     * Milliseconds, unlike the seconds stored by GoogleFitUpdateTime.
     */
    private long time;

    ScreenTime(int iconId, int resourceId, long time) {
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
     * Unknown or null names return DEFAULT, the first constant.
     */
    public static ScreenTime getScreenTimeByName(String enumName) {
        for (ScreenTime screenTime : values()) {
            if (screenTime.toString().equals(enumName)) {
                return screenTime;
            }
        }
        return DEFAULT;
    }
}
