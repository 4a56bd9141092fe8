package app.tools;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

/**
 * Utility class to detect dark mode and adjust colors accordingly.
 * <p>
 * In dark mode, colors are inverted: each RGB channel becomes 255 minus its value.<br>
 * For example:<br>
 *     light : (64,64,64) dark: (191,191,191)<br>
 *     light : (255, 255,255) dark: (0,0,0)
 */
public abstract class DarkModeHelper {
    public static boolean isDarkMode(Activity activity) {
        int nightMask = activity.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;

        switch (nightMask) {
            case Configuration.UI_MODE_NIGHT_YES:
                Log.d("rc_app", "DarkHelper : dark mode");
                return true;
            case Configuration.UI_MODE_NIGHT_NO:
                Log.d("rc_app", "DarkHelper : light mode");
                return false;
        }
        return false;
    }

    public static boolean isLightMode(Activity activity) {
        return !isDarkMode(activity);
    }

    /**
     * Inverse 24-bit RGB color.<br>
     * source color is in AARRGGBB format but the alpha is kept unchanged.
     */
    public static int adjustColorForTheme(Activity activity, int color) {
        if (isLightMode(activity)) {
            return color;
        } else {
            int alphaMask = 0xff000000;
            int alpha = alphaMask & color;    //keep alpha unchanged
            int rgb = color & 0x00ffffff;         //take 24-bit rgb color
            int rgb_inv = 0x00ffffff - rgb;             //inverse color
            return alpha | rgb_inv;
        }
    }
}
