package com.edmodo.androidlibrary.network.post;

import android.net.Uri;

import com.edmodo.androidlibrary.datastructure.S3UploadParams;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.EdmodoRequestBodyConstructor;
import com.edmodo.androidlibrary.network.NetworkCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Uploads a local resource to S3 bucket.
 */

public class S3UploadRequest extends EdmodoRequest<Void> {

    /*
     * The field name of the file using multi-part upload.
     */
    private static final String FILE = "file";

    /**
     * Full upload URL from the upload params; it replaces the usual API base URL.
     */
    private final String mUrl;
    private final Map<String, Object> mBodyMap;
    private final Uri mFileUri;

    /**
     * Creates a new instance of this class.
     *
     * @param fileUri The local file to upload.
     * @param uploadParams The parameters needed to make the network request.
     * @param callback Corresponding callback.
     */
    public S3UploadRequest(Uri fileUri, S3UploadParams uploadParams,
            NetworkCallback<Void> callback) {
        // Null API name, because constructBaseUrl returns the complete URL.
        super(Method.POST, null, callback);

        // Uploads run without a timeout.
        setNoTimeout(true);

        mUrl = uploadParams.getUrl();
        if (uploadParams.getUploadPayload() != null) {
            // Copies the payload so later changes to uploadParams do not alter the body; a null
            // payload stays null.
            mBodyMap = new HashMap<>(uploadParams.getUploadPayload());
        } else {
            mBodyMap = null;
        }

        mFileUri = fileUri;
    }

    @Override
    protected String constructBaseUrl() {
        return mUrl;
    }

    @Override
    protected RequestBody constructRequestBody() {
        // The payload fields and the file under "file" go as multipart form data.
        return EdmodoRequestBodyConstructor.constructMultiPartRequestBody(mBodyMap,
                Collections.singletonMap(FILE, mFileUri), getLogger());
    }
}
