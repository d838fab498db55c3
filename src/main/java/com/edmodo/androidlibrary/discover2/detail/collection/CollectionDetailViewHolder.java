/*
 * Binds one discover collection into the header row of the collection detail list. The static
 * create method inflates the layout, and the private constructor looks up the child views once.
 * After that, setItem fills the cover image, the name, the useful-count widget and the description
 * for each collection the adapter binds.
 */
package com.edmodo.androidlibrary.discover2.detail.collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.ExpandableTextView;
import com.edmodo.androidlibrary.widget.CollectionFindUsefulCountView;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * Holds the four child views of the row, looked up once when the holder is built and reused on
 * every later bind.
 */
public class CollectionDetailViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvCover;
    private TextView mTvName;
    private CollectionFindUsefulCountView mFindUsefulCountView;
    private ExpandableTextView mTvDescription;

    private CollectionDetailViewHolder(View v) {
        super(v);
        initView(v);
    }

    public static CollectionDetailViewHolder create(ViewGroup parent){
        return new CollectionDetailViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_collection_detail, parent));
    }

    private void initView(View v){
        mIvCover = v.findViewById(R.id.iv_cover);
        mTvName = v.findViewById(R.id.tv_name);
        mFindUsefulCountView = v.findViewById(R.id.find_useful_count_view);
        mTvDescription = v.findViewById(R.id.tv_description);
        // Caps the collapsed description at five lines so the list stays short until the text is
        // expanded.
        mTvDescription.setMaxLines(5);
    }

    public void setItem(DiscoverCollection collection) {
        // A null collection returns before anything is set, so the views keep whatever the
        // previous bind put in them.
        if (collection == null) {
            return;
        }
        // The gray placeholder shows while the cover loads or when there is no URL, and
        // CENTER_CROP fills the frame by cropping rather than letterboxing.
        ImageUtil.loadImage(
                mIvCover.getContext(),
                collection.getImageUrl(),
                R.drawable.default_image_top_corner_preview_gray,
                ImageView.ScaleType.CENTER_CROP,
                mIvCover
        );
        mTvName.setText(collection.getName());
        // The useful-count view is only shown for user type 1
        if(Session.getCurrentUserType() == User.TYPE_TEACHER) {
            mFindUsefulCountView.setVisibility(View.VISIBLE);
            mFindUsefulCountView.showFeedbackUser(collection.getFeedback());
            mFindUsefulCountView.setFindUsefulCountTextViewColor(R.color.gray32);
        } else{
            // GONE rather than INVISIBLE, so the hidden widget takes no space and the description
            // moves up.
            mFindUsefulCountView.setVisibility(View.GONE);
        }
        mTvDescription.setText(collection.getLongDescription());
    }

}
