/*
 * Sets zero as the size passed to base.SizedBase for every subclass.
 */
package app.ipc;

public abstract class ZeroSizedBase extends base.SizedBase {
    protected ZeroSizedBase() {
        super(0);
    }
}
