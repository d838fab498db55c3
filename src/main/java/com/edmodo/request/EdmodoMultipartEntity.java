/*
 * Multipart HTTP body that reports upload progress: writeTo wraps the destination stream in a
 * CountingOutputStream holding the current listener, whose write methods forward each byte or
 * chunk to the underlying stream, add its length to a running total and pass that total to the
 * listener. Set the listener before writeTo runs, because the stream captures it at construction
 * and a later change does not reach a stream already in use.
 */
package com.edmodo.request;

import com.edmodo.util.log.LogUtil;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class EdmodoMultipartEntity extends MultipartEntity{

	private static final Class CLASS = EdmodoMultipartEntity.class;
	
	private ProgressListener mProgressListener;
	
	public static interface ProgressListener {
	    void onProgress(long bytesUploaded);
	}

	public static class CountingOutputStream extends BufferedOutputStream {
	        
	    private final ProgressListener mListener;
	    private long mTransferred;
	    private static final int BUFFER_SIZE = 4096;
	
	    public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
	        super(out, BUFFER_SIZE);
	        mListener = listener;
	        mTransferred = 0;
	    }
	
	    public void write(byte[] b, int off, int len) throws IOException {
	        out.write(b, off, len);
	        // The total is cumulative across calls, so chunks of 4096 and then 1000 bytes report
	        // 4096 and then 5096.
	        mTransferred += len;
	        LogUtil.d(CLASS, "Uploaded " + mTransferred + " bytes");
	        if (mListener != null) {
	            mListener.onProgress(mTransferred);
	        }
	    }
	
	    public void write(int b) throws IOException {
	        out.write(b);
	        mTransferred++;
	        LogUtil.d(CLASS, "Uploaded " + mTransferred + " bytes");
	        if (mListener != null) {
	            mListener.onProgress(mTransferred);
	        }
	    }
	}
    
	public void setProgressListener(ProgressListener listener) {
        mProgressListener = listener;
    }
	
	 @Override
	 public void writeTo(OutputStream outstream) throws IOException {
		 
		 super.writeTo(new CountingOutputStream(outstream, mProgressListener));
	 }
}
