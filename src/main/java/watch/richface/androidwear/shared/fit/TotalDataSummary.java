/*
 * Holds totals over a time range that is set once in the constructor. The numeric totals are plain
 * fields that each setter overwrites rather than adds to, and activities are appended to a list
 * that starts empty.
 */
package watch.richface.androidwear.shared.fit;

import java.util.ArrayList;
import java.util.List;

/**
 * Totals over a time range: steps, distance (m), calories (kcal), the time in the counted
 * activities (ms) and those activities.
 */
public class TotalDataSummary {
    private final long startTime;
    private final long endTime;
    private int steps;
    private float distance;
    private float calories;
    /**
     * Not derived from the activities list; it is whatever setDuration last stored, 0 by default.
     */
    private long duration;
    private final List<ActivitiesData> activities = new ArrayList<>();

    public TotalDataSummary(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void addActivity(ActivitiesData activity) {
        activities.add(activity);
    }
}
