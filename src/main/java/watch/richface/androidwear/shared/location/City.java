package watch.richface.androidwear.shared.location;

/**
 * One place found by the city search, as the server sends it.
 */
public class City {
    public String name;
    public String country;
    public double latitude;
    public double longitude;

    /**
     * The text shown in the city list and stored as the selected city.
     */
    @Override
    public String toString() {
        return name + ", " + country;
    }
}
