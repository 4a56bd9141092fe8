package app.dialogs;

/**
 * Asks for a voltage in mV or V.
 */
public class VoltageInputDialog extends ValueInputDialog {
    public VoltageInputDialog() {
        super(new String[]{"mV", "V"}, new double[]{1e-3, 1});
    }
}
