package watch.richface.androidwear.shared.location;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a city search; empty when the search failed.
 */
public class LocationResult {
    public List<City> results = new ArrayList<>();
}
