// Stand-in for Google Fit's Bucket (Google Play services' fitness API, not served on Maven Central).
package com.google.android.gms.fitness.data;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One time bucket of an aggregate read: a data set per requested aggregate.
 */
public final class Bucket {
    private final long start;
    private final long end;
    private final List<DataSet> dataSets;

    public Bucket(long start, long end, List<DataSet> dataSets) {
        this.start = start;
        this.end = end;
        this.dataSets = dataSets;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(start, MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(end, MILLISECONDS);
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }

    /**
     * Buckets by time belong to no activity, which Google Fit names "unknown".
     */
    public String getActivity() {
        return "unknown";
    }
}
