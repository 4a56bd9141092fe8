/*
 * Shows a non-cancelable dialog asking the user to open this app's system settings page to grant a
 * permission.
 */
package app.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.norritec.obvivo.R;

/**
 * Permission-related UI helpers.
 */
public abstract class PermissionHelper {
    /**
     * Show a dialog prompting the user to open app settings to enable a permission.
     */
    public static void showSettingsDialog(Context c, Activity activity, int resourceId) {
        // The Context builds the dialog and resolves strings, while the Activity supplies the
        // package name and starts the settings screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setIcon(R.drawable.ic_launcher);
        // resourceId must name a string resource, because it is resolved with getString.
        String msg = c.getString(resourceId);

        builder.setMessage(msg);
        builder.setPositiveButton(c.getString(R.string.SETTING),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();

                        // The "package" scheme URI aims the details screen at this app rather than
                        // at the general settings list.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        // NEW_TASK opens the settings screen in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);

                    }
                }
        );

        builder.setNegativeButton(c.getResources().getString(R.string.NOT_NOW),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }
        );
        // The dialog closes only through SETTING or NOT_NOW.
        builder.setCancelable(false);
        builder.create().show();
    }
}
