/*
 * Lists seven background choices, each with a title string resource id and the same settings icon
 * drawable, and turns a stored constant name back into a choice, defaulting to the first.
 */
package watch.richface.androidwear.shared.settings.enums;

import watch.richface.androidwear.shared.R;

/**
 * Background types enum
 */
public enum  BgTypes {

    BG_1(R.string.title_settings_bg_1, R.drawable.ic_settings_bg_type),
    BG_2(R.string.title_settings_bg_2, R.drawable.ic_settings_bg_type),
    BG_3(R.string.title_settings_bg_3, R.drawable.ic_settings_bg_type),
    BG_4(R.string.title_settings_bg_4, R.drawable.ic_settings_bg_type),
    BG_5(R.string.title_settings_bg_5, R.drawable.ic_settings_bg_type),
    BG_6(R.string.title_settings_bg_6, R.drawable.ic_settings_bg_type),
    BG_7(R.string.title_settings_bg_7, R.drawable.ic_settings_bg_type);

    private int resourceId;
    private int drawableId;

    BgTypes(int resourceId, int drawableId) {
        this.resourceId = resourceId;
        this.drawableId = drawableId;
    }

    /**
     * The comparison is exact and case-sensitive on name(); null, empty or unknown input, for
     * example "BG_8", returns BG_1 rather than failing.
     */
    public static BgTypes getTypeByName(String enumName) {
        for (BgTypes type : values()) {
            if (type.name().equals(enumName)) {
                return type;
            }
        }
        return BG_1;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Changes the title id on the single shared constant, so every later reader sees the new
     * value.
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
