// Stand-in for Google Play services' Wear data layer (not served on Maven Central): the service the data layer starts to hand data
// events and messages to. StandInWatch starts it with the event in the intent; this reads it back.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.util.Collections;

public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Uri uri = intent.getData();
        byte[] data = intent.getByteArrayExtra(StandInWatch.EXTRA_DATA);
        if (StandInWatch.DATA_CHANGED.equals(intent.getAction())) {
            DataItem item = new StandInWatch.Item(uri, data);
            int type = intent.getIntExtra(StandInWatch.EXTRA_TYPE, DataEvent.TYPE_CHANGED);
            onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent() {
                @Override
                public int getType() { return type; }

                @Override
                public DataItem getDataItem() { return item; }
            })));
        } else {
            onMessageReceived(new MessageEvent() {
                @Override
                public String getPath() { return uri.getPath(); }

                @Override
                public byte[] getData() { return data; }

                @Override
                public String getSourceNodeId() { return uri.getHost(); }
            });
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {}

    public void onMessageReceived(MessageEvent messageEvent) {}

    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {}
}
