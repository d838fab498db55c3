/*
 * Runs library uploads in a bound service. Clients call the binder's methods, each upload becomes
 * a network task keyed by the item's UUID, and progress, completion and failure are broadcast to
 * every registered IUploadCallback. uploadItem appends the item to mUploadItems and records its
 * task in mRequestsTracker before sending it. Either the task's completion callback or a cancel
 * through removeRequest takes the item back out, and then checkStop stops the service once no
 * uploads remain. The three broadcast methods share one RemoteCallbackList and are synchronized on
 * the service.
 */
package com.edmodo.service.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.edmodo.library.LibraryUploadItem;
import com.edmodo.request.NetworkRequest;
import com.edmodo.request.NetworkRequestTask;
import com.edmodo.request.RequestCallbackHandler;
import com.edmodo.request.post.PostLibraryItemRequest;
import com.edmodo.service.ParcelUUID;
import com.edmodo.service.RequestTracker;
import com.edmodo.util.log.LogUtil;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EdmodoUploadService extends Service implements
        RequestTracker,
        PostLibraryItemRequest.RequestProgressListener {

    private static final Class CLASS = EdmodoUploadService.class;

    /**
     * Static, so this UUID-to-task map is shared by every instance of the service and outlives
     * each one; entries are added before a task is sent and removed on request completion or on
     * cancel.
     */
    private static ConcurrentHashMap<UUID, NetworkRequestTask> mRequestsTracker = new ConcurrentHashMap<UUID, NetworkRequestTask>();

    /**
     * Items still in flight, in submission order; copy-on-write lets binder threads append while
     * task callbacks remove and other threads iterate or parcel the list, without a
     * ConcurrentModificationException.
     */
    private List<LibraryUploadItem> mUploadItems = new CopyOnWriteArrayList<LibraryUploadItem>();

    private final RemoteCallbackList<IUploadCallback> mCallbacks = new RemoteCallbackList<IUploadCallback>();

    private final IUploadService.Stub mBinder = new IUploadService.Stub() {

        @Override
        public List<LibraryUploadItem> uploadLibraryItem(LibraryUploadItem item) throws RemoteException {
            uploadItem(item);
            // Returns the live in-flight list: a caller in the same process gets this very object
            // through the local Stub, while a remote caller receives a copy that Stub.onTransact
            // writes into the reply.
            return mUploadItems;
        }

        @Override
        public void registerCallback(IUploadCallback cb) throws RemoteException {
            mCallbacks.register(cb);
        }

        @Override
        public void unregisterCallback(IUploadCallback cb) throws RemoteException {
            mCallbacks.unregister(cb);
        }

        @Override
        public List<LibraryUploadItem> getUploadStatus() throws RemoteException {
            return mUploadItems;
        }

        @Override
        public void cancelUpload(ParcelUUID id) throws RemoteException {
            // An id that is no longer tracked, because it already finished or was never started,
            // is ignored by removeRequest.
            removeRequest(id.getUuid());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void uploadItem(LibraryUploadItem item) {
        // Listed before the task is sent, so if another upload completes meanwhile and runs
        // checkStop, it does not find an empty list and stop the service under this upload.
        mUploadItems.add(item);
        PostLibraryItemRequest uploadRequest = new PostLibraryItemRequest(item, this, this,
                new RequestCallbackHandler() {
                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        updateUploadStatus(((PostLibraryItemRequest)request).getUploadItem());
                        // Dropping the tracker entry here means a later cancel for this id finds
                        // nothing and does nothing.
                        mRequestsTracker.remove(((PostLibraryItemRequest)request).getUploadItem().getId());
                    }
                }
        );

        final NetworkRequestTask task = new NetworkRequestTask(uploadRequest, this,
                item.getId(), this, new NetworkRequestTask.TaskCallback() {
            @Override
            public void onTaskComplete(NetworkRequestTask task) {
                // The task holds its single upload request at index 0; the item leaves the
                // in-flight list before clients are told, and checkStop then ends the service if
                // this was the last item.
                final PostLibraryItemRequest request = (PostLibraryItemRequest) task
                        .getRequestAt(0);
                mUploadItems.remove(request.getUploadItem());

                if (task.isTaskSuccess())
                    updateUploadComplete(request.getUploadItem());
                else
                    updateUploadFail(request.getUploadItem());

                checkStop();
            }
        });
        // Registered before send, so a cancel that arrives as soon as the task starts can already
        // find it.
        addRequest(item.getId(), task);
        task.send();
    }

    private synchronized void updateUploadStatus(LibraryUploadItem item) {
        // beginBroadcast may not be called again until finishBroadcast runs, which is why these
        // methods are synchronized and finishBroadcast sits in finally; count is a snapshot of the
        // callbacks registered at this moment.
        int count = mCallbacks.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).onUpdate(item);
                } catch (RemoteException e) {
                    // The RemoteCallbackList will take care of removing
                    // the dead object for us.
                    e.printStackTrace();
                    break;
                }
            }
        } finally {
            mCallbacks.finishBroadcast();
        }
    }

    private synchronized void updateUploadComplete(LibraryUploadItem item) {
        int count = mCallbacks.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).onComplete(item);
                } catch (android.os.RemoteException e) {
                    // The RemoteCallbackList will take care of removing
                    // the dead object for us.
                    e.printStackTrace();
                    break;
                }
            }
        } finally {
            mCallbacks.finishBroadcast();
        }
    }

    private synchronized void updateUploadFail(LibraryUploadItem item) {
        int count = mCallbacks.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).onFail(item);
                } catch (android.os.RemoteException e) {
                    // The RemoteCallbackList will take care of removing
                    // the dead object for us.
                    e.printStackTrace();
                    break;
                }
            }
        } finally {
            mCallbacks.finishBroadcast();
        }
    }

    @Override
    public void addRequest(UUID uuid, NetworkRequestTask request) {
        mRequestsTracker.put(uuid, request);
    }

    @Override
    public void removeRequest(UUID uuid) {
        // The entry is removed before the task is cancelled, so a second cancel for the same id
        // finds nothing to act on.
        if (mRequestsTracker.containsKey(uuid)) {
            LogUtil.d(CLASS, "Cancel action " + uuid.toString());
            NetworkRequestTask task = mRequestsTracker.get(uuid);

            mRequestsTracker.remove(uuid);
            // Relies on every tracked task having been built by uploadItem with a
            // PostLibraryItemRequest at index 0.
            PostLibraryItemRequest request = (PostLibraryItemRequest)task.getRequestAt(0);
            mUploadItems.remove(request.getUploadItem());
            task.cancel();

            //Try to stop service if no more upload
            checkStop();
        }
    }

    private void checkStop() {
        // Example: with two uploads running, the first completion leaves size 1 and the service
        // keeps running; the second leaves 0, and stopSelf ends the started service.
        if (mUploadItems.size() == 0) {
            stopSelf();
            LogUtil.d(CLASS, "Upload Service Stop");
        }
    }

    @Override
    public void onProgress(LibraryUploadItem item) {
        updateUploadStatus(item);
    }
}
