/*
 * Mutable holder for one calorie value; a new instance reads 0 until setCalories is called.
 */
package watch.richface.androidwear.shared.fit;

/**
 * Calories expended, in kcal.
 */
public class CaloriesData {
    private float calories;

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }
}
