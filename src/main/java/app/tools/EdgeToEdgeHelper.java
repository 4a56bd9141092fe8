package app.tools;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import androidx.core.view.i1_2;
import androidx.core.view.w0_2;
import androidx.core.view.w1_2;

import com.norritec.obvivo.R;

/**
 * Configures edge-to-edge display for Activities.
 * <p>
 * Handles system bar insets, status/navigation bar colors, and navigation bar contrast.
 */
public abstract class EdgeToEdgeHelper {

    /**
     * Set up edge-to-edge display for an Activity.
     * <p>
     * Applies system bar insets to R.id.main and R.id.appbar and sets the system bar colors.
     */
    public static void setupEdgeToEdge(Activity activity) {
        if (activity.findViewById(R.id.main) == null) return;

        w0_2.F0(activity.findViewById(R.id.main), (v, windowInsets) -> {
            androidx.core.graphics.b_2 insets = windowInsets.f(w1_2.m_2.f() | w1_2.m_2.a());
            v.setPadding(insets.a, 0, insets.c, insets.d);

            androidx.core.graphics.b_2 inset_appbar = windowInsets.f(w1_2.m_2.e());
            activity.findViewById(R.id.appbar).setPadding(0, inset_appbar.b, 0, 0);

            return w1_2.b;
        });

        Window window = activity.getWindow();
        window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));

        i1_2.a(activity.getWindow(), activity.getWindow().getDecorView())
                .b(!DarkModeHelper.isDarkMode(activity));

        final int currentapiVersion = Build.VERSION.SDK_INT;

        // Setting status bar color
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));

        // Clear the system UI visibility flags
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }

        i1_2.a(activity.getWindow(), activity.getWindow().getDecorView()).c(false);

        if (currentapiVersion >= Build.VERSION_CODES.Q) {
            activity.getWindow().setNavigationBarContrastEnforced(false);
        }
    }
}
