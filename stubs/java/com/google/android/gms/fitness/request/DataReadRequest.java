// Stand-in for Google Fit's DataReadRequest (Google Play services' fitness API, not served on Maven Central):
// an aggregate read by time buckets.
package com.google.android.gms.fitness.request;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The input data types to aggregate, the bucket length and the time range.
 */
public final class DataReadRequest {
    private final List<DataType> aggregatedDataTypes = new ArrayList<>();
    private long bucketDuration;
    private long start;
    private long end;

    /**
     * The input types in the order they were added; each is read into its aggregate type.
     */
    public List<DataType> getAggregatedDataTypes() {
        return aggregatedDataTypes;
    }

    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(bucketDuration, MILLISECONDS);
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(start, MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(end, MILLISECONDS);
    }

    public static final class Builder {
        private final DataReadRequest request = new DataReadRequest();

        /**
         * Points of the source's data type, from every source, are aggregated.
         */
        public Builder aggregate(DataSource source, DataType outputType) {
            return aggregate(source.getDataType(), outputType);
        }

        /**
         * The output type is the input type's aggregate (Google Fit rejects any other), so only
         * the input type is kept.
         */
        public Builder aggregate(DataType inputType, DataType outputType) {
            request.aggregatedDataTypes.add(inputType);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            request.bucketDuration = unit.toMillis(duration);
            return this;
        }

        /**
         * The stand-in's history is all on this device, so there is no server to ask.
         */
        public Builder enableServerQueries() {
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            request.start = unit.toMillis(start);
            request.end = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            return request;
        }
    }
}
