package com.edmodo.service.upload;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.edmodo.library.LibraryUploadItem;

/**
 * Binder interface through which the upload service reports an upload's progress, completion and
 * failure to its registered clients (the counterpart of {@link IUploadService}'s registerCallback).
 * Stub is the receiving side and Proxy the calling side; the calls are one-way.
 */
public interface IUploadCallback extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements IUploadCallback {

        private static final String DESCRIPTOR = "com.edmodo.service.upload.IUploadCallback";

        static final int TRANSACTION_onUpdate = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_onComplete = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_onFail = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUploadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IUploadCallback) {
                return (IUploadCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onUpdate:
                case TRANSACTION_onComplete:
                case TRANSACTION_onFail: {
                    data.enforceInterface(DESCRIPTOR);
                    LibraryUploadItem item = data.readInt() != 0
                            ? LibraryUploadItem.CREATOR.createFromParcel(data) : null;
                    if (code == TRANSACTION_onUpdate) {
                        onUpdate(item);
                    } else if (code == TRANSACTION_onComplete) {
                        onComplete(item);
                    } else {
                        onFail(item);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUploadCallback {

            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onUpdate(LibraryUploadItem item) throws RemoteException {
                send(TRANSACTION_onUpdate, item);
            }

            @Override
            public void onComplete(LibraryUploadItem item) throws RemoteException {
                send(TRANSACTION_onComplete, item);
            }

            @Override
            public void onFail(LibraryUploadItem item) throws RemoteException {
                send(TRANSACTION_onFail, item);
            }

            private void send(int code, LibraryUploadItem item) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (item != null) {
                        data.writeInt(1);
                        item.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void onUpdate(LibraryUploadItem item) throws RemoteException;

    void onComplete(LibraryUploadItem item) throws RemoteException;

    void onFail(LibraryUploadItem item) throws RemoteException;
}
