/*
 * Defines eleven color presets for the watch, each with hue, saturation and brightness offsets, a
 * background color, a title string resource id, a main color, two text colors and an additional
 * color. A saved preset comes back either from its constant name or from its ordinal position,
 * both falling back to PRESET_COLOR_1.
 */
package watch.richface.androidwear.shared.settings.enums;

import android.graphics.Color;

import watch.richface.androidwear.shared.R;

/**
 * Color pallete for watch
 */
public enum  PresetColor {

    /**
     * Argument order is hue, saturation, brightness, background color, title id, main color,
     * textColor, textColor2, additionalColor; every preset sets all three offsets to zero, and
     * parseColor runs once at initialization, giving opaque ints for six-digit codes.
     */
    PRESET_COLOR_1(0, 0,0, Color.parseColor("#4AC0F3"), R.string.title_settings_bg_color_1, Color.parseColor("#FFE0E0E0"), Color.parseColor("#FFE0E0E0"), Color.parseColor("#FFE0E0E0"), Color.parseColor("#FFE0E0E0")),
    PRESET_COLOR_2(0, 0,0, Color.parseColor("#f44336"), R.string.title_settings_bg_color_2, Color.parseColor("#FFE0E0E0"), Color.parseColor("#FFE0E0E0"), Color.parseColor("#FFE0E0E0"), Color.parseColor("#FFE0E0E0")),
    PRESET_COLOR_3(0, 0, 0, Color.parseColor("#ba68c8"), R.string.title_settings_bg_color_3, Color.parseColor("#FFE0E0E0"), Color.parseColor("#FFE0E0E0"), Color.parseColor("#FFE0E0E0"), Color.parseColor("#FFE0E0E0")),
    PRESET_COLOR_4(0, 0,0, Color.parseColor("#4caf50"), R.string.title_settings_bg_color_4, Color.parseColor("#ffff8d"), Color.parseColor("#ffff8d"), Color.parseColor("#ffff8d"), Color.parseColor("#ffff8d")),
    PRESET_COLOR_5(0, 0, 0, Color.parseColor("#9e9e9e"), R.string.title_settings_bg_color_5, Color.parseColor("#81d4fa"), Color.parseColor("#81d4fa"), Color.parseColor("#81d4fa"), Color.parseColor("#81d4fa")),
    PRESET_COLOR_6(0, 0, 0, Color.parseColor("#E91E63"), R.string.title_settings_bg_color_6, Color.parseColor("#fce4ec"), Color.parseColor("#fce4ec"), Color.parseColor("#fce4ec"), Color.parseColor("#fce4ec")),
    /**
     * PRESET_COLOR_7 uses the same background as PRESET_COLOR_2 and differs in its title and its
     * other colors.
     */
    PRESET_COLOR_7(0, 0, 0, Color.parseColor("#f44336"), R.string.title_settings_bg_color_7, Color.parseColor("#bcaaa4"), Color.parseColor("#bcaaa4"), Color.parseColor("#bcaaa4"), Color.parseColor("#bcaaa4")),
    PRESET_COLOR_8(0, 0,0, Color.parseColor("#22f4d1"), R.string.title_settings_bg_color_8, Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")),
    /**
     * From here on the main color and text colors differ; for PRESET_COLOR_9 the background and
     * main color are both #8BC34A, the first text color is #607D8B and the rest are white.
     */
    PRESET_COLOR_9(0, 0,0, Color.parseColor("#8BC34A"), R.string.title_settings_bg_color_9, Color.parseColor("#8BC34A"), Color.parseColor("#607D8B"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")),
    PRESET_COLOR_10(0, 0,0, Color.parseColor("#607D8B"), R.string.title_settings_bg_color_10, Color.parseColor("#607D8B"), Color.parseColor("#212121"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")),
    PRESET_COLOR_11(0, 0,0, Color.parseColor("#9E9E9E"), R.string.title_settings_bg_color_11, Color.parseColor("#9E9E9E"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));

    private int hueValue;
    private int satValue;
    private int brightnessValue;
    /**
     * Holds the parsed background color int, as returned by getBgColor.
     */
    private int bgColorId;
    private int resourceId;
    private int colorId;
    private int textColor;
    private int textColor2;
    private int additionalColor;

    PresetColor(int hueValue, int satValue, int brightnessValue, int bgColorId, int resourceId, int colorId, int textColor, int textColor2, int additionalColor) {
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brightnessValue = brightnessValue;
        this.bgColorId = bgColorId;
        this.resourceId = resourceId;
        this.colorId = colorId;
        this.textColor = textColor;
        this.textColor2 = textColor2;
        this.additionalColor = additionalColor;
    }

    /**
     * toString is not overridden, so this compares exact constant names; null or "PRESET_COLOR_12"
     * gives the first preset.
     */
    public static PresetColor getPresetByName(String enumName) {
        for (PresetColor color : values()) {
            if (color.toString().equals(enumName)) {
                return color;
            }
        }
        return PRESET_COLOR_1; // Default one
    }

    /**
     * Matches by declaration order, so inserting or reordering constants changes what a saved
     * number means; 10 gives PRESET_COLOR_11, while 11 or any negative number gives
     * PRESET_COLOR_1.
     */
    public static PresetColor getPresetColorById(int intEnum) {
        for (PresetColor value : values()) {
            if (value.ordinal() == intEnum) {
                return value;
            }
        }
        return PRESET_COLOR_1;
    }

    public int getColorId() {
        return colorId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Returns the same colorId field as getColorId.
     */
    public int getProgressColorId() {
        return colorId;
    }

    public int getBgColor() {
        return bgColorId;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextColor2() {
        return textColor2;
    }

    public int getAdditionalColor() {
        return additionalColor;
    }

    public int getHueValue() {
        return hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public int getBrightnessValue() {
        return brightnessValue;
    }
}
