package com.edmodo.stream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The image attachments of a post, side by side: each shows its thumbnail; a tap tells the
 * listener the list and the tapped position.
 */
public class ImageAttachmentRecyclerViewAdapter
        extends RecyclerView.Adapter<ImageAttachmentRecyclerViewAdapter.ImageViewHolder> {

    private static final int ITEM_LAYOUT_ID = R.layout.image_attachment_recycler_item;

    private final List<Attachable> mItems = new ArrayList<>();
    private final OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(List<Attachable> item, int position);
    }

    public ImageAttachmentRecyclerViewAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    public List<Attachable> getItems() {
        return mItems;
    }

    /**
     * Shows these attachments in place of the earlier ones.
     */
    public void set(List<Attachable> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ITEM_LAYOUT_ID, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        Attachable attachable = mItems.get(position);
        String thumbnailUrl = attachable instanceof ImageAttachment
                ? ((ImageAttachment) attachable).getThumbnailUrl() : null;
        Glide.with(holder.mImageView.getContext())
                .load(thumbnailUrl)
                .into(holder.mImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(mItems, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.image_attachment);
        }
    }
}
