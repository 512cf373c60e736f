/*
 * Defines the two temperature units offered in settings, each with a title string resource and a
 * short suffix for display, and turns a stored name back into a unit.
 */
package watch.richface.androidwear.shared.settings.enums;

import watch.richface.androidwear.shared.R;

public enum WeatherUnit {
    FAHRENHEIT(R.string.title_settings_farenheit, "°F"), CELSIUS(R.string.title_settings_celsius, "°C");

    private int resourceId;
    private String shortCode;

    WeatherUnit(int resourceId, String shortCode){
        this.resourceId = resourceId;
        this.shortCode = shortCode;
    }

    /**
     * The name match is exact and case-sensitive. Any name not matched, null included, yields
     * FAHRENHEIT.
     */
    public static WeatherUnit getUnitByName(String unitName){
        for (WeatherUnit unit: WeatherUnit.values()){
            if (unit.toString().equals(unitName)){
                return unit;
            }
        }
        return FAHRENHEIT;
    }

    public int getResourceId(){
        return resourceId;
    }

    public String getShortCode() {
        return shortCode;
    }
}
