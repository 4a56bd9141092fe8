package app.dialogs;

/**
 * Asks for a resistance in Ω, kΩ or MΩ.
 */
public class ResistorInputDialog extends ValueInputDialog {
    public ResistorInputDialog() {
        super(new String[]{"\u03a9", "k\u03a9", "M\u03a9"}, new double[]{1, 1e3, 1e6});
    }
}
