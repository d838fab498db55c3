/*
 * Downloads a file by its id. downloadFile first looks the id up in the download-files table and,
 * if the recorded path still exists on disk, opens that file in a viewer instead. Otherwise it
 * removes the stale row, picks an unused name in the download folder, shows an ongoing progress
 * notification and starts a FileRequest with itself as listener. On success the path is stored in
 * the table and a tap-to-open notification replaces the progress one; on failure a failure
 * notification does. In both cases the service is told that the action with this UUID has ended.
 */
package com.seltadex.edmodo.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.RemoteViews;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.service.ServiceHandlers;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.FileUtil;

import java.io.File;
import java.util.UUID;

public class DownloadManager implements FileRequest.OnDownloadEvents {

	private Context mContext;
	private final String mUrl;
	/**
	 * Changed by validateFileName before the download starts, so the notification text and the
	 * target path both use the final, unused name.
	 */
	private String mFileName;
	/**
	 * Optional second listener; each FileRequest callback is forwarded to it before the
	 * notification is updated.
	 */
	private FileRequest.OnDownloadEvents mDownloadEvents;
	
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	/**
	 * Serves as both the row id in the download-files table and the notification id, so the
	 * progress, complete and fail notifications replace one another.
	 */
	private int mFileId;
	private ServiceHandlers mService;
	/**
	 * Handed back to the service in onDownloadComplete to identify which action finished.
	 */
	private UUID mUuid;
	
	public DownloadManager(Context context, ServiceHandlers service, UUID uuid, String url, String fileName, int fileId) {
		
		this.mContext = context;
		this.mUrl = url;
		this.mFileName = fileName;
		this.mFileId = fileId;
		this.mService = service;
		this.mUuid = uuid;
	}
	
	/**
	 * Create the download notification
	 */
	private void setNotificationBar() {
		Intent notificationIntent = new Intent(mContext, DownloadManager.class);
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
	
		mNotification = new Notification(R.drawable.icon, mContext.getString(R.string.download_notification), System.currentTimeMillis());
		// Ongoing, so the notification stays until onDownloadComplete cancels it.
		mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		mNotification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.download_progress);
		mNotification.contentIntent = contentIntent;
		
		mNotification.contentView.setImageViewResource(R.id.status_icon, R.drawable.icon);
		
		String statusText = mContext.getString(R.string.download_status_notification) + " - " + mFileName;
		mNotification.contentView.setTextViewText(R.id.status_text, statusText);
		// Starts at 0 of 100; onDownloadProgress later replaces the maximum and the position with
		// byte counts.
		mNotification.contentView.setProgressBar(R.id.status_progress, 100, 0, false);

		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Launches the notification.
		mNotificationManager.notify(mFileId, mNotification);
	}
	
	public void downloadFile() {
		Cursor cursor = null;
		try {
			ContentResolver resolver = mContext.getContentResolver();
			String selection = new StringBuilder("_id = ").append(mFileId).toString();
			
			cursor = resolver.query(DataProvider.DownloadFiles.CONTENT_URI, 
							DatabaseUtil.Projections.FILE_DOWNLOAD_PROJECTION, selection, null, null);
			
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				
				String currentPath = cursor.getString(cursor.getColumnIndex("file_path"));
				File file = new File(currentPath);
				
				// If the file was deleted from disk, the row is stale, so it is removed and the
				// download goes ahead as if nothing was cached.
				if (file.exists()) {
					// Returns without downloading, and the finally block still closes the cursor.
					this.loadFileIntent(file.getAbsolutePath());
					return;
				} else {
					resolver.delete(DataProvider.DownloadFiles.CONTENT_URI, selection, null);
				}
			}
			
			// Must run before the notification and the request are built, because both read
			// mFileName.
			this.validateFileName();
			setNotificationBar();
			FileRequest request = new FileRequest(mUrl, FileUtil.getDownloadPath(mFileName));
			request.setOnDownloadEvents(this);
			// Runs asynchronously: this method returns at once, and results arrive through the
			// callbacks below.
			request.execute((Void)null);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void onDownloadProgress(int totalSize, int currentProgress) {
		if (null != this.mDownloadEvents) {
			mDownloadEvents.onDownloadProgress(totalSize, currentProgress);
		}
		
		// currentProgress is the chunk size times the number of chunks read before the current
		// one, so the third 32768-byte chunk reports 65536.
		mNotification.contentView.setProgressBar(R.id.status_progress, totalSize, currentProgress, false);
		mNotificationManager.notify(mFileId, mNotification);
	}

	@Override
	public void onDownloadComplete(String currentPath, boolean success) {
		if (null != this.mDownloadEvents) {
			mDownloadEvents.onDownloadComplete(currentPath, success);
		}
		
		// Removes the ongoing progress notification; the complete or fail notification posted next
		// reuses the same id.
		mNotificationManager.cancel(mFileId);
		if (success) {
			// Recording the path lets a later downloadFile call for the same id open the file
			// instead of downloading it again.
			this.insertDownloadFileToCache(currentPath);
			this.notifyDownloadComplete(currentPath);
		} else {
			this.notifyDownloadFail(currentPath);
		}
		
		// Runs on both outcomes, so the service learns that the action has ended either way.
		mService.handleActionComplete(null, mUuid, null);
	}
	
	/**
	 * Appends a counter to the file name until no file with that name exists in the download folder.
	 */
	private void validateFileName() {
		int count = 0;
		
		// The loop runs until a free name is found. For example, "a.pdf" becomes "a(1).pdf" and
		// then "a(1)(2).pdf", because the counter is appended to the already-renamed name. With no
		// dot, the counter is appended to the whole name.
		while (new File(FileUtil.getDownloadPath(this.mFileName)).exists()) {
			int startIndex = this.mFileName.lastIndexOf('.');
			if (startIndex < 0) startIndex = this.mFileName.length();
			String fileExt = this.mFileName.substring(startIndex);
			
			StringBuilder newFileName = new StringBuilder(this.mFileName.substring(0, startIndex));
			newFileName.append("(").append(String.valueOf(++count)).append(")")
				.append(fileExt);
	
			this.mFileName = newFileName.toString();
		}
	}
	
	private void insertDownloadFileToCache(String currentPath) {
		// Insert the file in the cache
		ContentValues values = new ContentValues();
		// Uses the same id that the lookup in downloadFile selects on.
		values.put("_id", this.mFileId);
		values.put("file_path", currentPath);
		
		ContentResolver resolver = mContext.getContentResolver();
		resolver.insert(DataProvider.DownloadFiles.CONTENT_URI, values);
	}
	private void notifyDownloadComplete(String filePath) {
		Intent completeIntent = this.getFileIntent(filePath);
		// If getFileIntent knows no type for the extension, for example ".docx", no completion
		// notification is posted; the progress notification has already been cancelled.
		if (null != completeIntent) {
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, completeIntent, 0);
			
			Notification complete = new Notification(R.drawable.icon, 
								mContext.getString(R.string.download_complete),
									System.currentTimeMillis());
			// Shows only the last path segment, so "dir/sub/c.pdf" is shown as "c.pdf".
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
			
			complete.setLatestEventInfo(
					mContext, 
					mContext.getString(R.string.download_complete), 
					fileName, 
					contentIntent);
			
			// Assigned rather than ORed, so auto-cancel is the only flag and the notification
			// disappears when tapped.
			complete.flags = Notification.FLAG_AUTO_CANCEL;
			NotificationManager managerNotification = (NotificationManager) mContext
											.getSystemService(Context.NOTIFICATION_SERVICE);
			
			managerNotification.notify(this.mFileId, complete);
		}

	}
	
	private void notifyDownloadFail(String filePath) {
		Intent completeIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, completeIntent, 0);
		
		Notification fail = new Notification(R.drawable.icon, 
							mContext.getString(R.string.download_fail),
								System.currentTimeMillis());
		
		String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		fail.setLatestEventInfo(
				mContext, 
				mContext.getString(R.string.download_fail_message), 
				fileName, 
				contentIntent);
		
		fail.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager managerNotification = (NotificationManager) mContext
										.getSystemService(Context.NOTIFICATION_SERVICE);
		
		managerNotification.notify(this.mFileId, fail);
	}
	
	private void loadFileIntent(String pathToOpen) {
		// Opens the already downloaded file in a viewer
		Intent i = this.getFileIntent(pathToOpen);
		if (i != null) {
			mContext.startActivity(i);
		}
	}
	
	private Intent getFileIntent(String pathToOpen) {
		Intent fileIntent = null;
		// Null for extensions that getType does not list, which is why callers check the result.
		String type = getType(pathToOpen);
		
		if (type != null) {
			fileIntent = new Intent();
			fileIntent.setAction(android.content.Intent.ACTION_VIEW);
			// NEW_TASK lets startActivity be called from a Context that is not an Activity, as
			// loadFileIntent does.
			fileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fileIntent.setDataAndType(Uri.fromFile(new File(pathToOpen)), type);
		}
		
		return fileIntent;
	}
	
	public static String getType(String url)
    {
        String type = null;

        // Get the extension from the url
        String ext = url.substring(url.lastIndexOf(".") + 1);

        // Get the mime type based on the extension
        if (ext.equalsIgnoreCase("png")
        		|| ext.equalsIgnoreCase("jpg")
        		|| ext.equalsIgnoreCase("bmp")
        		|| ext.equalsIgnoreCase("gif"))
        {
        	type = "image/*";
        }
        else if (ext.equalsIgnoreCase("mp3")
        		|| ext.equalsIgnoreCase("flac") 
        		|| ext.equalsIgnoreCase("ogg") 
        		|| ext.equalsIgnoreCase("wav"))
        {
        	type = "audio/*";
        }
        else if (ext.equalsIgnoreCase("mp4")
        		|| ext.equalsIgnoreCase("3gp")) 
        {
        	type = "video/*";
        }
        else if (ext.equalsIgnoreCase("pdf")) {
        	type = "application/pdf";
        }

        return type;
    }
	
	/**
	 * Read at each callback rather than copied into the FileRequest, so the listener that is set
	 * when an event fires is the one that receives it.
	 */
	public void setOnDownloadEvents(FileRequest.OnDownloadEvents downloadEvents) {
		this.mDownloadEvents = downloadEvents;
	}
}
