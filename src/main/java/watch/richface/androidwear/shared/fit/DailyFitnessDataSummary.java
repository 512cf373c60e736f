/*
 * Collects one day's fitness figures: the day's bounds are fixed at construction, each setter
 * replaces whatever value it held before, and activities build up in a list.
 */
package watch.richface.androidwear.shared.fit;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's steps, distance, calories and activities; parts without data stay null.
 */
public class DailyFitnessDataSummary {
    /**
     * The day's range has no getter in this class; it is kept with the figures it bounds.
     */
    private final long startTime;
    private final long endTime;
    private StepHistory steps;
    private DistanceData distance;
    private CaloriesData calories;
    /**
     * Never null; addActivity appends, so the same activity added twice appears twice.
     */
    private final List<ActivitiesData> activities = new ArrayList<>();

    public DailyFitnessDataSummary(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setSteps(StepHistory steps) {
        this.steps = steps;
    }

    public void setDistance(DistanceData distance) {
        this.distance = distance;
    }

    public void setCalories(CaloriesData calories) {
        this.calories = calories;
    }

    public void addActivity(ActivitiesData activity) {
        activities.add(activity);
    }
}
