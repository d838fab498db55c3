/*
 * Shows the header card of a collection detail page: cover image, name, an optional feedback count
 * and a long description. create inflates the layout, and the private constructor looks up the
 * child views once, so setItem can be called again each time RecyclerView reuses the holder. A
 * null item is ignored, which leaves whatever the holder showed before on screen.
 */
package com.edmodo.app.page.discover2.detail.collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.discover.collection.CollectionFindUsefulCountView;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.ExpandableTextView;
import com.edmodo.library.ui.util.ImageUtil;

public class CollectionDetailViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvCover;
    private TextView mTvName;
    private CollectionFindUsefulCountView mFindUsefulCountView;
    private ExpandableTextView mTvDescription;

    private CollectionDetailViewHolder(View itemView) {
        super(itemView);

        initView(itemView);
    }

    public static CollectionDetailViewHolder create(ViewGroup parent) {
        View view = ViewUtil.inflateView(R.layout.list_item_discover_collection_detail, parent);
        return new CollectionDetailViewHolder(view);
    }

    private void initView(View view) {
        mIvCover = view.findViewById(R.id.iv_cover);
        mTvName = view.findViewById(R.id.tv_name);
        mFindUsefulCountView = view.findViewById(R.id.find_useful_count_view);
        mTvDescription = view.findViewById(R.id.tv_description);
        // The limit is set once here, before any text is bound, and sets the collapsed height of
        // the description.
        mTvDescription.setMaxLines(5);
    }

    public void setItem(DiscoverCollection item) {
        if (item == null) {
            return;
        }
        // CENTER_CROP fills the cover view and crops images whose aspect ratio differs from it;
        // the gray drawable is passed as the fallback image.
        ImageUtil.loadImage(mIvCover.getContext(), item.getImageUrl(), R.drawable.default_image_top_corner_preview_gray, ImageView.ScaleType.CENTER_CROP, mIvCover);
        mTvName.setText(item.getName());

        // user type 1 sees the feedback count
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            // Visibility is set in both branches because a reused holder may still carry the
            // previous item's state.
            mFindUsefulCountView.setVisibility(View.VISIBLE);
            mFindUsefulCountView.showFeedbackUser(item.getFeedback());
            // The count color is applied on every bind, not only once in initView.
            mFindUsefulCountView.setFindUsefulCountTextViewColor(R.color.gray32);
        } else {
            mFindUsefulCountView.setVisibility(View.GONE);
        }

        // the description will automatically shrink/expand
        mTvDescription.setText(item.getLongDescription());
    }
}
