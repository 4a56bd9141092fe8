// Stand-in for the AndroidX insets listener that app.tools.EdgeToEdgeHelper hands to
// ViewCompat.setOnApplyWindowInsetsListener.
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
