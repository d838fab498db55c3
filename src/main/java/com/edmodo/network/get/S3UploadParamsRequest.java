/*
 * Asks files/s3_upload_params for upload parameters, parsed into S3UploadParams. One constructor
 * targets a fixed bucket with the file name, and the other requests avatar parameters for a size
 * code and rejects unknown codes.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.S3UploadParams;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.S3UploadParamsParser;

public class S3UploadParamsRequest extends OneAPIRequest<S3UploadParams> {
    private static final String API_NAME = "files/s3_upload_params";

    /**
     * Request for generic paramaters.
     */
    public S3UploadParamsRequest(String originalFilename,
                                 NetworkCallback<S3UploadParams> callback) {
        super(Method.GET, API_NAME, new S3UploadParamsParser(), callback);

        // The bucket name is a constant, so every generic request names the same bucket whatever
        // the file.
        addUrlParam("bucket", "files.example");
        addUrlParam("filename", originalFilename);
    }

    /**
     * Request for avatar-specific parameters
     */
    public static final int AVATAR_SMALL = 0;
    /**
     * Size codes for the avatar constructor; only these two values are accepted.
     */
    public static final int AVATAR_LARGE = 1;

    public S3UploadParamsRequest(String originalFilename,
                                 int avatarSize,
                                 NetworkCallback<S3UploadParams> callback) {
        super(Method.GET, API_NAME, new S3UploadParamsParser(), callback);

        addUrlParam("avatar", true);
        // For avatars, the original filename is sent under avatar_format rather than filename.
        addUrlParam("avatar_format", originalFilename);

        switch(avatarSize) {
            case AVATAR_SMALL:
                addUrlParam("avatar_size", "small");
                break;

            case AVATAR_LARGE:
                addUrlParam("avatar_size", "large");
                break;

            // Any other code, such as 2, throws from the constructor, so no request object is
            // created.
            default:
                throw new IllegalArgumentException("Invalid avatar size code.");
        }
    }

}
