package watch.richface.androidwear.smartoid.component;

/**
 * The colour a picker dialog is choosing.
 */
public enum ColorPickerComponent {
    WATCH_AMBIENT,
    WATCH_INTERACTIVE,
    TEXT_AMBIENT,
    TEXT_INTERACTIVE
}
