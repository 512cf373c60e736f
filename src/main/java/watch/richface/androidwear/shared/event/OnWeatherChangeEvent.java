package watch.richface.androidwear.shared.event;

/**
 * Posted on the EventBus after a weather update has been fetched and its time stored.
 */
public class OnWeatherChangeEvent {
}
