/*
 * Finishes one file upload for a ComposeFragment. On success it fills the placeholder row if the
 * fragment is still attached, records the file in the fragment's mAttachments, clears
 * mPendingUploadId and deletes the temp file; on error it shows a toast, logs and clears the flag.
 * Living in the same package lets it reach those package-private fields.
 */
package com.edmodo;

import com.edmodo.androidlibrary.datastructure.UploadedFile;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.seltadex.edmodo.R;

import java.io.File;

class ComposeFragmentUploadCallback implements NetworkCallback {

    final ComposeFragment fragment;
    final AttachmentViewHolder viewHolder;
    final UploadedFile uploadedFile;
    final File tempFile;

    ComposeFragmentUploadCallback(ComposeFragment fragment, AttachmentViewHolder viewHolder, UploadedFile uploadedFile, File tempFile) {
        this.fragment = fragment;
        this.viewHolder = viewHolder;
        this.uploadedFile = uploadedFile;
        this.tempFile = tempFile;
    }

    @Override
    public void onSuccess(Object response) {
        // The row is touched only while the fragment is added, but the list is updated either way.
        if(fragment.isAdded()) {
            viewHolder.setAttachment(uploadedFile);
            viewHolder.setLoadingContainerVisibility(false);
        }

        fragment.mAttachments.add(uploadedFile);
        fragment.mPendingUploadId = false;

        tempFile.delete();
    }

    @Override
    public void onError(NetworkError error) {
        ToastUtil.showShort(R.string.error_uploading_file);
        LogUtil.e(ComposeFragment.class.getSimpleName(), "Could not upload to S3.", error);

        fragment.mPendingUploadId = false;
    }
}
