/*
 * Displays one web-link resource as a card with a cover, title, subject, grade and a
 * save-and-share strip, and forwards taps to the shared listener. create inflates the layout, and
 * the constructor wires views and clicks once. setItem then rebinds the card each time the adapter
 * reuses it, and taps always report whatever setItem stored last.
 */
package com.edmodo.app.page.discover.weblink;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.BottomSaveAndShareViewHolder;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

class WebLinkViewHolder extends RecyclerView.ViewHolder{

    private ImageView mIvCover;

    private TextView mTvVisitDetail;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvGrade;

    private BottomSaveAndShareViewHolder mSaveAndShareViewHolder;

    /**
     * Read by onItemClick, so a tap before the first bind or after a null bind does nothing.
     */
    private DiscoverSingleResource mWeblink;

    private DiscoverResourceViewHolderListener mViewHolderListener;

    static WebLinkViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        return new WebLinkViewHolder(ViewUtil.inflateView(R.layout.list_item_collection_web_link, parent), viewHolderListener);
    }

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

        // The strip is built on the same item view and listener and gets its item only at the end
        // of setItem.
        mSaveAndShareViewHolder = new BottomSaveAndShareViewHolder(itemView, mViewHolderListener);

        // The whole card and the visit control both lead to the same item click.
        itemView.setOnClickListener(v -> onItemClick());

        mTvVisitDetail.setOnClickListener(v -> onItemClick());
    }

    private void onItemClick() {
        if (mViewHolderListener != null && mWeblink != null) {
            mViewHolderListener.onItemClick(mWeblink);
        }
    }

    void setItem(DiscoverSingleResource weblinkResource) {
        // Stored before the null checks so the click target matches the latest bind even when the
        // views are not refilled.
        mWeblink = weblinkResource;
        if (mWeblink == null) {
            return;
        }

        // Only the title comes from the nested content; thumbnail, subject and grade come from the
        // resource itself. Without content, no view is touched.
        DiscoverSingleResource.Content weblink = weblinkResource.getContent();
        if (weblink == null) {
            return;
        }

        ImageUtil.loadTopCornerImage(mIvCover.getContext(),
                mWeblink.getThumbnailUrl(),
                R.drawable.default_image_top_corner_preview_gray,
                mIvCover);

        mTvTitle.setText(weblink.getTitle());

        mTvName.setText(mWeblink.getSubjectStr());

        mTvGrade.setText(mWeblink.getGradeStr());

        mSaveAndShareViewHolder.setItem(mWeblink);
    }
}
