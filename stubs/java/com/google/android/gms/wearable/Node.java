// Stand-in for Google Play services' Wear data layer (not served on Maven Central): a connected device.
package com.google.android.gms.wearable;

public interface Node {
    String getId();
}
