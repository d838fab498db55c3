/*
 * Binds the header of a video resource's detail page by combining four section holders over one
 * inflated layout. Each section holder looks up its own views inside the same item view, so the
 * layout must contain all of their view ids. setItem passes the resource to the description and
 * category sections, chooses a fixed or a creator-based source row, and labels the type as video.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.util.ViewUtil;

/**
 * ViewHolder for video detail view in resource detail.
 */
public class VideoDetailHeaderViewHolder extends RecyclerView.ViewHolder {
  private ResourceDescriptionViewHolder mDescriptionViewHolder;
  private ResourceSourceViewHolder mSourceViewHolder;
  private ResourceTypeViewHolder mTypeViewHolder;
  private ResourceCategoryViewHolder mCategoryViewHolder;

  public static VideoDetailHeaderViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
    return new VideoDetailHeaderViewHolder(
            ViewUtil.inflateView(R.layout.list_item_discover_video_detail_header, parent),
            viewHolderListener);
  }

  private VideoDetailHeaderViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
    super(itemView);
    initView(itemView);
  }

  private void initView(View view) {
    // The sections are built once here and reused on every bind.
    mDescriptionViewHolder = new ResourceDescriptionViewHolder(view);
    mSourceViewHolder = new ResourceSourceViewHolder(view);
    mTypeViewHolder = new ResourceTypeViewHolder(view);
    mCategoryViewHolder = new ResourceCategoryViewHolder(view);
  }

  public void setItem(final DiscoverSingleResource singleResource) {
    if (singleResource == null) {
      return;
    }

    mDescriptionViewHolder.setItem(singleResource);

    // A recommendation source or a missing creator shows the fixed shared-by row with the
    // collection icon; otherwise the creator's own details are shown.
    if ("RECOMMENDATION".equals(singleResource.getSource())
            || singleResource.getCreator() == null) {
      mSourceViewHolder.setItem(R.string.shared_by, R.drawable.ic_svg_collection_black, R.string.teachers_on_edmodo);
    } else {
      mSourceViewHolder.setItem(singleResource);
    }

    // TODO: Fix it while supporting other pictures
    mTypeViewHolder.setItem(R.drawable.ic_svg_file, R.string.video);
    mCategoryViewHolder.setItem(singleResource);
  }
}
