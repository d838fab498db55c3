/*
 * Hosts a horizontal, spaced RecyclerView of media attachments inside one list row and feeds it
 * through a MediaAttachmentsAdapter. The holder owns one list and hands it to the adapter by
 * reference. Each setter clears that list, refills it and notifies a full data change, so only the
 * items from the latest call remain. Item taps and removals go straight to the listener given at
 * construction.
 */
package com.edmodo.androidlibrary.stream.detail.views;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MediaAttachmentsViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.media_attachments_item;

    private MediaItemViewHolder.MediaItemViewHolderListener mListener;
    private RecyclerView mRecyclerView;
    private MediaAttachmentsAdapter mAdapter;
    private List<Attachable> mMediaAttachments;

    public MediaAttachmentsViewHolder(View itemView, MediaItemViewHolder.MediaItemViewHolderListener listener) {
        super(itemView);

        mMediaAttachments = new ArrayList<>();
        // The row layout must contain this RecyclerView. Items scroll horizontally, separated by
        // guide_spacing_8 through SpacingItemDecoration.
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_media_attachments);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), RecyclerView.HORIZONTAL, false));

        int compactMargin = (int) mRecyclerView.getContext().getResources().getDimension(
                R.dimen.guide_spacing_8);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(compactMargin));

        mListener = listener;
        // The adapter and its items report to the same listener this holder received.
        mAdapter = new MediaAttachmentsAdapter(mListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shows or hides only the inner list, not the row; GONE also frees its layout space.
     */
    public void toggleVisibility(boolean shown) {
        if(shown) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void clearAttachments() {
        mMediaAttachments.clear();
        mAdapter.setMediaAttachments(mMediaAttachments);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The same list object is passed each time, so the adapter and holder stay in step. A null
     * argument makes addAll throw a NullPointerException.
     */
    public void setAttachments(List<Attachable> attachments) {
        mMediaAttachments.clear();
        mMediaAttachments.addAll(attachments);
        mAdapter.setMediaAttachments(mMediaAttachments);
        mAdapter.notifyDataSetChanged();
    }

    public void setFiles(List<File> files) {
        mMediaAttachments.clear();
        mMediaAttachments.addAll(files);
        mAdapter.setMediaAttachments(mMediaAttachments);
        mAdapter.notifyDataSetChanged();
    }

    public void setLocalFiles(List<LocalFile> localFiles) {
        mMediaAttachments.clear();
        mMediaAttachments.addAll(localFiles);
        mAdapter.setMediaAttachments(mMediaAttachments);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Takes effect on the next bind of remote files. No notify is issued here, so call it before
     * setting attachments.
     */
    public void setFileDeletionAllowed(boolean allowed) {
        mAdapter.setFileDeletionAllowed(allowed);
    }
}
