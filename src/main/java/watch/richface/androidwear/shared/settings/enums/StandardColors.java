/*
 * Pairs five named colors with a color resource id and a title string resource id, and finds a
 * color by its resource id.
 */
package watch.richface.androidwear.shared.settings.enums;

import watch.richface.androidwear.shared.R;

/**
 * Standard wearos colors
 */
public enum  StandardColors {

    BLUE(R.color.blue, R.string.title_blue),
    ORANGE(R.color.orange, R.string.title_orange),
    RED(R.color.red, R.string.title_red),
    GREEN(R.color.green, R.string.title_green),
    YELLOW(R.color.yellow, R.string.title_yellow);

    private int colorCode;
    private int resourceId;

    StandardColors(int colorCode, int resourceId) {
        this.colorCode = colorCode;
        this.resourceId = resourceId;
    }

    /**
     * Compares against the stored R.color ids, not resolved color values; an id that matches none
     * of the five returns BLUE.
     */
    public static StandardColors getColorByColorCode(int colorCode) {
        for (StandardColors item : values()) {
            if (item.colorCode == colorCode) {
                return item;
            }
        }
        return BLUE;
    }

    public int getColorCode() {
        return colorCode;
    }

    public int getResourceId() {
        return resourceId;
    }
}
