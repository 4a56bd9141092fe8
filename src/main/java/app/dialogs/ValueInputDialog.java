package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.norritec.obvivo.R;

import java.text.NumberFormat;

import app.tools.NumberParser;

/**
 * Asks for a component value with a unit choice and hands it back in base units (ohm, farad,
 * volt). A value that is empty, unreadable or zero is refused like the calculator inputs: the
 * listener is not told and nothing changes.
 */
public class ValueInputDialog {
    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;

    final String[] unitNames;
    /** Ascending, parallel to unitNames. */
    final double[] unitScales;
    AlertDialog.Builder builder;
    EditText valueInput;
    Spinner unitSpinner;
    double value;
    private DialogResultListener listener;

    ValueInputDialog(String[] unitNames, double[] unitScales) {
        this.unitNames = unitNames;
        this.unitScales = unitScales;
    }

    public void init(Context c, Activity act, String title, double initialValue) {
        value = initialValue;
        View view = act.getLayoutInflater().inflate(R.layout.dialog_value_input, null);
        valueInput = view.findViewById(R.id.et_value);
        unitSpinner = view.findViewById(R.id.spinner_unit);
        unitSpinner.setAdapter(new ArrayAdapter<>(c, android.R.layout.simple_spinner_item, unitNames));

        // The largest unit that keeps the shown number at 1 or more: 4700 Ω shows as 4.7 kΩ.
        int unit = 0;
        for (int i = 0; i < unitScales.length; i++) {
            if (initialValue >= unitScales[i]) unit = i;
        }
        unitSpinner.setSelection(unit);
        valueInput.setText(NumberFormat.getInstance().format(initialValue / unitScales[unit]));

        builder = new AlertDialog.Builder(c);
        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton(c.getString(R.string.OK), (dialog, which) -> {
            double typed = NumberParser.parseDoubleOrDefault(valueInput.getText().toString(), 0.0);
            if (typed == 0.0) return;
            value = typed * unitScales[unitSpinner.getSelectedItemPosition()];
            listener.onResult(valueInput.getText().toString(), RESULT_OK);
        });
        builder.setNegativeButton(c.getString(R.string.CANCEL), (dialog, which) -> listener.onResult("", RESULT_CANCEL));
    }

    public void show() {
        builder.show();
    }

    /** The value in base units: the one typed after OK, else the initial one. */
    public double getValue() {
        return value;
    }

    public void setListener(DialogResultListener listener) {
        this.listener = listener;
    }
}
