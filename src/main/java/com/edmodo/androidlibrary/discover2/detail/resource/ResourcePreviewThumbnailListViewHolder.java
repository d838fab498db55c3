/*
 * Shows a horizontal strip of preview thumbnails for a resource and tracks which image is
 * selected. The nested adapter builds one inner holder per image, and each inner holder loads its
 * image and forwards taps to an adapter-level listener. That listener marks the tapped image
 * selected, redraws the list, and then passes the image on to the listener given to the outer
 * holder. setItem marks the first image selected before handing the list to the adapter, so the
 * strip opens with that image highlighted.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource.ImageUrl;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;

/**
 * ViewHolder for resource preview thumbnail list.
 */
public class ResourcePreviewThumbnailListViewHolder extends RecyclerView.ViewHolder {
  private RecyclerView mRecyclerView;
  /**
   * Outer callback; when it is null, thumbnail taps neither change the selection nor notify
   * anyone.
   */
  private PreviewThumbnailListener mListener;
  protected BaseRecyclerAdapter<ImageUrl> mAdapter;

  public interface PreviewThumbnailListener {
    void onThumbnailClick(ImageUrl imageUrl);
  }

  public ResourcePreviewThumbnailListViewHolder(View itemView, PreviewThumbnailListener listener) {
    super(itemView);

    mListener = listener;
    initView(itemView);
  }

  private void initView(View view) {
    mRecyclerView = view.findViewById(R.id.rv_preview_thumbnail);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(
            mRecyclerView.getContext(), RecyclerView.HORIZONTAL, false));
    // With no item animator, the full-list refresh after a tap redraws the highlights without
    // change animations.
    mRecyclerView.setItemAnimator(null);
    mAdapter = new PreviewThumbnailListAdapter();
    mAdapter.showHeaderPlaceholder();
    mRecyclerView.setAdapter(mAdapter);
  }

  public void setItem(List<ImageUrl> thumbnailList) {
    if (thumbnailList != null && !thumbnailList.isEmpty()) {
      ImageUrl imageUrl = thumbnailList.get(0);
      // Only the first image is set selected here; the other images keep whatever selected flag
      // they already carry.
      imageUrl.setSelected(true);
    }

    mAdapter.setList(thumbnailList);
  }

  private class PreviewThumbnailListAdapter extends BaseRecyclerAdapter<DiscoverSingleResource.ImageUrl> {
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
      return PreviewThumbnailViewHolder.create(parent,
              new PreviewThumbnailListener() {
                @Override
                public void onThumbnailClick(ImageUrl imageUrl) {
                  if (mListener != null) {
                    // Selection is matched by id, so every image that shares the tapped id is
                    // marked selected and all others are cleared; a null image clears them all.
                    for (ImageUrl image : getList()) {
                      image.setSelected(imageUrl != null && image.getId() == imageUrl.getId());
                    }

                    // The whole list is refreshed because both the previously selected item and
                    // the newly selected one must redraw their backgrounds.
                    notifyDataSetChanged();

                    mListener.onThumbnailClick(imageUrl);
                  }
                }
              });
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof PreviewThumbnailViewHolder) {
        ImageUrl imageUrl = getItem(position);
        ((PreviewThumbnailViewHolder) holder).setItem(imageUrl);
      }
    }
  }

  private static class PreviewThumbnailViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvPreviewThumbnail;
    private PreviewThumbnailListener mListener;

    private static PreviewThumbnailViewHolder create(ViewGroup parent, PreviewThumbnailListener listener) {
      return new PreviewThumbnailViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_resource_preview_thumbnail, parent), listener);
    }

    private PreviewThumbnailViewHolder(View itemView, PreviewThumbnailListener listener) {
      super(itemView);

      this.mListener = listener;
      initView(itemView);
    }

    private void initView(View view) {
      mIvPreviewThumbnail = view.findViewById(R.id.iv_resource_preview_thumbnail);
    }

    public void setItem(ImageUrl imageUrl) {
      // When the image is null, a null URL goes to the loader, and the click listener and
      // background from any earlier bind stay on the recycled view.
      String thumbnailUrl = null;

      if (imageUrl != null) {
        thumbnailUrl = imageUrl.getUrl();
      }

      // Show image
      ImageUtil.loadImage(mIvPreviewThumbnail.getContext(), thumbnailUrl, R.drawable.default_image_preview_gray,
              ImageView.ScaleType.CENTER_CROP,
              mIvPreviewThumbnail);

      if (imageUrl != null) {
        // Bind click
        mIvPreviewThumbnail.setOnClickListener(view -> {
          if (mListener != null) {
            mListener.onThumbnailClick(imageUrl);
          }
        });

        // Highlight selected thumbnail
        mIvPreviewThumbnail.setBackgroundResource(imageUrl.isSelected()
                ? R.drawable.btn_bg_thumbnail_selected :
                0);
      }
    }

  }
}
