/*
 * Drives the value and file-name dialogs through Robolectric. Each check takes the latest
 * AlertDialog, edits its fields, clicks a button and drains the main looper before asserting. The
 * result array starts at -1, so a listener that never fires leaves -1, which marks a refused
 * entry.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.norritec.obvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class InputDialogsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final int[] result = {-1};

    AlertDialog press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the click posted, including the listener call,
        // before the caller reads the result.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void valueDialogShowsItsUnitAndHandsBackBaseUnits() {
        Locale.setDefault(Locale.US);
        ResistorInputDialog dialog = new ResistorInputDialog();
        dialog.init(activity, activity, "R", 4700);
        dialog.show();
        // The listener is set after show and still fires, so the dialog looks it up when the
        // button is pressed.
        dialog.setListener((text, id) -> result[0] = id);
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = shown.findViewById(R.id.et_value);
        Spinner unit = shown.findViewById(R.id.spinner_unit);
        assertEquals("4.7", input.getText().toString());
        // 4700 is shown as 4.7 with the unit spinner at position 1, so the shown number is scaled
        // to the selected unit. Entering 2.2 at position 2 comes back as 2.2e6.
        assertEquals(1, unit.getSelectedItemPosition());

        input.setText("2.2");
        unit.setSelection(2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ValueInputDialog.RESULT_OK, result[0]);
        assertEquals(2.2e6, dialog.getValue(), 1e-6);
    }

    @Test
    public void emptyEntriesAreRefused() {
        CapacitorInputDialog value = new CapacitorInputDialog();
        value.init(activity, activity, "C", 1e-6);
        value.show();
        value.setListener((text, id) -> result[0] = id);
        ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.et_value)).setText("");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(-1, result[0]);
        // A refused entry keeps the value the dialog was opened with.
        assertEquals(1e-6, value.getValue(), 0.0);

        FileNameDialog name = new FileNameDialog();
        name.init(activity, activity, "Save", "");
        name.show();
        name.setListener((text, id) -> result[0] = id);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(-1, result[0]);

        // Initialising the same dialog again, this time with a name, keeps the earlier listener,
        // and OK then reports RESULT_OK.
        name.init(activity, activity, "Save", "run1");
        name.show();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(FileNameDialog.RESULT_OK, result[0]);
        assertEquals("run1", name.getFileName());
    }

}
