/*
 * Receives messages and data items from the watch over the Wearable data layer and turns them into
 * phone-side actions. Messages are dispatched by path: starting or stopping the battery and
 * weather background work, opening MainActivity or GoogleFitActivity, requesting weather or Google
 * Fit updates, and sending the battery level at once. Settings data items are copied into
 * preferences key by key and announced on the default EventBus, with an extra event when premium
 * is set. Any capability change also triggers an immediate battery send.
 */
package watch.richface.androidwear.smartoid.service;

import android.content.Intent;
import android.util.Log;

import androidx.work.WorkManager;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import watch.richface.androidwear.shared.fit.service.GoogleFitUpdateService;
import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.constants.CommonConstants;
import watch.richface.androidwear.shared.settings.constants.GoogleFitConstants;
import watch.richface.androidwear.shared.weather.service.UpdateWeatherService;
import watch.richface.androidwear.smartoid.activity.GoogleFitActivity;
import watch.richface.androidwear.smartoid.activity.MainActivity;
import watch.richface.androidwear.smartoid.event.OnPremiumSetEvent;
import watch.richface.androidwear.smartoid.event.OnSettingsChangeEvent;

/**
 * Service that handles messages and data items coming from the watch.
 */
public class PhoneConnectionListenerService extends WearableListenerService {

    private static final String TAG = "PhoneConnListService";

    @Override
    public void onCreate() {
        Log.d(TAG, " onCreate ");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, " onDestroy ");
        super.onDestroy();
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        super.onCapabilityChanged(capabilityInfo);
        Log.d(TAG, "onCapabilityChanged() called with: capabilityInfo = [" + capabilityInfo + "]");
        // Sends the current level right away instead of waiting for the next periodic run.
        BatteryStatusService.sendBatteryLevelNow(this);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d(TAG, " onMessageReceived - received msg from wearable " + messageEvent.getPath());
        // Paths that match none of the cases are ignored.
        switch (messageEvent.getPath()) {
            case CommonConstants.START_WATCH_FACE_PATH:
                startServices();
                break;
            case CommonConstants.STOP_WATCH_FACE_PATH:
                stopServices();
                break;
            case CommonConstants.OPEN_SETTINGS_ON_PHONE_PATH:
                Intent intent = new Intent(this, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // Service, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case CommonConstants.REQUEST_WEATHER_PATH:
                // Same call that startWeatherService makes.
                UpdateWeatherService.startOneTime(true);
                break;
            case CommonConstants.PHONE_BATTERY_PATH:
                // Sends the level immediately, then schedules periodic updates; REPLACE in
                // startPeriodic keeps this to one job even if the path arrives repeatedly.
                BatteryStatusService.sendBatteryLevelNow(this);
                BatteryStatusService.startPeriodic(this);
                break;
            case CommonConstants.REQUEST_GOOGLE_FIT_PATH:
                GoogleFitUpdateService.startServiceFromPhone();
                break;
            case GoogleFitConstants.OPEN_GOOGLE_FIT_AUTHENTICATION_PATH:
                Intent googleFitIntent = new Intent(this, GoogleFitActivity.class);
                googleFitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(googleFitIntent);
                break;
        }
    }

    private void stopServices() {
        Log.d(TAG, "stopServices: ");
        // The unique names that BatteryStatusService.startPeriodic and UpdateWeatherService.startOneTime enqueue under.
        WorkManager.getInstance().cancelUniqueWork("BatteryStatusService");
        WorkManager.getInstance().cancelUniqueWork("UpdateWeatherService");
    }

    /**
     * Runs on START_WATCH_FACE_PATH; stopServices undoes it by cancelling both unique works by
     * name.
     */
    private void startServices() {
        Log.d(TAG, "startServices: ");
        startBatteryService();
        startWeatherService();
    }

    private void startWeatherService() {
        UpdateWeatherService.startOneTime(true);
    }

    private void startBatteryService() {
        BatteryStatusService.startPeriodic(this);
    }

    /**
     * Stores received settings data items in preferences and announces the changed keys.
     *
     * @param dataEvents data that was send
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Log.d(TAG, "onDataChanged() called with: dataEvents = [" + dataEvents + "]");

        // Only TYPE_CHANGED events on the settings path are handled; deletions and other paths are
        // skipped.
        for (DataEvent event : dataEvents) {

            if (event.getType() == DataEvent.TYPE_CHANGED) {
                DataItem dataItem = event.getDataItem();
                Log.d(TAG, "onDataChanged: path: " + dataItem.getUri().getPath());
                if (CommonConstants.SETTINGS_DATA_PATH.equals(dataItem.getUri().getPath())) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                    DataMap config = dataMapItem.getDataMap();
                    // Collects every key in the map so subscribers learn which settings changed.
                    List<String> list = new ArrayList<>();
                    for (String key : config.keySet()) {
                        Log.d(TAG, "onDataChanged: Key:" + key + ", Value: " + config.get(key));
                        // Each value is stored under its own key whatever its type, since
                        // config.get returns Object.
                        PreferencesUtil.savePrefs(this, key, config.get(key));
                        list.add(key);
                    }
                    // Posted once per settings item, after savePrefs has been called for every key
                    // in it.
                    EventBus.getDefault().post(new OnSettingsChangeEvent(list));
                    // getBoolean returns false when BUY_PREMIUM is absent, so the premium event
                    // fires only when the item carries a true value.
                    if (config.getBoolean("BUY_PREMIUM")) {
                        EventBus.getDefault().post(new OnPremiumSetEvent());
                    }
                }
            }
        }
    }

}
