/*
 * Lists two clock hand styles, each with a title string resource id and one shared icon, and turns
 * a stored constant name back into a style.
 */
package watch.richface.androidwear.shared.settings.enums;

import watch.richface.androidwear.shared.R;

/**
 * Clock handes type
 */
public enum HandTypes {

    TYPE_1(R.string.title_settings_hand_type_1, R.drawable.ic_settings_show_hands),
    TYPE_2(R.string.title_settings_hand_type_2, R.drawable.ic_settings_show_hands);

    private int resourceId;
    private int drawableId;

    HandTypes(int resourceId, int drawableId) {
        this.resourceId = resourceId;
        this.drawableId = drawableId;
    }

    /**
     * Exact, case-sensitive match on name(); null or unknown input such as "TYPE_3" returns
     * TYPE_1.
     */
    public static HandTypes getTypeByName(String enumName) {
        for (HandTypes type : values()) {
            if (type.name().equals(enumName)) {
                return type;
            }
        }
        return TYPE_1;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Alters the shared constant, so the change is seen by all its users.
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
