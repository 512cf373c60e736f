// Stand-in for Google Fit's Field (Google Play services' fitness API, not served on Maven Central):
// a named value slot of a data type.
package com.google.android.gms.fitness.data;

/**
 * A named value slot of a data type.
 */
public final class Field {
    public static final Field FIELD_STEPS = new Field("steps");
    public static final Field FIELD_DISTANCE = new Field("distance");
    public static final Field FIELD_CALORIES = new Field("calories");
    /** The activity's name, e.g. "walking" (FitnessActivities). */
    public static final Field FIELD_ACTIVITY = new Field("activity");
    /** Milliseconds. */
    public static final Field FIELD_DURATION = new Field("duration");
    public static final Field FIELD_NUM_SEGMENTS = new Field("num_segments");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
