package app.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Utility methods for reading display metrics.
 */
public abstract class DisplayHelper {
    /**
     * Get the screen density factor (e.g. 1.0 = mdpi, 1.5 = hdpi, etc.).
     */
    public static float getScreenDensity(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return activity.getResources().getDisplayMetrics().density;
    }
}
