// Stand-in for Google Play services' Wear data layer (not served on Maven Central): lists the connected nodes: the paired watch while StandInWatch.connected.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class NodeClient {
    NodeClient() {}

    public Task<List<Node>> getConnectedNodes() {
        Node watch = () -> StandInWatch.NODE_ID;
        return Tasks.forResult(StandInWatch.connected ? Collections.singletonList(watch) : Collections.<Node>emptyList());
    }
}
