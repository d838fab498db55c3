/*
 * Card for one collection in a category row. create inflates the card layout. The constructor
 * looks up the views, fixes the action text and wires the clicks once. setItem fills the image,
 * name, label, feedback counts and short description. Taps on the card or its action open the
 * collection through the listener, and the share icon passes the collection to the listener and
 * sends a tracking event.
 */
package com.edmodo.androidlibrary.discover.collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.util.track.TrackDiscover;
import com.edmodo.androidlibrary.widget.CollectionFindUsefulCountView;
import com.edmodo.library.ui.util.ImageUtil;

public class CollectionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null until the first non-null setItem. Click handlers read it at tap time.
     */
    private DiscoverCollection mDiscoverCollection;
    private ImageView mIvCover;
    private TextView mTvName;
    private TextView mTvLabel;
    private CollectionFindUsefulCountView mFindUsefulCountView;
    private TextView mTvDescription;
    private TextView mTvViewCollection;
    private ImageView mIvShare;
    private DiscoverResourceViewHolderListener mViewHolderListener;

    public static CollectionViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener vhListener) {
        View itemView = ViewUtil.inflateView(R.layout.list_item_discover_collection, parent);
        return new CollectionViewHolder(itemView, vhListener);
    }

    private CollectionViewHolder(View itemView, DiscoverResourceViewHolderListener vhListener) {
        super(itemView);
        mViewHolderListener = vhListener;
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
        // The whole card and the action text both open the collection.
        itemView.setOnClickListener(view -> onViewCollectionClick());
        // The action label is set here once because it does not depend on the bound item.
        mTvViewCollection.setText(R.string.view_collection);
        mTvViewCollection.setOnClickListener(view -> onViewCollectionClick());
        mIvShare.setOnClickListener(view -> {
            if ((mViewHolderListener != null) && (mDiscoverCollection != null)) {
                // Casting through Object lets the compiler accept the conversion to Attachable;
                // the real type check happens at run time.
                mViewHolderListener.onShareClick((Attachable) (Object) mDiscoverCollection);
                // The tracking event is sent only after the listener call, and only when both the
                // listener and the collection exist.
                new TrackDiscover.CollectionShareBtnEvent().send(mDiscoverCollection.getId());
            }
        });
    }

    /**
     * Only the listener is checked, so a tap before any item is bound passes null to
     * onViewCollectionClick.
     */
    private void onViewCollectionClick() {
        if (mViewHolderListener != null) {
            mViewHolderListener.onViewCollectionClick(mDiscoverCollection);
        }
    }

    public void setItem(DiscoverCollection discoverCollection) {
        // Null input is ignored, which leaves the previous collection and its views in place.
        if (discoverCollection == null) {
            return;
        }
        mDiscoverCollection = discoverCollection;
        ImageUtil.loadTopCornerImage(mIvCover.getContext(), discoverCollection.getImageUrl(), R.drawable.default_image_top_corner_preview_gray, mIvCover);
        mTvName.setText(discoverCollection.getName());
        mTvLabel.setText(discoverCollection.getLabel());
        // The collection's feedback is passed as is to the count view, which decides how to
        // display it.
        mFindUsefulCountView.showFeedbackUser(discoverCollection.getFeedback());
        mTvDescription.setText(discoverCollection.getShortDescription());
    }
}
