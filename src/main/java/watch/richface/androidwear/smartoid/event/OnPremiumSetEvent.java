/*
 * Empty marker event with no data; AdditionalSettingsFragment subscribes to it and unlocks all its
 * premium-locked controls.
 */
package watch.richface.androidwear.smartoid.event;

public class OnPremiumSetEvent {
}
