package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for binder proxies: holds the remote binder and its interface
 * descriptor and wraps the transact calls.
 */
public abstract class BinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        // The stub side checks this token for call codes, so every request must begin with it.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Synchronous transact with transaction code 2, returning the reply parcel.
     * IPC failure propagates the {@link RemoteException} to the caller; the
     * request parcel is always recycled.
     */
    protected final Parcel transactForReply(int code, Parcel data)
            throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(2, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply.
            reply.readException();
        } catch (RuntimeException e) {
            // A RuntimeException recycles the reply before rethrowing; on success the caller owns
            // the reply and must recycle it.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * Synchronous IPC for methods with no return value.  Reads an
     * exception from the reply; both parcels are recycled.
     */
    protected final void transactVoid(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * One-way transact with transaction code 1.  A {@link RemoteException}
     * is rethrown without being declared; the request parcel is always recycled.
     */
    protected final void transactAndRecycle(int code, Parcel data) {
        try {
            // One-way calls get no reply, so null is passed for the reply parcel.
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw rethrowUnchecked(e);
        } finally {
            data.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
