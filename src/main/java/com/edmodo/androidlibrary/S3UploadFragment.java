/*
 * Runs a two-step S3 upload for a LocalFile. It first requests upload parameters for the file's
 * original name, then sends the file's Uri to S3 with them, and finally uploads a thumbnail when
 * the file has one. Subclasses learn the outcome through handleS3UploadSuccess or
 * handleS3UploadFailure, and can react to the middle step through onGetS3UploadParamsSuccess. Each
 * step starts only from the previous step's success callback, and both network requests are queued
 * against this fragment.
 */
package com.edmodo.androidlibrary;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.S3UploadParams;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.S3UploadParamsRequest;
import com.edmodo.androidlibrary.network.post.S3UploadRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.UploadUtility;
import com.edmodo.library.core.LogUtil;

public abstract class S3UploadFragment extends BaseFragment {
    /**
     * Entry point of the upload chain. If the parameters cannot be fetched, the subclass is told
     * through handleS3UploadFailure with the file id, a short error toast is shown and the error
     * is logged. No upload is attempted in that case.
     */
    protected void getS3UploadParams(@NonNull final LocalFile localFile) {
        new S3UploadParamsRequest(
                localFile.getOriginalFilename(),
                new NetworkCallback<S3UploadParams>() {
                    @Override
                    public void onSuccess(S3UploadParams result) {
                        // The hook runs before the S3 filename is stored, so an override sees
                        // localFile without the name from result. setS3Filename must run before
                        // uploadFile so that the file carries its S3 name through the rest of the
                        // chain.
                        onGetS3UploadParamsSuccess(localFile, result);
                        localFile.setS3Filename(result.getFilename());
                        uploadFile(localFile, result);
                    }

                    @Override
                    public void onError(NetworkError reason) {
                        handleS3UploadFailure(localFile.getId());
                        ToastUtil.showShort(R.string.error_uploading_file);
                        LogUtil.e(reason,
                                () -> "Error retrieving S3 Upload Params.");
                    }
                }
        ).addToQueue(this);
    }

    private void uploadFile(
            @NonNull final LocalFile localFile,
            @NonNull S3UploadParams s3UploadParams
    ) {
        S3UploadRequest s3UploadRequest = new S3UploadRequest(
                localFile.getUri(),
                s3UploadParams,
                new NetworkCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // With a thumbnail, success is reported only after the thumbnail upload
                        // finishes, from uploadThumbnail's listener. Without one, it is reported
                        // here.
                        if (localFile.getThumbnailFile() != null) {
                            uploadThumbnail(localFile);
                        } else {
                            handleS3UploadSuccess(localFile);
                        }
                    }

                    @Override
                    public void onError(NetworkError reason) {
                        // Unlike the parameters step, an upload failure shows no toast; it only
                        // calls the subclass callback and logs the error.
                        handleS3UploadFailure(localFile.getId());
                        LogUtil.e(reason, () -> "Error uploading file to S3.");
                    }
                });
        s3UploadRequest.addToQueue(this);
    }

    /**
     * Hands the thumbnail step to UploadUtility, which works on the app-level LocalFile type. The
     * file is therefore converted on the way in and converted back on success.
     */
    protected void uploadThumbnail(@NonNull final LocalFile localFile) {
        UploadUtility.getThumbnailS3UploadParams(
                com.edmodo.androidlibrary.util.AttachmentsUtil.toAppLocalFile(localFile),
                new UploadUtility.S3UploadListener() {
                    @Override
                    public void onS3UploadSuccess(
                            com.edmodo.app.model.datastructure.LocalFile localFile,
                            String s3FileName
                    ) {
                        // The inner localFile shadows the method parameter. The subclass receives
                        // the file converted from the listener's argument, not the localFile
                        // originally passed to uploadThumbnail.
                        handleS3UploadSuccess(com.edmodo.androidlibrary.util.AttachmentsUtil.toLibraryLocalFile(localFile));
                    }

                    @Override
                    public void onS3UploadFailure(String localFileId) {
                        handleS3UploadFailure(localFileId);
                    }
                }
        );
    }

    protected abstract void addLocalFile(@NonNull Uri uri);

    protected abstract void addLocalFile(@NonNull LocalFile localFile);

    /**
     * Called when the S3 upload params are retrieved and an upload request to S3
     * is being made. This is a good place to update the view with a loading
     * indicator for example.
     *
     * @param localFile      object being shared
     * @param s3UploadParams parameters needed to upload the file
     */
    protected void onGetS3UploadParamsSuccess(
            @NonNull LocalFile localFile,
            @NonNull S3UploadParams s3UploadParams
    ) {
        // Do nothing in default implementation
    }

    protected abstract void handleS3UploadSuccess(@NonNull LocalFile localFile);

    protected abstract void handleS3UploadFailure(@NonNull String localFileId);
}
