/*
 * Defines the weather refresh intervals offered in settings, each with an icon, a title string and
 * a length in seconds, and resolves a stored name to one of them. JobTrigger reads the seconds to
 * space out weather requests.
 */
package watch.richface.androidwear.shared.settings.enums;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.shared.R;

public enum WeatherUpdateTime {
    HOUR_1(R.drawable.ic_settings_update_1h,R.string.title_setting_1_hour,TimeUnit.HOURS.toSeconds(1)),
    HOUR_4(R.drawable.ic_settings_update_4h,R.string.title_setting_4_hours,TimeUnit.HOURS.toSeconds(4)),
    HOUR_12(R.drawable.ic_settings_update_12h,R.string.title_setting_12_hours,TimeUnit.HOURS.toSeconds(12));

    private int iconId;
    private int resourceId;
    /**
     * Interval in seconds, for example 14400 for HOUR_4. JobTrigger converts it to milliseconds
     * before comparing.
     */
    private long time;

    WeatherUpdateTime(int iconId, int resourceId, long time){
        this.iconId =iconId;
        this.resourceId = resourceId;
        this.time = time;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId(){
        return resourceId;
    }

    public long getTime(){
        return time;
    }

    /**
     * An unmatched or null name gives HOUR_1, the shortest interval, so a bad setting means more
     * frequent refreshes rather than none.
     */
    public static WeatherUpdateTime getTimeByName(String updateTimeName){
        for (WeatherUpdateTime time: WeatherUpdateTime.values()){
            if (time.toString().equals(updateTimeName)){
                return time;
            }
        }
        return HOUR_1;
    }
}
