// Stand-in for Google Play services' Wear data layer (not served on Maven Central): a message received from another node.
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();
    byte[] getData();
    String getSourceNodeId();
}
