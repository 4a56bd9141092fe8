// Stand-in for the AndroidX view helper that app.tools.EdgeToEdgeHelper calls to set a view's
// window insets listener.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsCompat(insets)).insets);
        view.requestApplyInsets();
    }
}
