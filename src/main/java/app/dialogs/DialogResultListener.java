package app.dialogs;

/**
 * Told which button closed a dialog (one of the dialog's RESULT_ values) and the text it carries.
 */
public interface DialogResultListener {
    void onResult(String result, int id);
}
