/*
 * Renders one collection card in the discover row and forwards its taps. create inflates the card
 * layout, initView caches the views and attaches click handlers once, and setItem fills the cover,
 * name, label, useful-count strip and description on each bind. The handlers read
 * mDiscoverCollection at tap time, so they act on the collection that was bound last.
 */
package com.edmodo.app.page.discover.collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.track.TrackDiscover;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

public class CollectionViewHolder extends RecyclerView.ViewHolder {

    private DiscoverResourceViewHolderListener mViewHolderListener;

    private ImageView mIvCover;
    private TextView mTvName;
    private TextView mTvLabel;
    private CollectionFindUsefulCountView mFindUsefulCountView;
    private TextView mTvDescription;
    private TextView mTvViewCollection;
    private ImageView mIvShare;

    /**
     * Kept from the last non-null setItem call, and null until then.
     */
    private DiscoverCollection mDiscoverCollection;


    public static CollectionViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        View itemView = ViewUtil.inflateView(R.layout.list_item_discover_collection, parent);
        return new CollectionViewHolder(itemView, viewHolderListener);
    }

    private CollectionViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView);

        this.mViewHolderListener = viewHolderListener;

        initView(itemView);
    }

    private void initView(View itemView) {
        mIvCover = itemView.findViewById(R.id.iv_cover);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvLabel = itemView.findViewById(R.id.tv_label);
        mFindUsefulCountView = itemView.findViewById(R.id.find_useful_count_view);
        mTvDescription = itemView.findViewById(R.id.tv_description);
        mTvViewCollection = itemView.findViewById(R.id.ptb_action);
        mIvShare = itemView.findViewById(R.id.iv_share);

        // A tap anywhere on the card and a tap on the action text both open the collection.
        itemView.setOnClickListener(view -> onViewCollectionClick());

        // The action text never changes, so it is set once here rather than on each bind.
        mTvViewCollection.setText(R.string.view_collection);
        mTvViewCollection.setOnClickListener(view -> onViewCollectionClick());

        // Sharing needs both a listener and a bound collection; the listener callback runs first,
        // then a tracking event records the collection id.
        mIvShare.setOnClickListener(view -> {
            if (mViewHolderListener != null && mDiscoverCollection != null) {
                mViewHolderListener.onShareClick(mDiscoverCollection);

                new TrackDiscover.CollectionShareBtnEvent().send(mDiscoverCollection.getId());
            }
        });
    }

    /**
     * Unlike the share handler, this checks only the listener, so the callback also runs before
     * any collection is bound, with null.
     */
    private void onViewCollectionClick() {
        if (mViewHolderListener != null) {
            mViewHolderListener.onViewCollectionClick(mDiscoverCollection);
        }
    }

    public void setItem(DiscoverCollection discoverCollection) {
        // A null collection is ignored entirely, and the previous item's views and click target
        // stay in place.
        if (discoverCollection == null) {
            return;
        }

        this.mDiscoverCollection = discoverCollection;

        ImageUtil.loadTopCornerImage(mIvCover.getContext(), discoverCollection.getImageUrl(), R.drawable.default_image_top_corner_preview_gray, mIvCover);
        mTvName.setText(discoverCollection.getName());

        mTvLabel.setText(discoverCollection.getLabel());

        mFindUsefulCountView.showFeedbackUser(discoverCollection.getFeedback());

        mTvDescription.setText(discoverCollection.getShortDescription());
    }
}
