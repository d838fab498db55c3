/*
 * Hosts a vertical nested RecyclerView of non-media attachments inside one outer row, spaced by a
 * dimension resource. setNonMediaAttachments replaces the whole list. Single-item reports then
 * rebind one row: upload progress becomes a payload bind with UPLOAD_PAYLOADS, and other updates a
 * full bind.
 */
package com.edmodo.app.page.attachment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration;

import java.util.List;

public class NonMediaAttachmentsViewHolder extends RecyclerView.ViewHolder {

    /**
     * NonMediaAttachmentsAdapter compares the first payload against this string to choose the
     * progress-only bind.
     */
    public final static String UPLOAD_PAYLOADS = "upload_percentage";
    public final static int LAYOUT_ID = R.layout.non_media_attachments_item;

    private final NonMediaAttachmentsAdapter mAdapter;

    public NonMediaAttachmentsViewHolder(
            View rootView, AttachmentViewHolder.AttachmentViewHolderListener callback, boolean isLargeItem) {
        super(rootView);

        Context context = rootView.getContext();

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_non_media_attachments);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        int spacing = (int) context.getResources().getDimension(R.dimen.guide_spacing_8);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        mAdapter = createNonMediaAttachmentsAdapter(isLargeItem, callback);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are initialised.
     */
    protected NonMediaAttachmentsAdapter createNonMediaAttachmentsAdapter(boolean isLargeItem, AttachmentViewHolder.AttachmentViewHolderListener callback) {
        return new NonMediaAttachmentsAdapter(isLargeItem, callback);
    }

    public void setNonMediaAttachments(List<Attachable> nonMediaAttachments) {
        mAdapter.setList(nonMediaAttachments);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores null and items absent from the current list by equals.
     */
    public void onMonMediaAttachmentsUploadPercentageUpdated(Attachable nonMediaAttachmentsItem) {
        if(nonMediaAttachmentsItem == null){
            return;
        }

        int index = mAdapter.indexOf(nonMediaAttachmentsItem);

        if(index >= 0){
            mAdapter.notifyItemChanged(index, UPLOAD_PAYLOADS);
        }
    }

    /**
     * Rebinds the matching row with no payload, so the adapter performs a full bind.
     */
    public void onMonMediaAttachmentsUpdated(Attachable nonMediaAttachmentsItem) {
        if(nonMediaAttachmentsItem == null){
            return;
        }

        int index = mAdapter.indexOf(nonMediaAttachmentsItem);

        if(index >= 0){
            mAdapter.notifyItemChanged(index);
        }
    }
}
