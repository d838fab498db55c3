/*
 * Displays one web-link resource as a card and forwards taps to the listener. create inflates the
 * card layout, and the constructor looks up the views and attaches a BottomSaveAndShareViewHolder
 * to the same item view. setItem fills the cover, title, subject and grade texts. Taps on the
 * whole card or on the visit-detail text both go through onItemClick, which reports the resource
 * bound at that moment.
 */
package com.edmodo.androidlibrary.discover.weblink;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.BottomSaveAndShareViewHolder;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

class WebLinkViewHolder extends RecyclerView.ViewHolder {
    static WebLinkViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        View itemView = ViewUtil.inflateView(R.layout.list_item_collection_web_link, parent);
        return new WebLinkViewHolder(itemView, viewHolderListener);
    }

    /**
     * May be null; onItemClick checks it before each use.
     */
    private DiscoverResourceViewHolderListener mViewHolderListener;
    private BottomSaveAndShareViewHolder mSaveAndShareViewHolder;

    private ImageView mIvCover;
    private TextView mTvTitle;
    private TextView mTvVisitDetail;
    private TextView mTvName;
    private TextView mTvGrade;

    private DiscoverSingleResource mWeblink;

    private WebLinkViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView);

        mViewHolderListener = viewHolderListener;
        initView(itemView);
    }

    private void initView(View itemView) {
        mIvCover = itemView.findViewById(R.id.iv_cover);
        mTvVisitDetail = itemView.findViewById(R.id.tv_visit_detail);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvGrade = itemView.findViewById(R.id.tv_grade);
        // The save and share controls live inside this same item view and share the listener; they
        // are rebound from setItem.
        mSaveAndShareViewHolder = new BottomSaveAndShareViewHolder(itemView, mViewHolderListener);

        // Both click targets share one handler, so the card and the visit-detail text open the
        // same resource.
        itemView.setOnClickListener(v -> onItemClick());
        mTvVisitDetail.setOnClickListener(v -> onItemClick());
    }

    private void onItemClick() {
        // Taps that come before the first setItem, or after binding null, are dropped.
        if(mViewHolderListener != null && mWeblink != null) {
            mViewHolderListener.onItemClick(mWeblink);
        }
    }

    void setItem(DiscoverSingleResource weblink) {
        // mWeblink is stored before the null checks, so a resource whose content is null still
        // becomes the click target.
        mWeblink = weblink;

        if(mWeblink == null) { return; }

        DiscoverSingleResource.Content content = mWeblink.getContent();
        if(content == null) { return; }

        ImageUtil.loadTopCornerImage(mIvCover.getContext(), mWeblink.getThumbnailUrl(), R.drawable.default_image_top_corner_preview_gray, mIvCover);

        mTvTitle.setText(content.getTitle());
        mTvName.setText(mWeblink.getSubjectStr());
        mTvGrade.setText(mWeblink.getGradeStr());

        mSaveAndShareViewHolder.setItem(mWeblink);
    }
}
