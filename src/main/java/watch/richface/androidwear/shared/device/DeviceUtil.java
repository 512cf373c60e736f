/*
 * Reads the installed app's version name from the package manager; a static helper with no state.
 */
package watch.richface.androidwear.shared.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * The package's versionName.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this case is not expected and becomes
            // an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
