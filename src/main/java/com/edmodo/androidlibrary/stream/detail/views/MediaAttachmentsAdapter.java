/*
 * Binds a list of media attachments to large rectangular item views, choosing the binding by each
 * item's runtime type. Local files always get the remove action unless their loading overlay
 * shows, with loading asked from the listener. Remote files get the remove action only when
 * deletion is allowed. The list comes from outside and the adapter does not notify itself, so the
 * caller must call a notify method after setMediaAttachments.
 */
package com.edmodo.androidlibrary.stream.detail.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaAttachmentsAdapter extends RecyclerView.Adapter<MediaItemViewHolder> {

    private MediaItemViewHolder.MediaItemViewHolderListener mListener;
    private List<Attachable> mMediaAttachments;
    private boolean mFileDeletionAllowed;

    public MediaAttachmentsAdapter(MediaItemViewHolder.MediaItemViewHolderListener listener) {
        mMediaAttachments = new ArrayList<>();
        mListener = listener;
        mFileDeletionAllowed = false;
    }
    
    @Override
    public MediaItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = ViewUtil.inflateView(MediaItemViewHolder.LAYOUT_ID_RECT_LARGE, parent);

        // Every holder uses the large rectangle layout and non-adding mode, so its action icon is
        // the gray remove icon.
        return new MediaItemViewHolder(rootView, false, mListener);
    }

    @Override
    public void onBindViewHolder(MediaItemViewHolder viewHolder, int position) {
        Attachable attachable = mMediaAttachments.get(position);

        // LocalFile is tested before File; an item of neither type is logged and left unbound.
        if(attachable instanceof LocalFile) {
            LocalFile localFile = (LocalFile) attachable;
            // Passing showAction false has no effect for non-adding holders; they show the remove
            // action whenever the loading overlay is hidden.
            viewHolder.setItem(localFile, false, mListener.isMediaItemUploading(localFile));
        } else if(attachable instanceof File) {
            viewHolder.setItem((File) attachable, mFileDeletionAllowed);
        } else {
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid media attachable type:" + attachable));
        }
    }

    @Override
    public int getItemCount() {
        return mMediaAttachments.size();
    }

    /**
     * Keeps the reference itself, so later changes to that list show up here.
     */
    public void setMediaAttachments(List<Attachable> mediaAttachments) {
        mMediaAttachments = mediaAttachments;
    }

    public void setFileDeletionAllowed(boolean allowed) {
        mFileDeletionAllowed = allowed;
    }
}
