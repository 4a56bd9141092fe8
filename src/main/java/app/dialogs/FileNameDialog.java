/*
 * Builds an alert dialog with a name field prefilled with defaultName. init must run before show,
 * and setListener before any button is pressed, because both button handlers call the listener
 * directly. An accepted name is kept for getFileName and passed on with RESULT_OK, while Cancel
 * passes an empty string with RESULT_CANCEL.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.norritec.obvivo.R;

/**
 * Asks for a file name. OK with an empty name is refused: the listener is not told.
 */
public class FileNameDialog {
    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;

    AlertDialog.Builder builder;
    EditText nameInput;
    String fileName = "";
    private DialogResultListener listener;

    public void init(Context c, Activity act, String title, String defaultName) {
        View view = act.getLayoutInflater().inflate(R.layout.dialog_filename, null);
        nameInput = view.findViewById(R.id.et_filename);
        nameInput.setText(defaultName);
        builder = new AlertDialog.Builder(c);
        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton(c.getString(R.string.OK), (dialog, which) -> {
            // Surrounding spaces are dropped, so "  log1 " comes back as "log1", and a name made
            // only of spaces counts as empty.
            String name = nameInput.getText().toString().trim();
            if (name.length() == 0) return;
            fileName = name;
            listener.onResult(name, RESULT_OK);
        });
        builder.setNegativeButton(c.getString(R.string.CANCEL), (dialog, which) -> listener.onResult("", RESULT_CANCEL));
    }

    public void show() {
        builder.show();
    }

    public String getFileName() {
        return fileName;
    }

    public void setListener(DialogResultListener listener) {
        this.listener = listener;
    }
}
