/*
 * Lists four date format choices, each holding only a title string resource id, and maps a stored
 * constant name back to a choice.
 */
package watch.richface.androidwear.shared.settings.enums;

import watch.richface.androidwear.shared.R;

/**
 * Date formats
 */
public enum WatchDateFormat {

    TYPE_1(R.string.title_date_format_type_1),
    TYPE_2(R.string.title_date_format_type_2),
    TYPE_3(R.string.title_date_format_type_3),
    TYPE_4(R.string.title_date_format_type_4);

    private int resourceId;

    WatchDateFormat(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Exact match on the constant name; null or unknown text returns TYPE_1.
     */
    public static WatchDateFormat getFormatByName(String enumName) {
        for (WatchDateFormat format : values()) {
            if (format.toString().equals(enumName)) {
                return format;
            }
        }
        return TYPE_1;
    }

    public int getResourceId() {
        return resourceId;
    }
}
