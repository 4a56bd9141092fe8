/*
 * Static helpers that build and show modal AlertDialogs from a Context: a plain message with an OK
 * button, and an upgrade prompt whose "go pro" button hands off to CMenu.GoPro. Each call builds a
 * new dialog and shows it at once, with nothing stored between calls. Both dialogs are
 * non-cancelable, so only their buttons can close them.
 */
package app.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norritec.obvivo.R;
import com.norritec.menu.CMenu;

/**
 * Static dialog helpers to reduce boilerplate AlertDialog.Builder usage.
 */
public abstract class DialogHelper {

    /**
     * Show a simple informational message dialog with an OK button.
     */
    public static void showMessageDialog(Context c, String title, String message) {
        // The dialog uses the launcher icon and closes only through OK, because back presses and
        // taps outside are ignored.
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(title);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage(message)
            .setPositiveButton(c.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancelling from the button just dismisses the dialog; no other action is
                    // taken.
                    dialog.cancel();
                }
            }).setCancelable(false)
            .show();
    }

    /**
     * Show the upgrade-to-pro dialog when the free version's limit is reached.
     */
    public static void showProUpgradeDialog(final Context c) {
        // The limit 10 is written into the LITE_REACH_MAX string through its format placeholder,
        // so that resource must hold a matching specifier.
        String text1 = String.format(c.getString(R.string.LITE_REACH_MAX), 10);
        String text2 = c.getString(R.string.LITE_BUY_PRO);
        String text3 = c.getString(R.string.LITE_FEATURE1) + "\r\n";
        String text4 = c.getString(R.string.LITE_FEATURE2) + "\r\n";
        String text5 = c.getString(R.string.LITE_FEATURE3) + "\r\n";
        // The message is a headline, a blank line, the buy text, a blank line, then the three
        // feature lines, each ending in CRLF.
        String strMsg = text1 + "\r\n\r\n" + text2 + "\r\n\r\n" + text3 + text4 + text5 + "\r\n";

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle(c.getString(R.string.app_name));
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage(strMsg)
            .setPositiveButton(c.getString(R.string.GOPRO), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The context is declared final so this anonymous listener can capture it and
                    // pass it on when the user chooses to upgrade.
                    CMenu.GoPro(c);
                }
            })
            .setNegativeButton(c.getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel only dismisses; the user stays where they were.
                    dialog.cancel();
                }
            })
            .setCancelable(false)
            .show();
    }
}
