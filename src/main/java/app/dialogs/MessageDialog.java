/*
 * Wraps an alert dialog built in init with a title, icon, message and two buttons named by the
 * caller. Each button reports an empty text and its result code, so setListener must come before a
 * button is pressed.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with two buttons. The listener learns which one was pressed.
 */
public class MessageDialog {
    public static final int RESULT_OK = 0;
    public static final int RESULT_SECOND_BUTTON = 1;

    AlertDialog.Builder builder;
    private DialogResultListener listener;

    public void init(Context c, Activity act, String title, String message, String okText,
                     String secondText, int iconId) {
        builder = new AlertDialog.Builder(c);
        builder.setTitle(title);
        builder.setIcon(iconId);
        builder.setMessage(message);
        builder.setPositiveButton(okText, (dialog, which) -> listener.onResult("", RESULT_OK));
        builder.setNegativeButton(secondText, (dialog, which) -> listener.onResult("", RESULT_SECOND_BUTTON));
        // The back key and outside taps do not close it, so only the two buttons end it.
        builder.setCancelable(false);
    }

    public void show() {
        builder.show();
    }

    public void setListener(DialogResultListener listener) {
        this.listener = listener;
    }
}
