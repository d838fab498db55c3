package com.edmodo.app.page.attachment;

import android.net.Uri;

import com.edmodo.app.base.BaseFragment;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.S3UploadParams;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.S3UploadParamsRequest;
import com.edmodo.app.model.network.post.S3UploadRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.UploadUtility;
import com.edmodo.library.core.LogUtil;

/**
 * Fragment with utility methods to handle S3 uploads.
 */

public abstract class S3UploadFragment extends BaseFragment {

    /**
     * Get S3 upload params in order to upload a file to S3.
     *
     * @param localFile the file to upload
     */
    protected void getS3UploadParams(final LocalFile localFile) {
        // Steps run in order: fetch params, upload the file, upload the thumbnail if there is one,
        // then report success. Any failure goes to handleS3UploadFailure.
        new S3UploadParamsRequest(localFile.getOriginalFilename(), new NetworkCallback<S3UploadParams>() {
            @Override
            public void onSuccess(S3UploadParams s3UploadParams) {
                // The hook runs before the S3 filename is set on the file.
                onGetS3UploadParamsSuccess(localFile, s3UploadParams);
                localFile.setS3Filename(s3UploadParams.getFilename());
                uploadFile(localFile, s3UploadParams);
            }

            @Override
            public void onError(NetworkError error) {
                // A failure is reported by id so subclasses can drop the matching attachment.
                handleS3UploadFailure(localFile.getId());

                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.error_uploading_file);
                LogUtil.e(error, () -> "Error retrieving S3 Upload Params.");
            }
        }).addToQueue(this);
    }

    /**
     * Upload the given file to S3.
     *
     * @param localFile the file to upload
     * @param s3UploadParams the params for this upload
     */
    private void uploadFile(final LocalFile localFile, final S3UploadParams s3UploadParams) {
        new S3UploadRequest(localFile.getUri(), s3UploadParams, new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Success is reported only after the thumbnail, when present, has also uploaded.
                if (localFile.getThumbnailFile() != null) {
                    uploadThumbnail(localFile);
                } else {
                    handleS3UploadSuccess(localFile);
                }
            }

            @Override
            public void onError(NetworkError error) {
                handleS3UploadFailure(localFile.getId());

                LogUtil.e(error, () -> "Error uploading file to S3.");
            }
        }).addToQueue(this);
    }

    /**
     * Upload the file's thumbnail to S3.
     *
     * @param localFile the file whose thumbnail you wish to upload
     */
    protected void uploadThumbnail(final LocalFile localFile) {
        // A thumbnail failure fails the whole attachment, even though the main file already
        // uploaded.
        UploadUtility.getThumbnailS3UploadParams(localFile, new UploadUtility.S3UploadListener() {
            @Override
            public void onS3UploadSuccess(LocalFile file, String thumbnailFileName) {
                handleS3UploadSuccess(file);
            }

            @Override
            public void onS3UploadFailure(String localFileId) {
                handleS3UploadFailure(localFileId);
            }
        });
    }

    /**
     * Add the given path to an attachable and add it as an attachment.
     *
     * @param path the image's path
     */
    protected abstract void addLocalFile(Uri path);

    protected abstract void addLocalFile(LocalFile localFile);

    /**
     * A callback for when the file has finished uploading.
     * @param localFile the local file that has been uploaded
     */
    protected abstract void handleS3UploadSuccess(LocalFile localFile);

    /**
     * A callback for when the file has failed to upload.
     * @param localFileId the id of the local file that failed to upload
     */
    protected abstract void handleS3UploadFailure(String localFileId);

    /**
     * Hook for subclasses to do extra work when s3 upload params return successfully.
     *
     * @param localFile the file to upload
     * @param s3UploadParams the params used to upload
     */
    protected void onGetS3UploadParamsSuccess(LocalFile localFile, S3UploadParams s3UploadParams) {
        // Do nothing. Subclasses may override to deal with various events
    }

}
