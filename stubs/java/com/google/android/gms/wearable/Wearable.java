// Stand-in for Google Play services' Wear data layer (not served on Maven Central): entry point to the data, message and node clients.
package com.google.android.gms.wearable;

import android.content.Context;

public class Wearable {
    private Wearable() {}

    public static DataClient getDataClient(Context context) { return new DataClient(context); }
    public static MessageClient getMessageClient(Context context) { return new MessageClient(); }
    public static NodeClient getNodeClient(Context context) { return new NodeClient(); }
}
