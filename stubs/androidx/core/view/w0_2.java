// Stand-in for the AndroidX view helper that app.tools.EdgeToEdgeHelper calls under the letter
// name w0_2: F0 sets the view's window insets listener.
package androidx.core.view;

import android.view.View;

public final class w0_2 {
    private w0_2() {
    }

    public static void F0(View view, OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.onApplyWindowInsets(v, new w1_2(insets)).insets);
        view.requestApplyInsets();
    }
}
