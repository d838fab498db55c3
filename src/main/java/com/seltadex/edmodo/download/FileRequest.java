package com.seltadex.edmodo.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FileRequest extends AsyncTask<Void, Integer, Boolean> {
	private OnDownloadEvents mOnDownloadEvents;
	public static final int INVALID_FILE_SIZE = -1;
	private static final int BUFFER_SIZE = 32768;
	
	File mFile;
	protected String mUrl;
	protected String mFilePath;
	protected int mFileSize = -1;
	protected int mNotificationId;
	private int mReadIteration = 0;
	protected Context mContext;

	public FileRequest(String url, String filePath) {
		super();
		this.mUrl = url;
		this.mFilePath = filePath;
	}
	
	/**
	 * @return the url
	 */
	public String getUrl() {
		return mUrl;
	}
	
	@Override
	protected Boolean doInBackground(Void...params) {
		Boolean success;
		
		try {
		    URL url = new URL(this.mUrl);
		    this.mFile = new File(this.mFilePath);
	        
		    /* Open a connection to that URL. */
		    URLConnection ucon = url.openConnection();

		    /*
		     * Define InputStreams to read from the URLConnection.
		     */
		    ucon.connect();
		    
		    // getContentLength returns -1 when the length is unknown, which matches
		    // INVALID_FILE_SIZE and is passed on unchanged as the total size.
		    this.mFileSize = ucon.getContentLength();
		    
		    InputStream is = ucon.getInputStream();
		    BufferedInputStream bis = new BufferedInputStream(is);
	
		    /*
		     * Read bytes to the Buffer until there is nothing more to read(-1).
		     */
		    byte[] buffer = new byte[BUFFER_SIZE];
		    int current = 0;
		    // Each chunk is written to the file as it is read, so only one buffer is held in memory.
		    FileOutputStream fos = new FileOutputStream(this.mFile);
		    try {
		    	while ((current = bis.read(buffer)) != -1) {
		    		fos.write(buffer, 0, current);

		    		if (null != this.mOnDownloadEvents) {
		    			// This callback runs on the background thread, so listeners that update UI get
		    			// called off the main thread.
		    			this.mOnDownloadEvents.onDownloadProgress(
		    							this.mFileSize, 
		    								(mReadIteration++) * (BUFFER_SIZE));
		    		}
		    	}
		    } catch (IOException e) {
		    	// A failed read or write leaves no partial file behind.
		    	fos.close();
		    	this.mFile.delete();
		    	throw e;
		    }
            //Completely read the stream and wrote it to our file
            fos.close(); 

            return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			success = false;
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			success = false;
		}
		
		return success;
		
	}

	
	@Override
	protected void onPostExecute(Boolean result) {
		if (null != this.mOnDownloadEvents) {
			// mFilePath is reported even on failure, so listeners receive the intended path either
			// way.
			this.mOnDownloadEvents.onDownloadComplete(mFilePath, result);
		}
		
		super.onPostExecute(result);
	}

	public void setOnDownloadEvents(OnDownloadEvents onDownloadComplete) {
		this.mOnDownloadEvents = onDownloadComplete;
	}
	
	public interface OnDownloadEvents {
		public void onDownloadProgress(int totalSize, int currentProgress);
		public void onDownloadComplete(String currentPath, boolean success);
	}
}
