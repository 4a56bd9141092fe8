package app.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of the device.
 */
public abstract class SdkVersionHelper {
    /** The screen diagonal in inches. */
    public static double getScreenInches(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
