package watch.richface.androidwear.shared.json;

/**
 * One promoted watch face as the server sends it.
 */
public class Watch {
    private String name;
    private String image;
    private String packageName;

    public String getName() {
        return name;
    }

    /**
     * URL of the face's picture.
     */
    public String getImage() {
        return image;
    }

    /**
     * Package name of the face's app, its store id.
     */
    public String getPackageName() {
        return packageName;
    }
}
