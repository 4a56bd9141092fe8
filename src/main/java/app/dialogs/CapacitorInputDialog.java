package app.dialogs;

/**
 * Asks for a capacitance in pF, nF or µF.
 */
public class CapacitorInputDialog extends ValueInputDialog {
    public CapacitorInputDialog() {
        super(new String[]{"pF", "nF", "\u03bcF"}, new double[]{1e-12, 1e-9, 1e-6});
    }
}
