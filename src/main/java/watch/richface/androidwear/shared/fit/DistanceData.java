/*
 * Mutable holder for one distance value; a new instance reads 0 until setDistance is called.
 */
package watch.richface.androidwear.shared.fit;

/**
 * Distance covered, in metres.
 */
public class DistanceData {
    private float distance;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
