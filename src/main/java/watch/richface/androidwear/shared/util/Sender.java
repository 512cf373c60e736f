/*
 * Gives static entry points for messages between phone and watch, all sent through
 * WearConnectionHelper. Settings values go through its data-map call on the settings path, while
 * requests and data payloads go through its message call, each on its own path. Most requests
 * carry an empty DataMap because the path alone says what is wanted. Every method returns without
 * waiting for delivery.
 */
package watch.richface.androidwear.shared.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.wearable.intent.RemoteIntent;

import java.util.Set;

import watch.richface.androidwear.shared.connection.WearConnectionHelper;
import watch.richface.androidwear.shared.preference.TypeUtil;
import watch.richface.androidwear.shared.settings.constants.CommonConstants;
import watch.richface.androidwear.shared.settings.constants.WeatherConstants;

public class Sender{
    private Sender(){}

    /**
     * Behaves exactly like sendData; only the name marks the direction.
     */
    public static void sendDataToPhone(Context context, String key, Object value){
        sendData(context, key, value);
    }

    /**
     * Wraps one key and value in a new DataMap, with TypeUtil writing the value, then passes it to
     * sendDataMap.
     */
    public static void sendData(Context context, String key, Object value){
        DataMap dataMap = new DataMap();
        TypeUtil.saveObject(dataMap, key, value);
        sendDataMap(context, dataMap);
    }

    public static void sendDataMap(final Context context, final DataMap dataMap){
        // Uses sendDataMapAsync on SETTINGS_DATA_PATH, unlike the other methods here, which send
        // messages.
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap, CommonConstants.SETTINGS_DATA_PATH);
    }

    public static void startWatchFaceActionDataMap(final Context context){
        // The map is empty; START_WATCH_FACE_PATH alone signals the action, as with the stop and
        // request methods below.
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), CommonConstants.START_WATCH_FACE_PATH);
    }

    public static void stopWatchFaceActionDataMap(final Context context){
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), CommonConstants.STOP_WATCH_FACE_PATH);
    }

    public static void sendGoogleFitDataToWear(final Context context, final DataMap dataMap){
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, CommonConstants.GOOGLE_FIT_DATA_PATH);
    }

    /**
     * The whole weather payload travels as one string under KEY_WEATHER_DATA on WEATHER_DATA_PATH.
     */
    public static void sendWeatherDataToWear(final Context context, final String data){
        DataMap dataMap = new DataMap();
        TypeUtil.saveObject(dataMap, WeatherConstants.KEY_WEATHER_DATA, data);
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, CommonConstants.WEATHER_DATA_PATH);
    }

    public static void sendRequestForGoogleFitData(final Context context){
        DataMap dataMap = new DataMap();
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, dataMap, CommonConstants.REQUEST_GOOGLE_FIT_PATH);
    }

    public static void sendRequestForWeatherData(final Context context){
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), CommonConstants.REQUEST_WEATHER_PATH);
    }

    public static void sendRequestToOpenSettingsInPhone(final Context context){
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), CommonConstants.OPEN_SETTINGS_ON_PHONE_PATH);
    }

    public static void sendBatterLevelRequest(Context context){
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), CommonConstants.PHONE_BATTERY_PATH);
    }

    /**
     * The node lookup and remote launches run on a new thread, so the caller returns at once and
     * gets no result.
     */
    public static void sendRequestToOpenWearStore(final Context context){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Set<Node> nodes = WearConnectionHelper.getInstance(false).getAllNodes(context);
                String id = context.getPackageName();
                // The market URI is built from this app's own package name, so each node is asked
                // to open the store page for the same package id.
                Uri uri = Uri.parse("market://details?id=" + id);
                // If the node set is null or empty, nothing is sent and the caller is not told.
                if (nodes != null && !nodes.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData(uri);
                    for (Node node : nodes) {
                        // The result receiver is null, so there is no feedback on whether each
                        // node opened the page.
                        RemoteIntent.startRemoteActivity(context.getApplicationContext(), intent, null, node.getId());
                    }
                }
            }
        }).start();
    }
}
