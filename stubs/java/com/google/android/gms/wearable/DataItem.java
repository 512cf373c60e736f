// Stand-in for Google Play services' Wear data layer (not served on Maven Central): a stored data item.
package com.google.android.gms.wearable;

import android.net.Uri;

public interface DataItem {
    /** wear://<source node>/<path> */
    Uri getUri();
    byte[] getData();
}
