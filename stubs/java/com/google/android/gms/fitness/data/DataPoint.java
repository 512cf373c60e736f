// Stand-in for Google Fit's DataPoint (Google Play services' fitness API, not served on Maven Central).
package com.google.android.gms.fitness.data;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import java.util.concurrent.TimeUnit;

/**
 * One reading of a data type over a time interval, one value per field of the type.
 */
public final class DataPoint {
    private final DataType dataType;
    private final Value[] values;
    private long start;
    private long end;

    private DataPoint(DataType dataType) {
        this.dataType = dataType;
        values = new Value[dataType.getFields().size()];
    }

    public static Builder builder(DataSource source) {
        return new Builder(new DataPoint(source.getDataType()));
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * A field outside the type throws ArrayIndexOutOfBoundsException here, but
     * IllegalArgumentException in Google Fit; a field never set gives null.
     */
    public Value getValue(Field field) {
        return values[dataType.getFields().indexOf(field)];
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(start, MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(end, MILLISECONDS);
    }

    public static final class Builder {
        private final DataPoint point;

        private Builder(DataPoint point) {
            this.point = point;
        }

        private Builder set(Field field, Object value) {
            point.values[point.dataType.getFields().indexOf(field)] = new Value(value);
            return this;
        }

        public Builder setField(Field field, int value) {
            return set(field, value);
        }

        public Builder setField(Field field, float value) {
            return set(field, value);
        }

        public Builder setActivityField(Field field, String activity) {
            return set(field, activity);
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            point.start = unit.toMillis(start);
            point.end = unit.toMillis(end);
            return this;
        }

        /**
         * Returns the same point on every call, whereas Google Fit rejects a second build.
         */
        public DataPoint build() {
            return point;
        }
    }
}
