// Stand-in for the licence check, whose licence server can't be had here. It always refuses: the
// value it returns is non-zero, so the app shows its error dialog.
package tools;

import android.content.Context;

import app.tools.NamedValue;

public class LicenseChecker {
    public static final int NOT_LICENSED = 1;

    public NamedValue check(Context context, boolean verbose) {
        NamedValue result = new NamedValue();
        result.set("licence", NOT_LICENSED);
        return result;
    }
}
