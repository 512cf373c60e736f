// Stand-in for Google Play services' Wear data layer (not served on Maven Central): a change or deletion of a data item.
package com.google.android.gms.wearable;

public interface DataEvent {
    int TYPE_CHANGED = 1;
    int TYPE_DELETED = 2;

    int getType();
    DataItem getDataItem();
}
