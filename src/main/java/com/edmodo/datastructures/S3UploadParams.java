/*
 * Holds the values for one upload: a target URL, a file name, a file URL and a map of key-value
 * pairs. The map is stored and returned as the same instance, so changes made through getPayload
 * are seen by every holder.
 */
package com.edmodo.datastructures;

import java.util.HashMap;

public class S3UploadParams {
    private final String mUrl;
    private final String mFilename;
    private final String mFileUrl;
    private final HashMap<String, String> mPayload;

    public S3UploadParams(String url, String filename, String fileUrl,
                          HashMap<String, String> payload) {
        mUrl = url;
        mFilename = filename;
        mFileUrl = fileUrl;
        mPayload = payload;
    }

    public HashMap<String, String> getPayload() {
        return mPayload;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFilename() {
        return mFilename;
    }

    public String getFileUrl() {
        return mFileUrl;
    }
}
