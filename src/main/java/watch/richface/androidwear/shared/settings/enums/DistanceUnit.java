/*
 * Offers kilometres or miles, each with a title string resource id and a short label, "km" or
 * "mi", and maps a stored name back to a unit.
 */
package watch.richface.androidwear.shared.settings.enums;

import watch.richface.androidwear.shared.R;

/**
 * Distance unit
 */
public enum DistanceUnit {

    KM(R.string.title_settings_km, "km"),
    MILES(R.string.title_settings_miles, "mi");

    private int resourceId;
    private String shortCode;

    DistanceUnit(int resourceId, String shortCode) {
        this.resourceId = resourceId;
        this.shortCode = shortCode;
    }

    /**
     * Unknown or null names fall back to MILES, the second constant, not KM.
     */
    public static DistanceUnit getUnitByName(String enumName) {
        for (DistanceUnit unit : values()) {
            if (unit.toString().equals(enumName)) {
                return unit;
            }
        }
        return MILES;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getShortCode() {
        return shortCode;
    }
}
