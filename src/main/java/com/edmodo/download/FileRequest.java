/*
 * Downloads a URL in an AsyncTask background thread and, when a destination path was given,
 * streams the response body into that file. The content length is read first; after each chunk is
 * written it goes to OnDownloadEvents.onDownloadProgress along with an estimated byte count. On
 * success the empty onRequestComplete hook runs, still on the background thread, before true is
 * returned. Any caught exception or OutOfMemoryError returns false instead. Either result reaches
 * onDownloadComplete through onPostExecute on the UI thread, together with the stored path.
 */
package com.edmodo.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class FileRequest extends AsyncTask<Void, Integer, Boolean>
{
	protected ByteArrayBuffer mBuffer;
	protected Context mContext;
	protected String mUrl;
    protected String mFilePath;
	protected OnDownloadEvents mOnDownloadEvents;
	protected boolean mSuccess;
	protected int mNotificationId;
    /**
     * Holds the value from URLConnection.getContentLength, which is -1 when the server sends no
     * length, the same value as INVALID_FILE_SIZE.
     */
    protected int mFileSize = INVALID_FILE_SIZE;
    /**
     * 131072 bytes per read; progress is reported in multiples of this size.
     */
    protected static final int BUFFER_SIZE = 1024 * 128;
    /**
     * Counts chunks written; the reported byte count is this counter times BUFFER_SIZE, taken
     * before the increment.
     */
    protected int mReadIteration = 0;
    int mNotifyIntervalCounter;
    File mFile;

	public final static int INVALID_FILE_SIZE = -1;

	public interface OnDownloadEvents
	{
		public void onDownloadProgress(int contentLength, int bytesRead);
		public void onDownloadComplete(String filePath, boolean success);
	}

	public FileRequest()
	{
		// default constructor
	}

	/**
	 * This constructor stores the whole string as given, including "://" and "/". The three-argument
	 * form stores the URL unchanged.
	 */
	public FileRequest(String url)
	{
		mUrl = url;
	}

    public FileRequest(String url, String filePath) {
        mUrl = url;
        mFilePath = filePath;
    }

	public String getUrl()
	{
		return mUrl;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
        mSuccess = false;

        try {
            URL url = new URL(mUrl);

            // Without a path no file is written; the request only connects and reads the content
            // length before counting as a success.
            if (mFilePath != null) {
                mFile = new File(mFilePath);
            }

            URLConnection connection = url.openConnection();
            connection.connect();

            mFileSize = connection.getContentLength();

            if (mFile != null) {
                // download the file
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;

                InputStream is = connection.getInputStream();
                OutputStream output = new FileOutputStream(mFile);

                while ((n = is.read(buffer)) != -1) {

                    if (n > 0) {
                        output.write(buffer, 0, n);
                        if (mOnDownloadEvents != null) {
                            // This runs on the background thread. Because of the post-increment,
                            // the first chunk reports 0 and the third reports 2 * 131072 = 262144,
                            // regardless of how many bytes each read actually returned.
                            mOnDownloadEvents.onDownloadProgress(mFileSize, (mReadIteration++) * BUFFER_SIZE);
                        }
                    }
                }

                output.close();
            }

            mSuccess = true;
            // Runs only after the whole body has been written and before the result goes to
            // onPostExecute.
            onRequestComplete();
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        }
	}

	public boolean isSuccess()
	{
		return mSuccess;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		// The path passed here is the constructor's value and may be null for the one-argument
		// form.
		if(mOnDownloadEvents != null)
			mOnDownloadEvents.onDownloadComplete(mFilePath, result);

		super.onPostExecute(result);
	}

	public void onRequestComplete()
	{

	}

	public void setOnDownloadEvents(OnDownloadEvents onDownloadEvents)
	{
		mOnDownloadEvents = onDownloadEvents;
	}

	public byte[] getRawFile()
	{
		return mBuffer.toByteArray();
	}
}
