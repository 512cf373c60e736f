// Stand-in for Google Fit's Value (Google Play services' fitness API, not served on Maven Central):
// one field's value in a data point.
package com.google.android.gms.fitness.data;

/**
 * One field's value: a number, or an activity's name.
 */
public final class Value {
    private final Object value;

    Value(Object value) {
        this.value = value;
    }

    public int asInt() {
        return ((Number) value).intValue();
    }

    public float asFloat() {
        return ((Number) value).floatValue();
    }

    public String asActivity() {
        return (String) value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
