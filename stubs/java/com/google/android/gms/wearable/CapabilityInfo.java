// Stand-in for Google Play services' Wear data layer (not served on Maven Central): a change in which nodes offer a capability (only passed through by the app).
package com.google.android.gms.wearable;

public interface CapabilityInfo {
}
