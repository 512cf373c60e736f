package watch.richface.androidwear.shared.weather.service;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import watch.richface.androidwear.shared.event.OnWeatherChangeEvent;
import watch.richface.androidwear.shared.http.RetrofitHttpUtil;
import watch.richface.androidwear.shared.location.LocationUtil;
import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.constants.WeatherConstants;
import watch.richface.androidwear.shared.settings.enums.WeatherLocation;
import watch.richface.androidwear.shared.util.Sender;

/**
 * Worker that fetches the weather for the chosen location from the server, in the stored provider
 * and unit, and sends it to the watch or keeps it on this device.
 */
public class UpdateWeatherService extends Worker {

    private static final String TAG = "UpdateWeatherService";

    public UpdateWeatherService(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Runs one update right away; a new start replaces one that has not finished.
     *
     * @param fromPhone true to send the weather to the watch, false to store it on this device
     */
    public static void startOneTime(boolean fromPhone) {
        Data inputData = new Data.Builder().putBoolean("WEATHER_FROM_PHONE", fromPhone).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UpdateWeatherService.class)
                .addTag(TAG)
                .setInputData(inputData)
                .build();
        WorkManager.getInstance().enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Without a location or an answer from the server nothing is sent or stored.
     */
    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Location location = getLocation(context);
        if (location == null) {
            Log.d(TAG, "doWork: no location known");
            return Result.failure();
        }
        WeatherConstants constants = WeatherConstants.getInstance();
        String weather;
        try {
            weather = RetrofitHttpUtil.getService().getWeather(constants.getProvider(context).name(),
                    location.getLatitude(), location.getLongitude(), constants.getUnit(context).name()).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            return Result.failure();
        }
        if (weather == null) {
            return Result.failure();
        }
        if (getInputData().getBoolean("WEATHER_FROM_PHONE", false)) {
            Sender.sendWeatherDataToWear(context, weather);
        } else {
            PreferencesUtil.savePrefs(context, WeatherConstants.KEY_WEATHER_DATA, weather);
        }
        PreferencesUtil.savePrefs(context, WeatherConstants.KEY_LAST_WEATHER_UPDATE_TIME, System.currentTimeMillis());
        EventBus.getDefault().post(new OnWeatherChangeEvent());
        return Result.success();
    }

    /**
     * The device's last location in automatic mode, else the stored city's; null when unknown.
     */
    private static Location getLocation(Context context) {
        if (WeatherLocation.AUTOMATIC.equals(WeatherConstants.getLocationType(context))) {
            return LocationUtil.getLastLocation(context);
        }
        String latitude = PreferencesUtil.getPrefs(context, WeatherConstants.KEY_LATITUDE, (String) null);
        if (latitude == null) {
            return null;
        }
        Location location = new Location(TAG);
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(PreferencesUtil.getPrefs(context, WeatherConstants.KEY_LONGITUDE, "")));
        return location;
    }
}
