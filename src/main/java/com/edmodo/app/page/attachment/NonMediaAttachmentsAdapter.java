/*
 * Feeds non-media attachments to AttachmentViewHolder rows, with the large or small layout fixed
 * at construction. A full bind sets the attachment and then the upload overlay. A bind whose first
 * payload is UPLOAD_PAYLOADS only refreshes the overlay and progress of a LocalFile row, which
 * NonMediaAttachmentsViewHolder triggers via notifyItemChanged. All rows share one listener.
 */
package com.edmodo.app.page.attachment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

class NonMediaAttachmentsAdapter extends RecyclerView.Adapter<AttachmentViewHolder> {

    private final AttachmentViewHolder.AttachmentViewHolderListener mCallback;
    /**
     * Owned by the adapter; setList copies the caller's items into it rather than keeping the
     * caller's list.
     */
    private ArrayList<Attachable> nonMediaAttachments = new ArrayList<>();

    private final boolean isLargeItem;

    public NonMediaAttachmentsAdapter(boolean isLargeItem,
                                      AttachmentViewHolder.AttachmentViewHolderListener callback) {
        this.isLargeItem = isLargeItem;
        mCallback = callback;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtil.inflateView(isLargeItem
                ? AttachmentViewHolder.ITEM_LAYOUT_ID
                : AttachmentViewHolder.ITEM_LAYOUT_ID_SMALL, parent);

        // Every row gets the same listener and preview-ability value 6.
        return new AttachmentViewHolder(view, mCallback, 6);
    }

    @Override
    public void onBindViewHolder(
            @NonNull AttachmentViewHolder holder,
            @SuppressLint("RecyclerView") int position, @NonNull List<Object> payloads) {

        // Only the first payload is checked, and an empty payload list gives null. Anything else
        // goes to super, which runs the two-argument full bind.
        if(NonMediaAttachmentsViewHolder.UPLOAD_PAYLOADS.equals(CollectionsKt.getOrNull(payloads, 0))
          && getItem(position) instanceof LocalFile) {
            LocalFile nonMediaAttachmentsItem = (LocalFile) getItem(position);

            int loadingPercentage = nonMediaAttachmentsItem.getUploadPercentage();
            boolean showLoading = mCallback != null && mCallback.isMediaItemUploading(nonMediaAttachmentsItem);

            holder.setLoadingContainerVisibility(showLoading, loadingPercentage);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(
        @NonNull AttachmentViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Defaults for non-LocalFile rows: the overlay stays hidden, so the -1 never reaches the
        // progress bar.
        int loadingPercentage = -1;
        boolean showLoading = false;

        Attachable attachment = getItem(position);
        if(getItem(position) instanceof LocalFile){
            LocalFile nonMediaAttachmentsItem = (LocalFile) getItem(position);

            loadingPercentage = nonMediaAttachmentsItem.getUploadPercentage();
            showLoading = (mCallback != null && mCallback.isMediaItemUploading(nonMediaAttachmentsItem));
        }

        // Order matters: setAttachment hides the loading container, and the next call shows it
        // again for uploading files.
        holder.setAttachment(attachment);
        holder.setLoadingContainerVisibility(showLoading, loadingPercentage);
    }

    @Override
    public int getItemCount() {
        return nonMediaAttachments.size();
    }

    void setList(List<Attachable> list) {
        // A null or empty list clears the adapter.
        if (Check.isNullOrEmpty(list)) {
            list = Collections.emptyList();
        }
        nonMediaAttachments.clear();
        nonMediaAttachments.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions give null, and setAttachment hides the row for null.
     */
    private Attachable getItem(int index) {
        if (index >= 0 && index < nonMediaAttachments.size()) {
            return nonMediaAttachments.get(index);
        }
        return null;
    }

    /**
     * Matches with equals; gives -1 when absent and the first index when duplicates exist.
     */
    int indexOf(Attachable attachable){
        return nonMediaAttachments.indexOf(attachable);
    }
}
