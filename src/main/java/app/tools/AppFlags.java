package app.tools;

import com.norritec.obvivo.Myapp;

/**
 * Static helpers for querying app version features (free vs pro) from the Myapp instance.
 */
public abstract class AppFlags {
    public static boolean isFullVersion(Myapp myapp) {
        return myapp.isFree();
    }

    public static boolean isTrialVersion(Myapp myapp) {
        return myapp.isPro();
    }
}
