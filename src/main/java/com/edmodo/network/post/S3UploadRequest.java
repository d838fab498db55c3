/*
 * Uploads the file at a Uri by POST to the URL carried in S3UploadParams. The params' payload map
 * becomes the form fields and the file is attached under the name "file". No parser is passed to
 * the base request.
 */
package com.edmodo.network.post;

import android.net.Uri;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.S3UploadParams;
import com.edmodo.network.BaseClassroomRequest;

import java.util.Map;

public class S3UploadRequest extends BaseClassroomRequest {
    private static final String FILE   = "file";

    private final String mUrl;

    public S3UploadRequest(Uri uri, S3UploadParams params, NetworkCallback callback) {

        super(Method.POST, (Map) params.getPayload(), null, callback);

        addFileUri(FILE, uri);

        // The upload target comes entirely from params; constructBaseUrl returns this value
        // unchanged.
        mUrl = params.getUrl();

    }

    @Override
    protected String constructBaseUrl() {
        return mUrl;
    }

    @Override
    protected int getBodyEntityType() {
        return 1;
    }
}
