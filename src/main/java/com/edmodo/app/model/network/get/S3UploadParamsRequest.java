package com.edmodo.app.model.network.get;

import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.datastructure.S3UploadParams;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.ExceptionLogUtil;

/**
 * Requests parameters for uploading to S3, from a bucket chosen by the constructor. None of the
 * constructors sends an access token.
 */
public class S3UploadParamsRequest extends OneAPIRequest<S3UploadParams> {

    public static final int AVATAR_SMALL = 0;
    public static final int AVATAR_LARGE = 1;

    private static final String API_NAME = "files/s3_upload_params";

    /**
     * Request to upload file to default bucket.
     * @param fileFormat - Format of file.
     * @param callback - Callback for request.
     */
    public S3UploadParamsRequest(String fileFormat, NetworkCallback<S3UploadParams> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("bucket", AppSettings.current.getS3UploadBucket());
        addUrlParam("filename", fileFormat);
        setRequiresAccessToken(false);
    }

    /**
     * Targets the group image bucket; groupId identifies the group the image is for.
     */
    public S3UploadParamsRequest(String fileFormat, long groupId, NetworkCallback<S3UploadParams> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("group_id", groupId);
        addUrlParam("group_image", true);
        addUrlParam("filename", fileFormat);
        addUrlParam("bucket", AppSettings.current.getS3UploadGroupImageBucket());
        setRequiresAccessToken(false);
    }

    /**
     * Request to upload file with specific avatar size to default bucket
     * @param fileFormat - Format of file.
     * @param size - Size of an avatar.
     * @param callback - Callback for request.
     */
    public S3UploadParamsRequest(String fileFormat, int size,
                                 NetworkCallback<S3UploadParams> callback) {
        // Only AVATAR_SMALL (0) or AVATAR_LARGE (1) is accepted. Any other value is logged and the
        // request is still built, just with no avatar_size.
        super(Method.GET, API_NAME, callback);
        addUrlParam("avatar", true);
        addUrlParam("avatar_format", fileFormat);
        setRequiresAccessToken(false);

        if (size == AVATAR_SMALL) {
            addUrlParam("avatar_size", "small");
        } else if (size == AVATAR_LARGE) {
            addUrlParam("avatar_size", "large");
        } else {
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid avatar size code."));

        }
    }

}
