// Stand-in for Google Play services' Api (its client library is not served on Maven Central): names an
// API that a GoogleApiClient connects to.
package com.google.android.gms.common.api;

/**
 * An API a GoogleApiClient can be built for.
 */
public final class Api {
}
