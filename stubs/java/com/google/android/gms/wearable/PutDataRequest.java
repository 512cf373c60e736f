// Stand-in for Google Play services' Wear data layer (not served on Maven Central): a data item to put.
package com.google.android.gms.wearable;

public class PutDataRequest {
    final String path;
    final byte[] data;
    boolean urgent;

    PutDataRequest(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    /** Asks for the item to be synced at once rather than batched. */
    public PutDataRequest setUrgent() {
        urgent = true;
        return this;
    }
}
