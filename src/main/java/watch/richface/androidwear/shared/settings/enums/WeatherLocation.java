/*
 * Offers automatic or custom weather location, each with a title string resource id and a short
 * code, and maps a stored name back to a choice.
 */
package watch.richface.androidwear.shared.settings.enums;

import watch.richface.androidwear.shared.R;

/**
 * Weather location enum
 */
public enum  WeatherLocation {

    AUTOMATIC(R.string.title_settings_weather_automatic, "AUTOMATIC"),
    CUSTOM(R.string.title_settings_weather_custom, "CUSTOM");

    private int resourceId;
    /**
     * For both constants the short code equals the constant name.
     */
    private String shortCode;

    WeatherLocation(int resourceId, String shortCode) {
        this.resourceId = resourceId;
        this.shortCode = shortCode;
    }

    /**
     * Null or unknown names return AUTOMATIC.
     */
    public static WeatherLocation getLocationByName(String enumName) {
        for (WeatherLocation location : values()) {
            if (location.toString().equals(enumName)) {
                return location;
            }
        }
        return AUTOMATIC;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getShortCode() {
        return shortCode;
    }
}
