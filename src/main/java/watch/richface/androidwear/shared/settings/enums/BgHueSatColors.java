/*
 * Holds five background color presets, each with hue, saturation and brightness offsets, a main
 * color, a title string resource id and three further color ints. Presets are found again either
 * by constant name or by ordinal position.
 */
package watch.richface.androidwear.shared.settings.enums;

import android.graphics.Color;

import watch.richface.androidwear.shared.R;

/**
 * Changing Hue and Saturation value for background and others elements
 */
public enum BgHueSatColors {

    /**
     * Color.parseColor runs once at enum initialization and six-digit codes give fully opaque
     * ints; arguments go hue, saturation, brightness, colorId, title id, bgColor, textColor,
     * borderColor.
     */
    BG_COLOR_1(0, 0,0, Color.parseColor("#FFA130"), R.string.title_settings_bg_color_1, Color.parseColor("#9FAFA1"), Color.parseColor("#9FAFA1"), Color.parseColor("#9FAFA1")),
    BG_COLOR_2(130, 0,0, Color.parseColor("#DDDDDD"), R.string.title_settings_bg_color_2, Color.parseColor("#eeeeee"), Color.parseColor("#9FAFA1"), Color.parseColor("#eeeeee")),
    BG_COLOR_3(50, -10, 0, Color.parseColor("#63BBFF"), R.string.title_settings_bg_color_3, Color.parseColor("#BFEFFF"), Color.parseColor("#9FAFA1"), Color.parseColor("#BFEFFF")),
    BG_COLOR_4(-20, -10,0, Color.parseColor("#FF8CFF"), R.string.title_settings_bg_color_4, Color.parseColor("#E8D1EB"), Color.parseColor("#9FAFA1"), Color.parseColor("#E8D1EB")),
    BG_COLOR_5(-60, 30, 0, Color.parseColor("#02EDFF"), R.string.title_settings_bg_color_5, Color.parseColor("#ffffff"), Color.parseColor("#9FAFA1"), Color.parseColor("#ffffff"));

    /**
     * Each constant is one shared instance, so the setters below change these values for every
     * holder of that constant.
     */
    private int hueValue;
    private int satValue;
    private int brigthValue;
    private int colorId;
    private int resourceId;
    /**
     * bgColor and textColor are final and have no setters, unlike the offsets and the resource id.
     */
    private final int bgColor;
    private final int textColor;
    private int borderColor;

    BgHueSatColors(int hueValue, int satValue, int brigthValue, int colorId, int resourceId, int bgColor, int textColor, int borderColor) {
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brigthValue = brigthValue;
        this.colorId = colorId;
        this.resourceId = resourceId;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.borderColor = borderColor;
    }

    public static BgHueSatColors getHueSatByName(String enumName) {
        for (BgHueSatColors value : values()) {
            // toString is not overridden here, so it returns the constant name; null or unknown
            // names yield BG_COLOR_1.
            if (value.toString().equals(enumName)) {
                return value;
            }
        }
        return BG_COLOR_1;
    }

    /**
     * Matches by declaration order, so reordering the constants changes which preset a saved
     * number picks; for example 2 gives BG_COLOR_3, while -1 or 5 fall back to BG_COLOR_1.
     */
    public static BgHueSatColors getHueSatById(int intEnum) {
        for (BgHueSatColors value : values()) {
            if (value.ordinal() == intEnum) {
                return value;
            }
        }
        return BG_COLOR_1;
    }

    public int getHueValue() {
        return hueValue;
    }

    public void setHueValue(int hueValue) {
        this.hueValue = hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public void setSatValue(int satValue) {
        this.satValue = satValue;
    }

    public int getBrigthValue() {
        return brigthValue;
    }

    public void setBrigthValue(int brigthValue) {
        this.brigthValue = brigthValue;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getColorId() {
        return colorId;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBorderColor() {
        return borderColor;
    }
}
