// Stand-in for Google Play services' Wear data layer (not served on Maven Central): puts data items. An item is kept in StandInWatch's record and, as the data layer
// does for every node, delivered to this app's own WearableListenerService when it changed the item.
package com.google.android.gms.wearable;

import android.content.Context;

import java.util.Arrays;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DataClient {
    private final Context context;

    DataClient(Context context) {
        this.context = context;
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        StandInWatch.Item item = new StandInWatch.Item(StandInWatch.uri(StandInWatch.PHONE_NODE_ID, request.path), request.data);
        if (!Arrays.equals(StandInWatch.currentItems.put(item.uri, request.data), request.data)) {
            StandInWatch.deliver(context, StandInWatch.DATA_CHANGED, item.uri, request.data, DataEvent.TYPE_CHANGED);
        }
        StandInWatch.dataItems.add(new StandInWatch.SentDataItem(request.path, DataMap.fromByteArray(request.data), request.urgent));
        return Tasks.forResult(item);
    }
}
