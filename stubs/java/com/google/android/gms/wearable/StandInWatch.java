// Stand-in for Google Play services' Wear data layer (not served on Maven Central): the paired
// watch. Keeps what the phone sent it (data items, messages, remote launches) for a run to read,
// and sends items and messages from the watch. Delivery to this app's WearableListenerService is
// done as Android starts a service: resolved through the manifest and started with the event in
// the intent, from the main thread.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInWatch {
    public static final String NODE_ID = "paired-watch";
    static final String PHONE_NODE_ID = "this-phone";
    static final String DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";
    static final String MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";
    static final String EXTRA_DATA = "data";
    static final String EXTRA_TYPE = "type";

    /** False: the watch is out of reach (no connected node). */
    public static volatile boolean connected = true;
    public static final List<SentDataItem> dataItems = new CopyOnWriteArrayList<>();
    public static final List<SentMessage> messages = new CopyOnWriteArrayList<>();
    public static final List<RemoteLaunch> remoteIntents = new CopyOnWriteArrayList<>();
    /** The data items that exist now, by uri: as on a device, a put that changes nothing is not delivered. */
    static final Map<Uri, byte[]> currentItems = new ConcurrentHashMap<>();

    private StandInWatch() {}

    public static void reset() {
        connected = true;
        dataItems.clear();
        messages.clear();
        remoteIntents.clear();
        currentItems.clear();
    }

    /** The watch sends a message to the phone. */
    public static void sendMessageToPhone(Context context, String path, byte[] data) {
        deliver(context, MESSAGE_RECEIVED, uri(NODE_ID, path), data, 0);
    }

    /** The watch puts a data item. */
    public static void putDataItemFromWatch(Context context, String path, DataMap dataMap) {
        deliver(context, DATA_CHANGED, uri(NODE_ID, path), dataMap.toByteArray(), DataEvent.TYPE_CHANGED);
    }

    /** The watch deletes its data item at path. */
    public static void deleteDataItemFromWatch(Context context, String path) {
        deliver(context, DATA_CHANGED, uri(NODE_ID, path), null, DataEvent.TYPE_DELETED);
    }

    static Uri uri(String nodeId, String path) {
        return Uri.parse("wear://" + nodeId + path);
    }

    static void deliver(Context context, String action, Uri uri, byte[] data, int type) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent(action, uri).setPackage(app.getPackageName())
                .putExtra(EXTRA_DATA, data).putExtra(EXTRA_TYPE, type);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
                app.startService(new Intent(intent).setClassName(info.serviceInfo.packageName, info.serviceInfo.name));
            }
        });
    }

    static final class Item implements DataItem {
        final Uri uri;
        private final byte[] data;

        Item(Uri uri, byte[] data) {
            this.uri = uri;
            this.data = data;
        }

        @Override
        public Uri getUri() { return uri; }

        @Override
        public byte[] getData() { return data; }
    }

    public static final class SentDataItem {
        public final String path;
        public final DataMap dataMap;
        public final boolean urgent;

        SentDataItem(String path, DataMap dataMap, boolean urgent) {
            this.path = path;
            this.dataMap = dataMap;
            this.urgent = urgent;
        }
    }

    public static final class SentMessage {
        public final String nodeId;
        public final String path;
        public final byte[] data;

        SentMessage(String nodeId, String path, byte[] data) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
        }

        public DataMap dataMap() { return DataMap.fromByteArray(data); }
    }

    public static final class RemoteLaunch {
        public final String nodeId;
        public final Intent intent;

        public RemoteLaunch(String nodeId, Intent intent) {
            this.nodeId = nodeId;
            this.intent = intent;
        }
    }
}
