/*
 * Maps the four complication slots to string keys "0" to "3" and back, defaulting to TOP.
 */
package watch.richface.androidwear.shared.settings.enums;

/**
 * Complication position
 */
public enum  ComplicationPosition {

    TOP("0"),
    RIGHT("1"),
    BOTTOM("2"),
    LEFT("3");

    private String keyValue;

    ComplicationPosition(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }

    /**
     * Compares strings, not numbers, so "4", " 1" or null all return TOP.
     */
    public static ComplicationPosition getComplicationPositionByValue(String keyValue) {
        for (ComplicationPosition item : values()) {
            if (item.keyValue.equals(keyValue)) {
                return item;
            }
        }
        return TOP;
    }

}
