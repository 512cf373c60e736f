package watch.richface.androidwear.shared.fit;

/**
 * Time spent in one activity (e.g. "walking"), in milliseconds.
 */
public class ActivitiesData {
    private String type;
    private long value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
