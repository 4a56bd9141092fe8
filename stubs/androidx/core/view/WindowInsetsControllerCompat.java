// Stand-in for the AndroidX window insets controller that app.tools.EdgeToEdgeHelper calls: it asks
// for dark status and navigation bar icons.
package androidx.core.view;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerCompat {
    private final WindowInsetsController controller;

    public WindowInsetsControllerCompat(Window window, View view) {
        controller = window.getInsetsController();
    }

    /** Light status bar: dark icons on it. */
    public void setAppearanceLightStatusBars(boolean light) {
        set(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /** Light navigation bar: dark icons on it. */
    public void setAppearanceLightNavigationBars(boolean light) {
        set(light, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    private void set(boolean on, int flag) {
        if (controller != null) controller.setSystemBarsAppearance(on ? flag : 0, flag);
    }
}
