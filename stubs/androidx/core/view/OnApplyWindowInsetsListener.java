// Stand-in for the AndroidX insets listener that app.tools.EdgeToEdgeHelper hands to w0_2.F0.
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    w1_2 onApplyWindowInsets(View v, w1_2 insets);
}
