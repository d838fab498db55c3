/*
 * Shows a horizontal strip of preview images for a resource and tracks which one is selected. The
 * selection is stored in each ImageUrl's selected flag, not in the adapter. setItem marks the
 * first image selected. A tap sets the flag on the matching image and clears it on the others,
 * redraws the strip, and then forwards the tapped image to the outer PreviewThumbnailListener.
 * Binding draws a highlight background for the item whose flag is set.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;

public class ResourcePreviewThumbnailListViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView mRecyclerView;
    /**
     * Protected, so subclasses in this package or elsewhere can reach the adapter directly.
     */
    protected BaseRecyclerAdapter<DiscoverSingleResource.ImageUrl> mAdapter;
    /**
     * May be null. The tap handler in the adapter checks it before changing any selection.
     */
    private PreviewThumbnailListener mListener;

    public ResourcePreviewThumbnailListViewHolder(@NonNull View itemView, @Nullable PreviewThumbnailListener previewListener) {
        super(itemView);
        mListener = previewListener;
        initView(itemView);
    }

    private void initView(@NonNull View rootView) {
        mRecyclerView = rootView.findViewById(R.id.rv_preview_thumbnail);
        // Horizontal and not reversed, so the first image sits at the start of the strip.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Removing the item animator means the full redraw after each tap happens without change
        // animations.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new PreviewThumbnailListAdapter();
        mAdapter.showHeaderPlaceholder();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sets the selected flag on the caller's first ImageUrl object itself. A null or empty list
     * skips that step and is passed to setList as it is.
     */
    public void setItem(List<DiscoverSingleResource.ImageUrl> imageUrls) {
        if (imageUrls != null && !imageUrls.isEmpty()) {
            imageUrls.get(0).setSelected(true);
        }
        mAdapter.setList(imageUrls);
    }

    static class PreviewThumbnailViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvPreviewThumbnail;
        private PreviewThumbnailListener mListener;

        static PreviewThumbnailViewHolder create(ViewGroup parent, @Nullable PreviewThumbnailListener listener) {
            View view = ViewUtil.inflateView(R.layout.list_item_discover_resource_preview_thumbnail, parent);
            return new PreviewThumbnailViewHolder(view, listener);
        }

        private PreviewThumbnailViewHolder(@NonNull View itemView, @Nullable PreviewThumbnailListener previewListener) {
            super(itemView);
            mListener = previewListener;
            initView(itemView);
        }

        private void initView(@NonNull View rootView) {
            mIvPreviewThumbnail = rootView.findViewById(R.id.iv_resource_preview_thumbnail);
        }

        /**
         * A null ImageUrl still loads, with a null URL, so the gray default drawable is what the
         * image util is given as the fallback.
         */
        public void setItem(DiscoverSingleResource.ImageUrl resourceThumbnail) {
            String resourceThumbnailUrl = null;
            if (resourceThumbnail != null) {
                resourceThumbnailUrl = resourceThumbnail.getUrl();
            }

            ImageUtil.loadImage(mIvPreviewThumbnail.getContext(),
                    resourceThumbnailUrl,
                    R.drawable.default_image_preview_gray,
                    ImageView.ScaleType.CENTER_CROP,
                    mIvPreviewThumbnail);
            // The click listener and highlight are set only for a non-null ImageUrl.
            if (resourceThumbnail != null) {
                mIvPreviewThumbnail.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onThumbnailClick(resourceThumbnail);
                    }
                });
                // Passing 0 removes any background, so only the image whose flag is set gets the
                // selected border.
                mIvPreviewThumbnail.setBackgroundResource(resourceThumbnail.isSelected() ? R.drawable.btn_bg_thumbnail_selected : 0);
            }
        }
    }

    /**
     * 预览缩略图列表 adapter
     */
    private class PreviewThumbnailListAdapter extends BaseRecyclerAdapter<DiscoverSingleResource.ImageUrl> {

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each created holder gets a callback that updates the selection before notifying
            // outward. If the outer listener is null, it returns early and the selection stays
            // unchanged. Otherwise every image's flag is set by comparing getId with ==. With
            // three images that have different ids and a tap on the second, the flags become
            // false, true, false. A null tap clears them all.
            return PreviewThumbnailViewHolder.create(parent, resourceThumbnail -> {
                if (ResourcePreviewThumbnailListViewHolder.this.mListener == null) return;

                for (DiscoverSingleResource.ImageUrl data : getList()) {
                    data.setSelected(resourceThumbnail != null && data.getId() == resourceThumbnail.getId());
                }

                // A full refresh is used because both the newly selected and the previously
                // selected rows need their backgrounds redrawn.
                notifyDataSetChanged();

                // Runs after the flags are updated, so the listener sees the new selection. In the
                // file header this swaps the large thumbnail.
                ResourcePreviewThumbnailListViewHolder.this.mListener.onThumbnailClick(resourceThumbnail);
            });
        }

        @Override
        protected void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Any other holder type, such as one the base adapter may create, is left unbound.
            if (holder instanceof PreviewThumbnailViewHolder) {
                DiscoverSingleResource.ImageUrl item = getItem(position);
                ((PreviewThumbnailViewHolder) holder).setItem(item);
            }
        }
    }

    /**
     * Receives the tapped preview image, which may be null.
     */
    public interface PreviewThumbnailListener {

        void onThumbnailClick(@Nullable DiscoverSingleResource.ImageUrl resourceThumbnail);
    }
}
