/*
 * Uploads one file into the library as a multipart POST to "libraryitems" and reports upload
 * progress back to the LibraryUploadItem it was built from. createRequest adds the type and folder
 * parts and the file itself, records the entity's total length on the item, and registers this
 * request as the entity's progress listener. onProgress then copies each byte count onto the item
 * and forwards the item to the optional RequestProgressListener. A stream opened for a content URI
 * is kept in mFileInputStream and closed in handleResponse.
 */
package com.edmodo.request.post;

import android.content.Context;
import android.net.Uri;

import com.edmodo.library.LibraryUploadItem;
import com.edmodo.request.EdmodoMultipartEntity;
import com.edmodo.request.NetworkRequest;
import com.edmodo.util.lang.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.json.JSONException;

public class PostLibraryItemRequest extends NetworkRequest implements EdmodoMultipartEntity.ProgressListener {

    private Uri mFileUri;
    private String mFileName;
    private String mFolderId;
    protected HttpPost mRequest;
    private InputStream mFileInputStream;
    private LibraryUploadItem mUploadItem;
    private RequestProgressListener mProgressListener;

    private static final String OBJECT = "libraryitems";
    private static final String TYPE = "type";
    private static final String FILE = "file";
    private static final String FOLDER_ID = "folder_id";

    public PostLibraryItemRequest(LibraryUploadItem item, Context context,
            RequestProgressListener progressListener, RequestCallback delegate) {
        super(0, context, delegate);

        // The uri, name and folder are copied out of the item up front; the item itself is kept so
        // progress can be written back to it.
        mFileUri = item.getUri();
        mFileName = item.getDisplayName();
        mFolderId = String.valueOf(item.getFolderId());
        mUploadItem = item;
        mProgressListener = progressListener;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected String[] getSegments() {
        return null;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        EdmodoMultipartEntity entity = new EdmodoMultipartEntity();

        entity.addPart(TYPE, StringUtil.createStringBody(FILE, false));

        if (mFolderId != null) {
            entity.addPart(FOLDER_ID,
                    StringUtil.createStringBody(mFolderId, false));
        }

        // Non-"file" schemes open a ContentResolver stream sent under mFileName. "file" or
        // scheme-less URIs are sent as a File, whose part takes its filename from the file itself.
        String scheme = mFileUri.getScheme();
        if (scheme != null && !scheme.equals("file")) {
            mFileInputStream = mContext.getContentResolver().openInputStream(mFileUri);
            entity.addPart(FILE, new InputStreamBody(mFileInputStream, mFileName));
        } else {
            String uriPath = mFileUri.getPath();
            File newFile = new File(uriPath);
            entity.addPart(FILE, new FileBody(newFile));
        }

        // The length is read after all parts are added, so it covers the whole body. It is also
        // read before the listener is set, so the item already has a total when progress starts.
        mUploadItem.setUploadSize(entity.getContentLength());
        entity.setProgressListener(this);

        String url = getUrl();

        mRequest = new HttpPost(url);
        mRequest.setEntity(entity);
        return mRequest;
    }

    @Override
    protected void handleResponse() throws JSONException {
        try {
            // Null when the file was sent as a File rather than as a stream.
            if (mFileInputStream != null) {
                mFileInputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Shutting down the connection manager closes its open connections, so an upload in
        // progress stops instead of running on after cancellation.
        mClientConnectionMgr.shutdown();
        sendAction();
    }

    public LibraryUploadItem getUploadItem() {
        return mUploadItem;
    }

    @Override
    public void onProgress(long progress) {
        // Progress is stored on the item before the listener is called, so the listener reads the
        // current value from the item.
        mUploadItem.setUploadProgress(progress);

        if (mProgressListener != null) {
            mProgressListener.onProgress(mUploadItem);
        }
    }

    /**
     * Receives the whole upload item on each progress step, so the total size and current progress
     * can be read together.
     */
    public interface RequestProgressListener {
        public void onProgress(LibraryUploadItem item);
    }

}
