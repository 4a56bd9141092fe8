/*
 * Reads and writes two keys in the private "pref" SharedPreferences file: whether the user has
 * rated the app, and a launch counter. Each call opens the file again, and writes commit
 * synchronously.
 */
package app.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences accessors for app rate tracking (launch count, rated state).
 */
public abstract class RatePrefs {
    public static boolean isRated(Context c) {
        SharedPreferences pref = c.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The result is false until setRated has stored a value.
        return pref.getBoolean("RateApp", false);
    }

    public static int getLaunchCount(Context c) {
        SharedPreferences pref = c.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The default of 1 makes a first launch with nothing stored read as one launch.
        return pref.getInt("LaunchCount", 1);
    }

    public static void setRated(Context c, boolean b) {
        SharedPreferences pref = c.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("RateApp", b);
        // commit writes synchronously and returns success, and that result is ignored.
        editor.commit();
    }

    public static void setLaunchCount(Context c, int cnt) {
        SharedPreferences pref = c.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("LaunchCount", cnt);
        editor.commit();
    }
}
