// Stand-in for Google Play services' Wear data layer (not served on Maven Central): sends messages; a message to the paired watch goes to StandInWatch's record.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient {
    MessageClient() {}

    /** Fails, as the data layer does, when the target node is not connected. */
    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        if (!StandInWatch.connected || !StandInWatch.NODE_ID.equals(nodeId)) {
            return Tasks.forException(new IllegalStateException("Target node not connected: " + nodeId));
        }
        StandInWatch.messages.add(new StandInWatch.SentMessage(nodeId, path, data));
        return Tasks.forResult(StandInWatch.messages.size());
    }
}
