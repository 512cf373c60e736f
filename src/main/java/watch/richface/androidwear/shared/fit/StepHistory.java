/*
 * Mutable holder for one day's step count; a new instance reads 0 until setStepsCount is called.
 */
package watch.richface.androidwear.shared.fit;

/**
 * Steps counted in one day.
 */
public class StepHistory {
    private int stepsCount;

    public int getStepsCount() {
        return stepsCount;
    }

    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
    }
}
