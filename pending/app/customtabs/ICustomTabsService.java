/*
 * Declares a binder interface with two calls and a client-side proxy that sends them to another
 * process. Each proxy method fills a request parcel with the interface token and its arguments,
 * then runs a blocking transact with its own transaction code. It then reads the reply: any
 * exception written by the remote side is rethrown first, and a nonzero int after it means true.
 * Both parcels are recycled in a finally block, so they go back to the pool on both the success
 * and the exception paths.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsService extends IInterface {

    boolean newSession(n1.a_2 callback) throws RemoteException;

    boolean warmup() throws RemoteException;

    public static abstract class Stub extends Binder implements ICustomTabsService {

        public static final int FALLBACK_CODE;

        static {
            FALLBACK_CODE = 0;
        }

        public static final class Proxy2 implements ICustomTabsService {

            /**
             * The binder for the remote service; every call goes through it, and asBinder returns
             * it unchanged.
             */
            public final IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean newSession(n1.a_2 callback) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean z = false;
                try {
                    // The receiving side checks this token before it reads the arguments, so it
                    // must match the descriptor that side expects.
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    parcel.writeStrongBinder(callback);
                    // Code 3 selects the session call; flag 0 makes the call synchronous, so the
                    // reply is filled before transact returns.
                    if (!this.remote.transact(3, parcel, _reply, 0)) {
                        int fallback = Stub.FALLBACK_CODE;
                    }
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result int is read.
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    _reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public final boolean warmup() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean z = false;
                try {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Sends 0 as the single long argument of the warmup call.
                    parcel.writeLong(0L);
                    // Code 2 selects warmup and uses the same reply handling as the session call.
                    if (!this.remote.transact(2, parcel, _reply, 0)) {
                        int fallback = Stub.FALLBACK_CODE;
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    _reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
