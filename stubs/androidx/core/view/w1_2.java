// Stand-in for the AndroidX window insets class that app.tools.EdgeToEdgeHelper calls under the
// letter name w1_2, over the framework's WindowInsets.
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.b_2;

public final class w1_2 {
    /** Insets already handled: nothing is passed on to child views. */
    public static final w1_2 b = new w1_2(WindowInsets.CONSUMED);

    final WindowInsets insets;

    w1_2(WindowInsets insets) {
        this.insets = insets;
    }

    /** The insets of the given types. */
    public b_2 f(int typeMask) {
        return new b_2(insets.getInsets(typeMask));
    }

    /** Inset type masks. */
    public static final class m_2 {
        /** Display cutout. */
        public static int a() {
            return WindowInsets.Type.displayCutout();
        }

        /** Status bars. */
        public static int e() {
            return WindowInsets.Type.statusBars();
        }

        /** All system bars. */
        public static int f() {
            return WindowInsets.Type.systemBars();
        }
    }
}
