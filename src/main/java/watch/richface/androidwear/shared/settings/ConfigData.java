/*
 * Keeps the settings in force as public mutable fields on one lazily created shared instance,
 * which callers read and write directly after get(). Every field starts at its Java default
 * (false, 0 or null) until something assigns it.
 */
package watch.richface.androidwear.shared.settings;

import watch.richface.androidwear.shared.fit.FitnessDataSummary;

/**
 * Process-wide copy of the settings in force, filled by the constants classes' setConfigValue.
 */
public class ConfigData {
    /**
     * Created on the first get() and kept for the life of the process.
     */
    private static ConfigData instance;

    // watch
    public boolean smallCard;
    public boolean fullAmbient;
    public String handsType;
    public boolean usePremium;
    public boolean colorOnTap;
    public boolean hourVibrate;
    public String bgHoverEnumName;
    public boolean showHands;
    public boolean use24hFormat;
    public boolean leadingZero;
    public boolean translucentCard;
    public String bgType;
    public boolean smoothSeconds;
    public boolean showTapIndicator;
    public int phoneBatteryLevel;
    public String dateFormat;
    public boolean useAnimation;
    public long screenTime;

    // colours
    public int backgroundColor;
    public int backgroundAmbientColor;
    public int textColor;
    public int textColorAmbient;
    public int presetId;
    public int presetAmbientId;

    // complications
    public String topComplication;
    public String rightComplication;
    public String bottomComplication;
    public String leftComplication;

    // weather
    public String weatherProvider;
    public String weatherUpdateTime;
    public String weatherUnit;
    public String weatherLocationType;

    // google fit
    public boolean loggedFromPhone;
    public String googleFitUpdateTime;
    public String distanceUnit;
    public int goalSteps;
    public int goalWalking;
    public int goalRunning;
    public int goalBiking;
    public int goalDistance;
    public int goalCalories;
    /**
     * Null until a fitness summary is stored here, so readers must handle the null case.
     */
    public FitnessDataSummary fitnessDataSummary;

    /**
     * Every call after the first returns the same instance; the first call creates it with all
     * fields at their defaults.
     */
    public static ConfigData get() {
        if (instance == null) {
            instance = new ConfigData();
        }
        return instance;
    }
}
