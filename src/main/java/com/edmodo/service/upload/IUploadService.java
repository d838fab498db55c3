/*
 * Binder glue for the upload service, written in the AIDL style. Stub receives transactions and
 * turns each one into a call on the service implementation, and Proxy turns each method call into
 * a transaction on a remote binder. Both sides agree on one transaction code per method and on the
 * exact order of values in the Parcel. That order is the interface token first, then a 1/0
 * presence flag before any parcelable argument's fields, and in the reply a no-exception marker
 * before any result list. asInterface chooses the side: the local Stub itself when the binder
 * lives in this process, otherwise a new Proxy.
 */
package com.edmodo.service.upload;

import android.os.IBinder;
import android.os.RemoteException;

import com.edmodo.library.LibraryUploadItem;
import com.edmodo.service.ParcelUUID;

import java.util.List;

public interface IUploadService extends android.os.IInterface {

    public static abstract class Stub extends android.os.Binder implements IUploadService {

        /**
         * Every Proxy call writes this string as the interface token and onTransact checks it with
         * enforceInterface; queryLocalInterface also looks it up, so all three must use the same
         * value.
         */
        private static final String DESCRIPTOR = "com.edmodo.service.upload.IUploadService";

        /**
         * Codes are offsets 0 through 4 from FIRST_CALL_TRANSACTION and are shared by Stub and
         * Proxy; a peer built with different numbering would dispatch calls to the wrong method.
         */
        static final int TRANSACTION_uploadLibraryItem = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getUploadStatus = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_cancelUpload = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface hand
            // this object straight back to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IUploadService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only for a binder created in this process; the instanceof check rejects
            // another interface registered under the same descriptor.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IUploadService))) {
                return ((IUploadService) iin);
            }
            // A new Proxy is created on each call, and it holds nothing but the remote binder.
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                // Answers the standard interface query with the descriptor, without checking a
                // token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_uploadLibraryItem:
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR, so
                    // no method runs for a caller speaking another interface.
                    data.enforceInterface(DESCRIPTOR);
                    LibraryUploadItem _arg0;
                    // Reads the presence flag that the Proxy wrote: 0 means the item was null and
                    // no fields follow; any other value means the fields follow, and CREATOR
                    // rebuilds the item from them.
                    if ((0 != data.readInt())) {
                        _arg0 = LibraryUploadItem.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    List<LibraryUploadItem> list = this.uploadLibraryItem(_arg0);
                    reply.writeNoException();
                    // Pairs with createTypedArrayList on the Proxy side, which reads the list back
                    // in the same order it was written here.
                    reply.writeTypedList(list);
                    return true;
                case TRANSACTION_getUploadStatus:
                    data.enforceInterface(DESCRIPTOR);
                    // Reuses the list variable declared in the previous case, because all cases of
                    // a switch share one scope.
                    list = this.getUploadStatus();
                    reply.writeNoException();
                    reply.writeTypedList(list);
                    return true;
                case TRANSACTION_cancelUpload:
                    data.enforceInterface(DESCRIPTOR);
                    ParcelUUID uuid;
                    if ((0 != data.readInt())) {
                        // Same presence-flag pattern as the item; a null id is passed to
                        // cancelUpload unchanged.
                        uuid = ParcelUUID.CREATOR.createFromParcel(data);
                    } else {
                        uuid = null;
                    }
                    this.cancelUpload(uuid);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // Wraps the received binder as a callback; for a binder from another process
                    // this yields an IUploadCallback proxy, so every call back to the client is
                    // itself a transaction.
                    IUploadCallback cb = IUploadCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(cb);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // This is a new wrapper around the same binder that was registered;
                    // unregistering still matches because RemoteCallbackList identifies callbacks
                    // by their binder.
                    cb = IUploadCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(cb);
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUploadService {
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
            public List<LibraryUploadItem> uploadLibraryItem(LibraryUploadItem item) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<LibraryUploadItem> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((item != null)) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes a blocking two-way call, so this thread waits until the
                    // service returns.
                    mRemote.transact(Stub.TRANSACTION_uploadLibraryItem, _data, _reply, 0);
                    // Rethrows any exception the Stub side wrote into the reply; after
                    // writeNoException it does nothing, and the result list follows.
                    _reply.readException();
                    _result = _reply.createTypedArrayList(LibraryUploadItem.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<LibraryUploadItem> getUploadStatus() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<LibraryUploadItem> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUploadStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(LibraryUploadItem.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void cancelUpload(ParcelUUID id) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((id != null)) {
                        _data.writeInt(1);
                        id.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_cancelUpload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(IUploadCallback cb) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's binder rather than the object; the Stub turns it back
                    // into an IUploadCallback with asInterface.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder())
                            : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IUploadCallback cb) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder())
                            : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public List<LibraryUploadItem> uploadLibraryItem(LibraryUploadItem item)
            throws RemoteException;

    public List<LibraryUploadItem> getUploadStatus() throws RemoteException;

    public void cancelUpload(ParcelUUID id) throws RemoteException;

    public void registerCallback(IUploadCallback cb) throws RemoteException;

    public void unregisterCallback(IUploadCallback cb) throws RemoteException;
}
