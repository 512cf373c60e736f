// Stand-in for Google Play services' Wear data layer (not served on Maven Central): builds a data item from a DataMap.
package com.google.android.gms.wearable;

public class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();
    private boolean urgent;

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() { return dataMap; }

    public PutDataMapRequest setUrgent() {
        urgent = true;
        return this;
    }

    public PutDataRequest asPutDataRequest() {
        PutDataRequest request = new PutDataRequest(path, dataMap.toByteArray());
        return urgent ? request.setUrgent() : request;
    }
}
