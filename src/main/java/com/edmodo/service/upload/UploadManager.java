/*
 * Client-side wrapper that starts and binds EdmodoUploadService, passes upload, status and cancel
 * calls through IUploadService, and relays the service's callbacks to an UploadCallbackHandler.
 * Binding is asynchronous, so items submitted before onServiceConnected are held in
 * mPendingUploadItems and sent from a posted Runnable once mService is set. On connection it
 * registers mCallback, tells the BindListener, then drains the pending items; unBind undoes the
 * registration and the binding. Callbacks from the service become Handler messages, so subclasses
 * of UploadCallbackHandler receive them on their own Looper thread.
 */
package com.edmodo.service.upload;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.edmodo.library.LibraryUploadItem;
import com.edmodo.service.ParcelUUID;
import com.edmodo.util.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UploadManager {

    private static final Class CLASS = UploadManager.class;

    /**
     * Held weakly so the manager does not keep the Activity alive; once the Activity has been
     * collected, unBind cannot unbind.
     */
    private WeakReference<Context> mContextRef;

    private BindListener mBindListener;

    /**
     * Filled only while mService is null, and emptied by mHandlePendingUploadItems after the
     * connection is made.
     */
    private List<LibraryUploadItem> mPendingUploadItems = new ArrayList<LibraryUploadItem>();

    private IUploadService mService;

    private UploadCallbackHandler mUploadListener;

    private final IUploadCallback mCallback = new IUploadCallback.Stub() {

        @Override
        public void onUpdate(LibraryUploadItem item) throws RemoteException {
            // A null listener, either not yet set or cleared by unBind, means the event is
            // dropped.
            if(mUploadListener != null)
                mUploadListener.handleUpdateProgress(item);
        }

        @Override
        public void onComplete(LibraryUploadItem item) throws RemoteException {
            if(mUploadListener != null)
                mUploadListener.handleUploadComplete(item);
        }

        @Override
        public void onFail(LibraryUploadItem item) throws RemoteException {
            if (mUploadListener != null)
                mUploadListener.handleUplaodFail(item);
        }
    };

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.d(CLASS, "Upload service disconnected");

            unregisterCallback();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d(CLASS, "Upload service connected");
            // asInterface returns the service's own Stub when it runs in this process, and a Proxy
            // otherwise.
            mService = com.edmodo.service.upload.IUploadService.Stub.asInterface(service);
            registerCallback();
            // mBindListener is assigned in the constructor after bindService, and this callback
            // arrives later on the main thread, so the field is set by now.
            mBindListener.onBind();
            // Draining is posted rather than done inline, so it runs after onBind has returned.
            postHandlePendingUploadItems();

        }
    };

    /**
     * Bound to the Looper of the thread that creates this manager, which is where the
     * pending-items Runnable runs.
     */
    private Handler mHandler = new Handler();

    private Runnable mHandlePendingUploadItems = new Runnable() {
        @Override
        public void run() {
            synchronized (mPendingUploadItems) {
                if (mService != null) {
                    // mService is non-null inside this block, so each uploadLibraryItem call goes
                    // to the service and never appends to the list being iterated.
                    for (LibraryUploadItem item : mPendingUploadItems)
                        uploadLibraryItem(item);
                    mPendingUploadItems.clear();
                }
            }
        }
    };

    private void postHandlePendingUploadItems() {
        // Removing first keeps at most one drain queued if the service connects more than once.
        mHandler.removeCallbacks(mHandlePendingUploadItems);
        mHandler.post(mHandlePendingUploadItems);
    }

    private void registerCallback() {
        try {
            mService.registerCallback(mCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void unregisterCallback() {
        try {
            mService.unregisterCallback(mCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public UploadManager(Activity context, BindListener listener) {
        mContextRef = new WeakReference<Context>(context);

        //Start upload service
        context.startService(new Intent(context, EdmodoUploadService.class));
        // Starting the service as well as binding it keeps it running after unBind, until it calls
        // stopSelf with no uploads left.
        context.bindService(
                new Intent(context, EdmodoUploadService.class), mConnection, Context.BIND_AUTO_CREATE);
        mBindListener = listener;
    }

    public void unBind() {
        if (mService != null)
            unregisterCallback();
        Context context = mContextRef.get();
        if (context != null) {
            context.unbindService(mConnection);
            // After this the manager cannot bind again; clearing mUploadListener makes callbacks
            // still in flight get dropped.
            mConnection = null;
            mUploadListener = null;
        }
    }

    /**
     * Returns null when the item was queued for later or when the call failed; otherwise returns
     * the service's in-flight list, which includes this item.
     */
    public List<LibraryUploadItem> uploadLibraryItem(LibraryUploadItem item) {
        List<LibraryUploadItem> list = null;
        try {
            //Upload item if service is available, otherwise save to pending list
            if (mService == null)
                mPendingUploadItems.add(item);
            else
                list = mService.uploadLibraryItem(item);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<LibraryUploadItem> getUploadStatus() {
        List<LibraryUploadItem> list = null;
        try {
            // Needs a connected service, because mService is used here without a null check; call
            // this only after BindListener.onBind.
            list = mService.getUploadStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return list;
    }

    public void cancelUpload(UUID uuid) {
        try {
            mService.cancelUpload(new ParcelUUID(uuid));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setUploadListener(UploadCallbackHandler listener) {
        mUploadListener = listener;
    }

    /**
     * Handler() binds to the Looper of the thread that constructs it, so create this object on the
     * thread that should run onUpdateProgress, onUploadComplete and onUploadFail.
     */
    public static abstract class UploadCallbackHandler extends Handler {

        public UploadCallbackHandler() {

        }

        private static final int PROGRESS_UPDATE = 0;
        private static final int UPLOAD_COMPLETE = 1;
        private static final int UPLOAD_FAIL = 2;

        public void handleUpdateProgress(LibraryUploadItem item) {
            // Called on the service's callback thread; obtainMessage carries the item in obj, and
            // handleMessage later dispatches on what.
            sendMessage(obtainMessage(PROGRESS_UPDATE, item));
        }

        public void handleUploadComplete(LibraryUploadItem item) {
            sendMessage(obtainMessage(UPLOAD_COMPLETE, item));
        }
        public void handleUplaodFail(LibraryUploadItem item) {
            sendMessage(obtainMessage(UPLOAD_FAIL, item));
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_UPDATE:
                    onUpdateProgress((LibraryUploadItem) msg.obj);
                    break;
                case UPLOAD_COMPLETE:
                    onUploadComplete((LibraryUploadItem) msg.obj);
                    break;
                case UPLOAD_FAIL:
                    onUploadFail((LibraryUploadItem) msg.obj);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

        public abstract void onUpdateProgress(LibraryUploadItem item);
        public abstract void onUploadComplete(LibraryUploadItem item);
        public abstract void onUploadFail(LibraryUploadItem item);
    }

    public interface BindListener {
        public void onBind();
    }
}
