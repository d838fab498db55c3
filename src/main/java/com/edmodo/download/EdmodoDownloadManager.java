package com.edmodo.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.edmodo.util.android.ToastUtil;
import com.edmodo.util.io.FileUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.DeviceUtil;
import com.seltadex.edmodo.R;

import java.io.File;
import java.util.HashSet;

/**
 * Starts system DownloadManager downloads and reports each finished one to mDownloadEvents. Only
 * the single-file constructor registers mOnComplete, so completion callbacks arrive only for that
 * mode.
 */
public class EdmodoDownloadManager {

    private static final Class CLASS = EdmodoDownloadManager.class;
    private static final int INVALID_ID = -1;
    private Context mContext;
    private String mFileName;
    private Uri mUrl;
    private DownloadItem[] mItems;
    private DownloadManager mDownloadManager;
    private FileRequest.OnDownloadEvents mDownloadEvents;

    private int mFileId = INVALID_ID;
    private HashSet<Long> mDownloadIds = new HashSet<Long>();

    /**
     * Listener to get downloads completed.
     */
    @SuppressLint("InlinedApi")
    BroadcastReceiver mOnComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtil.d(CLASS, "Download complete");
            long downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            // The broadcast fires for every download on the device, so only ids this instance
            // enqueued are handled. A missing extra defaults to 0.
            if (mDownloadIds.contains(downloadId)) {

                // Removing the id first means a repeated broadcast for the same download is
                // ignored.
                mDownloadIds.remove(downloadId);
                Cursor c = null;
                String path = null;
                // Stays FAILED if the row is gone, so the listener then gets a null path and
                // false.
                int status = DownloadManager.STATUS_FAILED;

                try {

                    c = mDownloadManager.query(new DownloadManager.Query().setFilterById(downloadId));

                    if (c.moveToFirst()) {

                        int type = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                        status = type;

                        switch (type) {

                            case DownloadManager.STATUS_SUCCESSFUL:

                                path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));

                                // Newer platforms show their own completion notification
                                // (VISIBILITY_VISIBLE_NOTIFY_COMPLETED in initRequest). Only older
                                // ones get the gallery refresh and the manual notification here.
                                if (!DeviceUtil.isNewerThanGingearBread()) {
                                    DeviceUtil.refreshAndroidGallery(mContext);
                                    notifyDownloadComplete(path);
                                }

                                break;

                            case DownloadManager.STATUS_FAILED:

                                String title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));

                                if (!DeviceUtil.isNewerThanGingearBread()) {
                                    notifyDownloadFail(title);
                                }

                                break;
                        }
                    }

                } finally {

                    if (c != null) {
                        c.close();
                    }

                    // The receiver stays registered until every enqueued id has reported. It is
                    // unregistered from the finally block, so this also happens when the query
                    // throws.
                    if (mDownloadIds.isEmpty()) {
                        mContext.unregisterReceiver(this);
                    }

                    // The listener is called once per finished download, including failures and
                    // statuses other than success or failure. Success is true only for
                    // STATUS_SUCCESSFUL.
                    if (mDownloadEvents != null) {
                        mDownloadEvents.onDownloadComplete(path, status == DownloadManager.STATUS_SUCCESSFUL);
                    }
                }
            }
        }
    };

    /**
     * Create a download manager to download one single file.
     *
     * @param url Url to download.
     * @param name Name of file.
     * @param id Identifier id.
     * @param context Current context.
     */
    public EdmodoDownloadManager(String url, String name, int id, Context context) {

        mContext = context;
        mFileName = name;
        mFileId = id;
        mUrl = Uri.parse(url);

        // Registered before download() is called, so mDownloadIds is still empty until enqueue
        // runs. The receiver is removed only after a tracked completion.
        mContext.registerReceiver(mOnComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Create download manager to download a list of files.
     *
     * @param uris Uris to download.
     * @param names Names of the files to download.
     * @param ids Identifiers of the files.
     * @param context Current context.
     */
    public EdmodoDownloadManager(Uri[] uris, String[] names, int[] ids, Context context) {

        mContext = context;
        // The array is sized by names but filled by uris. When uris is longer, this throws
        // ArrayIndexOutOfBoundsException; when names is longer, trailing slots stay null and
        // downloadFiles would fail on them.
        mItems = new DownloadItem[names.length];

        for (int i = 0; i < uris.length; i++) {
            mItems[i] = new DownloadItem(uris[i], names[i], ids[i]);
        }
    }

    /**
     * Download request.
     */
    public void download() {

        // mItems is set only by the list constructor, so null selects single-file mode.
        if (mItems == null) {
            downloadFile();
        } else {
            downloadFiles();
        }
    }

    /**
     * Use this method to download only one file.
     */
    private void downloadFile() {

        mDownloadManager =
                (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

        // Renaming must happen before enqueue so an existing file in the download folder is not
        // overwritten.
        mFileName = validateFileName(mFileName);

        mDownloadIds.add(
                mDownloadManager.enqueue(initRequest(mUrl, mFileName)));

        showDownloadStartedToast();
    }

    /**
     * Use this method to download a list of files.
     */
    private void downloadFiles() {

        mDownloadManager =
                (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

        // File names are not passed through validateFileName in list mode.
        for (int i = 0; i < mItems.length; i++) {

            mDownloadIds.add(mDownloadManager.enqueue(
                        initRequest(mItems[i].getUri(), mItems[i].getName())));
        }

        showDownloadStartedToast();
    }

    /**
     * Show toast when downloading a file.
     */
    private void showDownloadStartedToast() {
        // The toast is shown once per download() call, however many files were queued.
        ToastUtil.showShort(R.string.download_notification);
    }

    /**
     * Create request to be added to the queue.
     *
     * @param uri Uri of the file.
     * @param name Name of file.
     * @return Request with all the settings.
     */
    @SuppressLint("NewApi")
    DownloadManager.Request initRequest(Uri uri, String name) {

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Both mobile and Wi-Fi are allowed, but roaming is not, so a download waits while the
        // device is roaming.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_MOBILE
                        | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);

        request.setTitle(name);

        String path = FileUtil.getDownloadFolder();
        // The destination is a public external folder named by FileUtil.getDownloadFolder, plus
        // the given name.
        request.setDestinationInExternalPublicDir(path, name);

        if (DeviceUtil.isNewerThanGingearBread()) {

            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.allowScanningByMediaScanner();
        }

        return request;
    }

    /**
     * Check for every file name in the download folder and change name of new file if needed.
     *
     * @param name Name of file to download
     * @return New valid file name.
     */
    String validateFileName(String name) {

        // Numbering restarts from the original mFileName, not the previous candidate. For example,
        // "a.pdf" with "a.pdf" and "a(1).pdf" present yields "a(2).pdf".
        String fileName = name;
        int i = 0;

        while (true) {
            File f = new File(FileUtil.getDownloadPath(fileName));
            if (f.exists()) {

                // This uses mFileName rather than the name argument. Without a '.', the number is
                // appended to the whole name.
                int dotIndex = mFileName.lastIndexOf('.');
                String ext = dotIndex < 0 ? "" : mFileName.substring(dotIndex);
                String base = dotIndex < 0 ? mFileName : mFileName.substring(0, dotIndex);
                fileName =
                        new StringBuilder(base)
                                .append("(")
                                .append(String.valueOf(i + 1))
                                .append(")")
                                .append(ext)
                                .toString();
                i++;
            } else {
                break;
            }
        }

        return fileName;
    }

    /**
     * Creates a notification showing that a file has been downloaded.
     *
     * @param path Path where the file has been saved.
     */
    @SuppressLint("NewApi")
    private void notifyDownloadComplete(String path) {
        // No notification is shown when no MIME type is found for the file.
        Intent intent = getFileIntent(path);

        if (intent != null) {
            PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, 0);

            // Build Notification with Notification Manager
            Notification notification = new Notification(R.drawable.edmodo_notification_icon,
                    mContext.getString(R.string.download_complete),
                    System.currentTimeMillis());

            // The notification text is the last path segment, for example "/sdcard/Download/a.pdf"
            // becomes "a.pdf".
            String name = path.substring(path.lastIndexOf("/") + 1);
            notification.setLatestEventInfo(mContext,
                    mContext.getString(R.string.download_complete), name, pIntent);

            // Hide the notification after its selected
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Both notify methods post under mFileId, so a later notification replaces the earlier
            // one. List mode leaves it at -1.
            notificationManager.notify(mFileId, notification);
        }
    }

    /**
     * Creates a notification showing that a download has failed.
     *
     * @param path Path or title of the file that failed.
     */
    private void notifyDownloadFail(String path) {
        // An empty intent makes tapping the failure notification do nothing except dismiss it.
        Intent intent = new Intent();

        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0,
                intent, 0);

        // Build Notification with Notification Manager
        Notification notification = new Notification(R.drawable.edmodo_notification_icon,
                mContext.getString(R.string.download_fail),
                System.currentTimeMillis());

        // A title without '/' is used whole, because lastIndexOf returns -1 and substring starts
        // at 0.
        String name = path.substring(path.lastIndexOf("/") + 1);
        notification.setLatestEventInfo(mContext,
                mContext.getString(R.string.download_fail_message), name, pIntent);

        // Hide the notification after its selected
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(mFileId, notification);
    }

    /**
     * Returns the correspondent intent associated with the file that has to be opened.
     *
     * @param path Path of the file to be opened
     * @return Intent with the corresponding file.
     */
    private Intent getFileIntent(String path) {
        String mime = DeviceUtil.getMimeType(path, mContext);

        Intent i = null;

        if (mime != null) {
            i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // NEW_TASK is required because the activity is started from a notification, outside
            // any activity context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(new File(path)), mime);
        }

        return i;
    }

    public void setOnDownloadEvents(FileRequest.OnDownloadEvents downloadEvents) {
        mDownloadEvents = downloadEvents;
    }

    /**
     * Holds one entry of the list constructor. The id is stored but nothing here reads it.
     */
    private class DownloadItem {

        private final Uri uri;
        private final String name;
        private final int id;

        public DownloadItem(Uri uri, String name, int id) {
            this.uri = uri;
            this.name = name;
            this.id = id;
        }

        public Uri getUri() {
            return uri;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
