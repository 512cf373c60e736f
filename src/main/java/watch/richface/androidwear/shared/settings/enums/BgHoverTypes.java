/*
 * Pairs each background-numeral choice with a string resource id for its title and a drawable id
 * for its icon, and maps a stored constant name back to a choice.
 */
package watch.richface.androidwear.shared.settings.enums;

import watch.richface.androidwear.shared.R;

/**
 * Background type for progress hover
 */
public enum  BgHoverTypes {

    BG_ARAB_NUMBER(R.string.title_settings_bg_arab_numbers, R.drawable.ic_settings_arab_numbers),
    BG_ROME_NUMBER(R.string.title_settings_bg_rome_numbers, R.drawable.ic_settings_rome_numbers);

    private int resourceId;
    private int drawableId;

    BgHoverTypes(int resourceId, int drawableId) {
        this.resourceId = resourceId;
        this.drawableId = drawableId;
    }

    /**
     * Matches the exact, case-sensitive constant name; null or any unknown text, such as
     * "bg_arab_number", falls back to BG_ARAB_NUMBER.
     */
    public static BgHoverTypes getNumbersByName(String enumName) {
        for (BgHoverTypes type : values()) {
            if (type.name().equals(enumName)) {
                return type;
            }
        }
        return BG_ARAB_NUMBER;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
