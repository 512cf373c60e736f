// Stand-in for Google Fit's DataSource (Google Play services' fitness API, not served on Maven Central).
package com.google.android.gms.fitness.data;

/**
 * Where data points come from. The stand-in's history keeps and aggregates points by their data
 * type alone, so only the type is kept; type, stream name and package are accepted for the callers.
 */
public final class DataSource {
    public static final int TYPE_DERIVED = 1;

    private DataType dataType;

    public DataType getDataType() {
        return dataType;
    }

    public static final class Builder {
        private final DataSource source = new DataSource();

        public Builder setDataType(DataType dataType) {
            source.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public Builder setStreamName(String streamName) {
            return this;
        }

        public Builder setAppPackageName(String packageName) {
            return this;
        }

        public DataSource build() {
            return source;
        }
    }
}
