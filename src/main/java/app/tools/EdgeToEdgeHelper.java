package app.tools;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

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

        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(R.id.main), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(insets.left, 0, insets.right, insets.bottom);

            Insets inset_appbar = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
            activity.findViewById(R.id.appbar).setPadding(0, inset_appbar.top, 0, 0);

            return WindowInsetsCompat.CONSUMED;
        });

        Window window = activity.getWindow();
        window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));

        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(!DarkModeHelper.isDarkMode(activity));

        final int currentapiVersion = Build.VERSION.SDK_INT;

        // Setting status bar color
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));

        // Clear the system UI visibility flags
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }

        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightNavigationBars(false);

        if (currentapiVersion >= Build.VERSION_CODES.Q) {
            activity.getWindow().setNavigationBarContrastEnforced(false);
        }
    }
}
