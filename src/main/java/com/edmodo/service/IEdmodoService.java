/*
 * Defines a one-method Binder interface that asks another process whether a named action is
 * active, in the usual Android IPC shape. Stub is the service side. asInterface returns the local
 * object when the binder lives in the same process, and otherwise returns a Proxy that marshals
 * the call. Proxy and onTransact must write and read the same Parcel fields in the same order:
 * interface token, action name, then an exception header and an int result.
 */
package com.edmodo.service;

import android.os.Parcel;
import android.os.RemoteException;

public interface IEdmodoService extends android.os.IInterface {
    public boolean isActionActive(String actionName) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements IEdmodoService {
        private static final String DESCRIPTOR = "com.edmodo.service.IEdmodoService";

        /**
         * Both Proxy.transact and the onTransact switch use this transaction code, so the two
         * sides must agree on the number.
         */
        static final int TRANSACTION_isActionActive = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IEdmodoService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IEdmodoService))) {
                return ((IEdmodoService) iin);
            }
            // No matching local interface means the binder belongs to another process, so calls go
            // through a Proxy that transacts across the process boundary.
            return new IEdmodoService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isActionActive: {
                    // enforceInterface fails on a parcel whose token does not match DESCRIPTOR, so
                    // only callers that wrote this interface's token reach isActionActive.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.isActionActive(_arg0);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false; Proxy turns any
                    // nonzero value back into true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEdmodoService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isActionActive(String actionName) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(actionName);
                    // Flags 0 make this a blocking two-way call, so _reply is filled by the time
                    // transact returns.
                    mRemote.transact(Stub.TRANSACTION_isActionActive, _data, _reply, 0);
                    // readException rethrows any exception the service wrote into the reply,
                    // before the result int is read.
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? true : false);
                } finally {
                    // Both parcels come from Parcel.obtain's pool and go back in finally, even
                    // when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
