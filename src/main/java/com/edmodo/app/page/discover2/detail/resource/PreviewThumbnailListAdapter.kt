/*
 * Lists preview thumbnails of a discover resource and keeps at most one of them marked as
 * selected. Each holder it creates gets a listener that rewrites the isSelected flag across the
 * whole list, redraws every row, and then passes the click on to the listener given at
 * construction.
 */
package com.edmodo.app.page.discover2.detail.resource

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class PreviewThumbnailListAdapter(
        private val mListener: ResourcePreviewThumbnailListViewHolder.PreviewThumbnailListener?
) : BaseRecyclerAdapter<DiscoverSingleResource.ImageUrl>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ResourcePreviewThumbnailListViewHolder.PreviewThumbnailViewHolder.create(parent, object : ResourcePreviewThumbnailListViewHolder.PreviewThumbnailListener {
            override fun onThumbnailClick(imageUrl: DiscoverSingleResource.ImageUrl?) {
                // If no outer listener was supplied, a click changes nothing, including the
                // selection.
                mListener?.let {
                    for (url in list) {
                        // Only the item whose id matches the clicked one is selected. For example,
                        // with ids 1, 2 and 3 and a click on 2, the flags become false, true,
                        // false, while a null click clears them all.
                        url.isSelected = imageUrl != null && url.id == imageUrl.id
                    }
                    notifyDataSetChanged()
                    mListener.onThumbnailClick(imageUrl)
                }
            }
        })
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ResourcePreviewThumbnailListViewHolder.PreviewThumbnailViewHolder) {
            holder.setItem(getItem(position))
        }
    }
}
