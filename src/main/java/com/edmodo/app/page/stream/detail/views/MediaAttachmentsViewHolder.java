/*
 * Row holding a horizontal RecyclerView of media attachments, backed by its own
 * MediaAttachmentsAdapter. The holder keeps one list that it hands to the adapter by reference.
 * Each setter empties that list, copies in the new items and triggers a full redraw. The update
 * hooks find an item with indexOf, which uses equals, and redraw just that row: with the upload
 * payload for progress changes, or in full otherwise.
 */
package com.edmodo.app.page.stream.detail.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MediaAttachmentsViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.media_attachments_item;
    private MediaAttachmentsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private MediaItemViewHolder.MediaItemViewHolderListener mListener;
    private List<Attachable> mMediaAttachments;

    public MediaAttachmentsViewHolder(@NonNull View itemView, MediaItemViewHolder.MediaItemViewHolderListener mediaItemListener,
                                      boolean isGoogleDecoration, boolean fileDeletionAllowed) {
        super(itemView);
        mMediaAttachments = new ArrayList<>();
        mRecyclerView = itemView.findViewById(R.id.recycler_view_media_attachments);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(
                mRecyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        // getDimension returns a float, and the cast truncates it to whole pixels for the item
        // spacing.
        int spacing = (int) mRecyclerView.getContext().getResources()
                .getDimension(R.dimen.guide_spacing_8);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        mListener = mediaItemListener;
        // isGoogleDecoration is passed as the adapter's isLargeItem flag, so it selects the large
        // item layout.
        mAdapter = new MediaAttachmentsAdapter(mediaItemListener, isGoogleDecoration, fileDeletionAllowed);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Only the inner list is shown or hidden, not the whole item view.
     */
    public void toggleVisibility(boolean shouldShow) {
        if (shouldShow) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }


    public void clearAttachments() {
        mMediaAttachments.clear();
        // The same list instance is passed again, so the adapter and this holder always share one
        // list, which is changed before the notify.
        mAdapter.setMediaAttachments(mMediaAttachments);
        mAdapter.notifyDataSetChanged();
    }

    public void setAttachments(List<Attachable> mediaAttachments) {
        mMediaAttachments.clear();
        // The items are copied into the holder's own list, so later changes to the caller's list
        // do not reach the adapter.
        mMediaAttachments.addAll(mediaAttachments);
        mAdapter.setMediaAttachments(mMediaAttachments);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same replace-and-redraw path as setAttachments, with the input limited to server files.
     */
    public void setFiles(List<File> files) {
        mMediaAttachments.clear();
        mMediaAttachments.addAll(files);
        mAdapter.setMediaAttachments(mMediaAttachments);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same replace-and-redraw path, with the input limited to local files, whose upload state the
     * adapter shows.
     */
    public void setLocalFiles(List<LocalFile> localFiles) {
        mMediaAttachments.clear();
        mMediaAttachments.addAll(localFiles);
        mAdapter.setMediaAttachments(mMediaAttachments);
        mAdapter.notifyDataSetChanged();
    }

    public void setFileDeletionAllowed(boolean allowed) {
        // Does not notify, so rows already shown keep their old deletion setting until they are
        // bound again.
        mAdapter.setFileDeletionAllowed(allowed);
    }


    public void onMediaAttachmentUploadPercentageUpdated(Attachable attachable) {
        if (attachable == null) {
            return;
        }
        // indexOf returns -1 for an item not in the list, and that case is ignored. The payload
        // makes the adapter refresh only the progress bar when the item is a LocalFile.
        int index = mMediaAttachments.indexOf(attachable);
        if (index >= 0) {
            mAdapter.notifyItemChanged(index, MediaAttachmentsAdapter.UPLOAD_PAYLOADS);
        }
    }

    public void onMediaAttachmentUpdated(Attachable attachable) {
        if (attachable == null) {
            return;
        }
        // Without a payload the matching row is fully rebound, picking up any changed state such
        // as a finished upload.
        int index = mMediaAttachments.indexOf(attachable);
        if (index >= 0) {
            mAdapter.notifyItemChanged(index);
        }
    }


}
