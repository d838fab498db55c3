/*
 * Requests S3 upload parameters for three kinds of upload: a general file, a group image or an
 * avatar. Each constructor picks its own bucket and flags. All three turn off the access-token
 * requirement, so the call is sent without the user's token.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.S3UploadParams;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.ExceptionLogUtil;

public class S3UploadParamsRequest extends OneAPIRequest<S3UploadParams> {
    private static final String API_NAME = "files/s3_upload_params";
    /**
     * These size codes are what the avatar constructor takes as sizeCode.
     */
    public static final int AVATAR_SMALL = 0;
    public static final int AVATAR_LARGE = 1;

    public S3UploadParamsRequest(String filename, NetworkCallback<S3UploadParams> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("bucket", "cdn.bucket.example");
        addUrlParam("filename", filename);

        setRequiresAccessToken(false);
    }

    /**
     * A group image goes to the images bucket and carries the group id and the group_image flag.
     */
    public S3UploadParamsRequest(String filename, long groupId, NetworkCallback<S3UploadParams> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("group_id", groupId);
        addUrlParam("group_image", true);
        addUrlParam("filename", filename);
        addUrlParam("bucket", "images.bucket.example");

        setRequiresAccessToken(false);
    }

    /**
     * The avatar variant sends no bucket or filename, only the avatar flag, the format and a size.
     */
    public S3UploadParamsRequest(String avatarFormat, int sizeCode, NetworkCallback<S3UploadParams>
            callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("avatar", true);
        addUrlParam("avatar_format", avatarFormat);

        setRequiresAccessToken(false);

        // A sizeCode of 0 sends small and 1 sends large. Any other value, such as 2, logs an
        // IllegalArgumentException and leaves out avatar_size, but the request is still built.
        if (sizeCode == AVATAR_SMALL) {
            addUrlParam("avatar_size", "small");
        } else if (sizeCode == AVATAR_LARGE) {
            addUrlParam("avatar_size", "large");
        } else {
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid avatar size code."));
        }
    }
}
