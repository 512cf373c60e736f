/*
 * Holds the default color settings for the watch face and copies the saved values into the shared
 * ConfigData. A single lazily created instance fills its default map through the base
 * constructor's call to loadValues, so all six keys have defaults before any lookup runs.
 * setConfigValue, getColorByKey and getColorBgHueSatByKey each read the preference for a key and
 * fall back to that instance's default. setConfigValue also stores the result in the ConfigData
 * field that matches the key.
 */
package watch.richface.androidwear.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.androidwear.shared.preference.PreferencesUtil;
import watch.richface.androidwear.shared.settings.ConfigData;
import watch.richface.androidwear.shared.settings.enums.PresetColor;

public class ColorConstants extends CommonConstants {
    private static ColorConstants instance;

    /**
     * The string values, not the constant names, are the preference keys, so changing a value here
     * leaves earlier saved settings unread.
     */
    public final static String KEY_PRESET_INTERACTIVE_COLOR = "PRESET_INTERACTIVE_COLOR";
    public final static String KEY_PRESET_AMBIENT_COLOR = "PRESET_AMBIENT_COLOR";
    public final static String KEY_BG_INTERACTIVE_COLOR = "BG_INTERACTIVE_COLOR";
    public final static String KEY_BG_AMBIENT_COLOR = "BG_AMBIENT_COLOR";
    public final static String KEY_TEXT_INTERACTIVE_COLOR = "TEXT_INTERACTIVE_COLOR";
    public final static String KEY_TEXT_AMBIENT_COLOR = "TEXT_AMBIENT_COLOR";


    /**
     * All six defaults come from PRESET_COLOR_2: the background and preset keys take its
     * background color, and the two text keys take its text color.
     */
    private static final int DEFAULT_PRESET_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_2.getBgColor();
    private static final int DEFAULT_PRESET_AMBIENT_COLOR = PresetColor.PRESET_COLOR_2.getBgColor();
    private static final int DEFAULT_VALUE_BG_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_2.getBgColor();
    private static final int DEFAULT_VALUE_BG_AMBIENT_COLOR = PresetColor.PRESET_COLOR_2.getBgColor();
    private static final int DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_2.getTextColor();
    private static final int DEFAULT_VALUE_TEXT_AMBIENT_COLOR = PresetColor.PRESET_COLOR_2.getTextColor();


    /**
     * Protected, so a subclass can build on it; the map passed in is the one that receives the
     * defaults.
     */
    protected ColorConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        //Background colors
        putKeyValue(KEY_BG_INTERACTIVE_COLOR, DEFAULT_VALUE_BG_INTERACTIVE_COLOR);
        putKeyValue(KEY_BG_AMBIENT_COLOR, DEFAULT_VALUE_BG_AMBIENT_COLOR);
        //Text color
        putKeyValue(KEY_TEXT_INTERACTIVE_COLOR, DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR);
        putKeyValue(KEY_TEXT_AMBIENT_COLOR, DEFAULT_VALUE_TEXT_AMBIENT_COLOR);

        //Preset colors
        putKeyValue(KEY_PRESET_INTERACTIVE_COLOR, DEFAULT_PRESET_INTERACTIVE_COLOR);
        putKeyValue(KEY_PRESET_AMBIENT_COLOR, DEFAULT_PRESET_AMBIENT_COLOR);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        // Keys outside the six cases fall through the switch and change nothing; a null key throws
        // NullPointerException, as any string switch does.
        ConfigData configData = ConfigData.get();
        switch (key){
            case KEY_BG_INTERACTIVE_COLOR:
                // The explicit type argument makes getDefaultValue return Integer; a key with no
                // default yields null.
                configData.backgroundColor = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_BG_AMBIENT_COLOR:
                configData.backgroundAmbientColor = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_TEXT_INTERACTIVE_COLOR:
                configData.textColor = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_TEXT_AMBIENT_COLOR:
                configData.textColorAmbient = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_PRESET_INTERACTIVE_COLOR:
                configData.presetId = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
            case KEY_PRESET_AMBIENT_COLOR:
                configData.presetAmbientId = PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
                break;
        }
    }

    /**
     * Created on the first call and reused after that; the new ArrayMap becomes the default map
     * and is filled during construction.
     */
    public static ColorConstants getInstance(){
        if(instance == null){
            instance = new ColorConstants(new ArrayMap<String, Object>());
        }
        return instance;
    }

    public int getColorByKey(Context context, String key){
        return PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
    }

    /**
     * The stored int for the key, or its default when nothing is saved, is turned into a
     * PresetColor by getPresetColorById.
     */
    public PresetColor getColorBgHueSatByKey(Context context, String key){
        return PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key)));
    }

}
