/*
 * Decides from wall-clock time when to request weather, fitness and battery data, keeping the last
 * request times in one shared instance. Each shouldTrigger method stamps its own request time when
 * it returns true, and the setLast...Now methods record that an update arrived. Weather alternates
 * between waiting the configured interval and retrying every 20 minutes until an update is
 * recorded or the retry limit passes.
 */
package watch.richface.androidwear.shared.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.shared.settings.ConfigData;
import watch.richface.androidwear.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.androidwear.shared.settings.enums.WeatherUpdateTime;

public final class JobTrigger {
    private static final String TAG = "JobTrigger";
    /**
     * Spacing between weather retries while delayCountRequests is above zero.
     */
    private static final long UPDATE_WEATHER_DELAY = TimeUnit.MINUTES.toMillis(20);

    // after more than 3 delayed requests, fall back to the configured update interval
    private static final int MAX_DELAY_COUNT_REQUESTS = 3;

    private static final long UPDATE_BATTERY_DELAY = TimeUnit.MINUTES.toMillis(5);

    /**
     * Created eagerly. After onDestroy clears it, get builds a fresh instance whose times are all
     * zero, so its first checks fire at once.
     */
    private static JobTrigger instance = new JobTrigger();

    private long lastWeatherRequestTime;
    private long lastGoogleFitRequestTime;
    private long lastBatteryRequestTime;
    /**
     * Zero means the configured interval applies. A positive value counts the weather requests
     * made since the last recorded update.
     */
    private int delayCountRequests;

    /**
     * Cached parse of the ConfigData setting. It is re-resolved whenever the stored name changes,
     * so a new interval takes effect on the next check.
     */
    private WeatherUpdateTime lastWeatherUpdateTime;
    private GoogleFitUpdateTime lastGoogleFitUpdate;

    private JobTrigger() {
        this.delayCountRequests = 0;
    }

    /**
     * Zeroes the weather and fitness times so their next checks fire. The battery time is left
     * unchanged.
     */
    public void init() {
        lastWeatherRequestTime = 0;
        lastGoogleFitRequestTime = 0;
        delayCountRequests = 0;
    }

    public boolean shouldTriggerWeatherRequest() {
        boolean requestWeather = false;
        if (lastWeatherUpdateTime == null || !lastWeatherUpdateTime.name().equals(ConfigData.get().weatherUpdateTime)) {
            lastWeatherUpdateTime = WeatherUpdateTime.getTimeByName(ConfigData.get().weatherUpdateTime);
        }
        // Retry phase, traced: the normal trigger takes the count to 1, and retries after 20 and
        // 40 minutes take it to 2 and 3. The retry after 60 minutes takes it to 4, which is over
        // the limit, so the count resets to 0 and the configured interval applies again.
        if (delayCountRequests > 0) {
            requestWeather = (System.currentTimeMillis() - lastWeatherRequestTime) > UPDATE_WEATHER_DELAY;
            if (requestWeather) {
                lastWeatherRequestTime = System.currentTimeMillis();
                delayCountRequests++;
                if (delayCountRequests > MAX_DELAY_COUNT_REQUESTS) {
                    setLastWeatherUpdateTimeNow();
                }
                Log.d(TAG, "next REQUEST for trigger for weather data: " + UPDATE_WEATHER_DELAY + ",  request count is: " + delayCountRequests);
            }
        } else {
            // Getting here relies on the block above: lastWeatherUpdateTime is never null at
            // this point.
            requestWeather = (System.currentTimeMillis() - lastWeatherRequestTime) > TimeUnit.SECONDS.toMillis(lastWeatherUpdateTime.getTime());
            if (requestWeather) {
                delayCountRequests++;
                lastWeatherRequestTime = System.currentTimeMillis();
                Log.d(TAG, "next trigger for weather data: " + ConfigData.get().weatherUpdateTime);
            }
        }
        return requestWeather;
    }

    public boolean shouldTriggerGoogleFitRequest() {
        if (lastGoogleFitUpdate == null || !lastGoogleFitUpdate.name().equals(ConfigData.get().googleFitUpdateTime)) {
            lastGoogleFitUpdate = GoogleFitUpdateTime.getTimeByName(ConfigData.get().googleFitUpdateTime);
        }
        // With a zero request time the difference is the whole epoch time, so the first check
        // after init or a fresh instance fires.
        boolean requestGoogleFit = (System.currentTimeMillis() - lastGoogleFitRequestTime) > TimeUnit.SECONDS.toMillis(lastGoogleFitUpdate.getTime());
        if (requestGoogleFit) {
            lastGoogleFitRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for google fit: " + ConfigData.get().googleFitUpdateTime);
        }
        return requestGoogleFit;
    }

    public boolean shouldTriggerBatteryRequest() {
        // Fires at most once per 5 minutes, with no retry phase.
        boolean requestBatteryLevel = (System.currentTimeMillis() - lastBatteryRequestTime) > UPDATE_BATTERY_DELAY;
        if (requestBatteryLevel) {
            lastBatteryRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for battery level: " + TimeUnit.MILLISECONDS.toMinutes(UPDATE_BATTERY_DELAY));
        }
        return requestBatteryLevel;
    }

    public void setLastGoogleFitUpdateTimeNow() {
        this.lastGoogleFitRequestTime = System.currentTimeMillis();
    }

    /**
     * Resets the retry count as well as the time, which sends the next weather check back to the
     * configured interval.
     */
    public void setLastWeatherUpdateTimeNow() {
        Log.d(TAG, "setLastWeatherUpdateTimeNow:");
        this.lastWeatherRequestTime = System.currentTimeMillis();
        this.delayCountRequests = 0;
    }

    public void setLastBatteryUpdateTimeNow() {
        this.lastBatteryRequestTime = System.currentTimeMillis();
    }

    public static JobTrigger get() {
        if (instance == null) {
            instance = new JobTrigger();
        }
        return instance;
    }

    public void onDestroy() {
        instance = null;
    }
}
