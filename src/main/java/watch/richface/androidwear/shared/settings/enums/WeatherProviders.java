/*
 * Lists the weather sources a user can pick, each pairing an icon drawable with a title string
 * resource, and turns a stored setting name back into one of them.
 */
package watch.richface.androidwear.shared.settings.enums;

import watch.richface.androidwear.shared.R;

public enum WeatherProviders {
    OPEN_WEATHER_MAP(R.drawable.ic_settings_weather_openweather,R.string.title_setting_weather_openwaethermap), YR(R.drawable.ic_settings_weather_yr,R.string.title_setting_weather_yr);

    private int iconId;
    private int resourceId;

    WeatherProviders(int iconId, int resourceId){
        this.iconId = iconId;
        this.resourceId = resourceId;
    }

    /**
     * The match is exact and case-sensitive against the constant's name. A null, empty or unknown
     * name falls back to OPEN_WEATHER_MAP rather than failing.
     */
    public static  WeatherProviders getProviderByName(String providerName){
        for (WeatherProviders provider: WeatherProviders.values()){
            if (provider.toString().equals(providerName)){
                return provider;
            }
        }
        return OPEN_WEATHER_MAP;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId(){
        return resourceId;
    }
}
