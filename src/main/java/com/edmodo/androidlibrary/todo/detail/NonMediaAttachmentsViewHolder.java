/*
 * Shows a vertical list of non-media attachments inside one RecyclerView row. The constructor
 * finds a nested RecyclerView in the row layout and gives it a linear layout manager, spacing and
 * a private adapter. setNonMediaAttachments then replaces the adapter's list and redraws. Every
 * row is an AttachmentViewHolder that shares the listener passed in. When that listener also
 * implements NonMediaAttachmentsViewHolderListener, the adapter asks it whether each LocalFile row
 * is uploading and toggles that row's loading container.
 */
package com.edmodo.androidlibrary.todo.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration;

import java.util.List;

/**
 * This ViewHolder is used to show the Non-media attachment list.
 *
 * Local files show a loading state while the listener reports them as uploading.
 */
public class NonMediaAttachmentsViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.non_media_attachments_item;

    private final NonMediaAttachmentsAdapter mAdapter;

    public NonMediaAttachmentsViewHolder(View itemView) {
        // With a null listener the instanceof check in onBindItemViewHolder fails, so no row is
        // ever shown as loading.
        this(itemView, null);
    }

    public NonMediaAttachmentsViewHolder(View itemView,
                                         AttachmentViewHolder.AttachmentViewHolderListener listener) {
        super(itemView);

        // The row layout must contain recycler_view_non_media_attachments; findViewById returns
        // null otherwise and the next line throws.
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_non_media_attachments);
        Context context = recyclerView.getContext();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // getDimension returns a float in pixels and the cast truncates it, so 10.5 px of spacing
        // becomes 10.
        int spacing = (int) context.getResources().getDimension(R.dimen.guide_spacing_8);

        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(spacing);
        recyclerView.addItemDecoration(itemDecoration);

        mAdapter = new NonMediaAttachmentsAdapter(listener);
        recyclerView.setAdapter(mAdapter);
    }

    public void setNonMediaAttachments(List<Attachable> attachments) {
        // The full refresh rebinds every visible row, which also asks the listener again about the
        // upload state of each LocalFile.
        mAdapter.setList(attachments);
        mAdapter.notifyDataSetChanged();
    }

    private static class NonMediaAttachmentsAdapter extends BaseRecyclerAdapter<Attachable> {

        private final AttachmentViewHolder.AttachmentViewHolderListener mCallback;

        public NonMediaAttachmentsAdapter(AttachmentViewHolder.AttachmentViewHolderListener callback) {
            mCallback = callback;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int
                viewType) {
            View itemView = ViewUtil.inflateView(AttachmentViewHolder.ITEM_LAYOUT_ID, parent);
            // Each row gets the single callback given to the outer holder, so all row events go to
            // one listener.
            return AttachmentViewHolder.newInstanceWithAttachmentViewHolderListener(itemView,
                    mCallback, 6);
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;
            Attachable file = getItem(position);
            viewHolder.setAttachment(file);

            // Set on every bind, not only when true. A recycled row that last showed an uploading
            // file is reset to hidden when it is bound to a finished or non-local attachment.
            boolean isItemUploading = false;
            if (file instanceof LocalFile &&
                    mCallback instanceof NonMediaAttachmentsViewHolderListener) {
                isItemUploading = ((NonMediaAttachmentsViewHolderListener) mCallback).isMediaItemUploading((LocalFile) file);
            }
            viewHolder.setLoadingContainerVisibility(isItemUploading);
        }
    }

    /**
     * Optional extension of the row listener. Only an implementation passed to the two-argument
     * constructor turns on the loading state for LocalFile rows.
     */
    public interface NonMediaAttachmentsViewHolderListener extends AttachmentViewHolder.AttachmentViewHolderListener {
        /**
         * Check to see if the local file is still uploading.
         *
         * @return true, uploading; false otherwise.
         */
        boolean isMediaItemUploading(LocalFile file);
    }
}
