// Stand-in for the AndroidX window insets controller that app.tools.EdgeToEdgeHelper calls
// under the letter name i1_2: b and c ask for dark status and navigation bar icons.
package androidx.core.view;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class i1_2 {
    private final WindowInsetsController controller;

    private i1_2(Window window) {
        controller = window.getInsetsController();
    }

    public static i1_2 a(Window window, View view) {
        return new i1_2(window);
    }

    /** Light status bar: dark icons on it. */
    public void b(boolean light) {
        set(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /** Light navigation bar: dark icons on it. */
    public void c(boolean light) {
        set(light, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    private void set(boolean on, int flag) {
        if (controller != null) controller.setSystemBarsAppearance(on ? flag : 0, flag);
    }
}
