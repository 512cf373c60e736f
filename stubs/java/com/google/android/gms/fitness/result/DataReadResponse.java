// Stand-in for Google Fit's DataReadResponse (Google Play services' fitness API, not served on Maven Central).
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.Collections;
import java.util.List;

/**
 * The buckets of an aggregate read. A read by buckets returns no unbucketed data sets.
 */
public final class DataReadResponse {
    private final List<Bucket> buckets;

    public DataReadResponse(List<Bucket> buckets) {
        this.buckets = buckets;
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }

    public List<DataSet> getDataSets() {
        return Collections.emptyList();
    }
}
