// Stand-in for Google Fit's DataSet (Google Play services' fitness API, not served on Maven Central).
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Data points of one data type.
 */
public final class DataSet {
    private final DataType dataType;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    private DataSet(DataType dataType) {
        this.dataType = dataType;
    }

    public static Builder builder(DataSource source) {
        return new Builder(new DataSet(source.getDataType()));
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }

    public static final class Builder {
        private final DataSet dataSet;

        private Builder(DataSet dataSet) {
            this.dataSet = dataSet;
        }

        public Builder add(DataPoint point) {
            dataSet.dataPoints.add(point);
            return this;
        }

        public DataSet build() {
            return dataSet;
        }
    }
}
