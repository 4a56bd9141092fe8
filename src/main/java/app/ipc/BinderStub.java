package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for binder stubs: attaches the interface descriptor, enforces it on
 * incoming call transactions and hands them to {@link #dispatchTransaction}.
 */
public abstract class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        // Lets queryLocalInterface return this object to callers in the same process.
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system codes with no interface token, so they skip
        // enforceInterface; any that Binder does not handle still reach dispatchTransaction.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // Let Binder handle PING_TRANSACTION and other system codes.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the request was written with a different descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    /**
     * Handles a transaction.  Subclasses switch on {@code code} and write
     * results to {@code reply}.
     *
     * @return {@code true} if the code was handled
     */
    protected abstract boolean dispatchTransaction(
            int code, Parcel data, Parcel reply, int flags);
}
