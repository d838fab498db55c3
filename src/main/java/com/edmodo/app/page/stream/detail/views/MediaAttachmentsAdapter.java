/*
 * Adapter for a horizontal list of media attachments, binding File and LocalFile items into
 * MediaItemViewHolder rows. Each row gets this adapter as its listener, and the adapter forwards
 * selection, removal and upload-state questions to an optional outer listener, which may intercept
 * selection. A change notified with the UPLOAD_PAYLOADS payload only refreshes a local file's
 * progress bar, while any other change rebinds the row fully. The list is taken by reference in
 * setMediaAttachments, and the caller must send the change notifications.
 */
package com.edmodo.app.page.stream.detail.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class MediaAttachmentsAdapter extends RecyclerView.Adapter<MediaItemViewHolder>
        implements MediaItemViewHolder.MediaItemViewHolderListener {

    @Nullable
    private MediaItemViewHolder.MediaItemViewHolderListener mListener;
    /**
     * Chooses between the large and small rectangle layouts for every row; the view type is not
     * used.
     */
    private final boolean isLargeItem;
    private List<Attachable> mMediaAttachments;
    /**
     * Passed to each row on full bind; a change takes effect only when rows are next bound.
     */
    private boolean mFileDeletionAllowed;

    /**
     * Payload sent with notifyItemChanged to ask for a progress-only refresh instead of a full
     * rebind.
     */
    static final String UPLOAD_PAYLOADS = "upload_percentage";

    public MediaAttachmentsAdapter(@Nullable MediaItemViewHolder.MediaItemViewHolderListener listener, boolean isLargeItem, boolean fileDeletionAllowed) {
        mMediaAttachments = new ArrayList<>();
        this.isLargeItem = isLargeItem;
        mListener = listener;
        mFileDeletionAllowed = fileDeletionAllowed;
    }

    @NonNull
    @Override
    public MediaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        if (isLargeItem) {
            layoutId = MediaItemViewHolder.LAYOUT_ID_RECT_LARGE;
        } else {
            layoutId = MediaItemViewHolder.LAYOUT_ID_RECT_SMALL;
        }
        View attachmentView = ViewUtil.inflateView(
                layoutId, parent);
        // The adapter, not the outer listener, is given to each row, so clicks pass through the
        // intercept checks below.
        return new MediaItemViewHolder(attachmentView, false, this);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        Attachable attachable = mMediaAttachments.get(position);
        // getOrNull returns null for an empty payload list, so a plain notification takes the full
        // rebind path. Only the first payload is checked.
        Object payload = CollectionsKt.getOrNull(payloads, 0);
        if (UPLOAD_PAYLOADS.equals(payload) && attachable instanceof LocalFile) {
            LocalFile localFile = (LocalFile) attachable;
            holder.setLoadingProgressBarVisibility(
                    isMediaItemUploading((LocalFile) attachable),
                    localFile.getUploadPercentage()
            );
        } else {
            // The default three-argument bind calls the two-argument bind below, which covers both
            // non-upload payloads and upload payloads for items that are not LocalFile.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MediaItemViewHolder holder, int position) {
        Attachable attachable = mMediaAttachments.get(position);
        // LocalFile is tested before File, so an item matching both takes the local-file path with
        // its upload state.
        if (attachable instanceof LocalFile) {
            LocalFile localFile = (LocalFile) attachable;
            holder.setItem(
                    localFile,
                    false,
                    isMediaItemUploading((LocalFile) attachable),
                    mFileDeletionAllowed
            );
        } else if (attachable instanceof File) {
            holder.setItem((File) attachable, mFileDeletionAllowed);
        } else {
            // Other attachable types are logged, and the holder is left without a new binding.
            ExceptionLogUtil.log(
                    new IllegalArgumentException("Invalid media attachable type:" + attachable));
        }
    }

    @Override
    public int getItemCount() {
        return mMediaAttachments.size();
    }

    public void setMediaAttachments(List<Attachable> mediaAttachments) {
        // Stores the caller's list itself without notifying; MediaAttachmentsViewHolder follows
        // each call with notifyDataSetChanged.
        mMediaAttachments = mediaAttachments;
    }

    public void setFileDeletionAllowed(boolean allowed) {
        mFileDeletionAllowed = allowed;
    }

    @Override
    public void onMediaItemSelected(int adapterPosition, LocalFile localFile) {
        // With no outer listener, selections are dropped.
        if (mListener == null) {
            return;
        }
        // The outer listener sees the position and the whole list first; if it returns true it has
        // handled the selection and onMediaItemSelected is not called.
        if (!mListener.onInterceptMediaItemSelected(adapterPosition, mMediaAttachments)) {
            mListener.onMediaItemSelected(adapterPosition, localFile);
        }
    }

    @Override
    public void onMediaItemSelected(int adapterPosition, File file) {
        if (mListener == null) {
            return;
        }
        if (!mListener.onInterceptMediaItemSelected(adapterPosition, mMediaAttachments)) {
            mListener.onMediaItemSelected(adapterPosition, file);
        }
    }

    @Override
    public void onMediaItemRemoved(LocalFile localFile) {
        // Removal is only forwarded; this adapter's list is unchanged until the caller sets a new
        // one.
        if (mListener != null) {
            mListener.onMediaItemRemoved(localFile);
        }
    }

    @Override
    public void onMediaItemRemoved(File file) {
        if (mListener != null) {
            mListener.onMediaItemRemoved(file);
        }
    }

    @Override
    public boolean isMediaItemUploading(LocalFile localFile) {
        // Without a listener nothing is reported as uploading, so no progress bar is shown.
        return mListener != null && mListener.isMediaItemUploading(localFile);
    }
}
