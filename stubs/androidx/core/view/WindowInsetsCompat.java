// Stand-in for the AndroidX window insets class that app.tools.EdgeToEdgeHelper calls, over the
// framework's WindowInsets.
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsCompat {
    /** Insets already handled: nothing is passed on to child views. */
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(WindowInsets.CONSUMED);

    final WindowInsets insets;

    WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    /** The insets of the given types. */
    public Insets getInsets(int typeMask) {
        return Insets.toCompatInsets(insets.getInsets(typeMask));
    }

    /** Inset type masks. */
    public static final class Type {
        public static int displayCutout() {
            return WindowInsets.Type.displayCutout();
        }

        public static int statusBars() {
            return WindowInsets.Type.statusBars();
        }

        public static int systemBars() {
            return WindowInsets.Type.systemBars();
        }
    }
}
