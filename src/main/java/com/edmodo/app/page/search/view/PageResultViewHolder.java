/*
 * Binds one publisher search result row: its name, a pluralised follower count, a thumbnail and a
 * follow icon that reflects the following flag. setData stores the result and its id, which the
 * two click listeners set up in the constructor read later. Tapping the follow icon on an
 * unfollowed result sends a follow request. On success it flips the flag, updates the icon if this
 * holder still shows that result, and posts two events so other lists can refresh. Tapping the
 * icon on a followed result opens the publisher details page instead.
 */
package com.edmodo.app.page.search.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.publishers.Publisher;
import com.edmodo.app.model.datastructure.search.PageResult;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.put.UpdateFollowingPublisherRequest;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.library.ui.util.ImageUtil;

public class PageResultViewHolder extends RecyclerView.ViewHolder {
    private PageResult mPageResult;
    private TextView mTvName;
    private TextView mFollowerCount;
    private ImageView mIvThumb;
    private ImageView mIvFollow;
    /**
     * Zero means no result is bound; the row click checks it so an empty row opens nothing.
     */
    private long mId;

    public PageResultViewHolder(final View itemView) {
        super(itemView);

        mTvName = itemView.findViewById(R.id.tv_name);
        mFollowerCount = itemView.findViewById(R.id.tv_follower_count);
        mIvThumb = itemView.findViewById(R.id.iv_thumb);
        mIvFollow = itemView.findViewById(R.id.iv_follow);

        itemView.setOnClickListener(v -> {
            if (0 != mId) {
                ActivityUtil.startActivity(itemView.getContext(),
                        PublisherDetailsActivity.createIntent(mId));
            }
        });

        mIvFollow.setOnClickListener(v -> {
            if (mPageResult == null) {
                return;
            }
            if (!mPageResult.isFollowing()) {
                // The result is captured before the request is sent, so the callback updates the
                // item that was tapped even if the holder has been rebound to another result
                // before the response arrives.
                final PageResult result = mPageResult;
                new UpdateFollowingPublisherRequest(new NetworkCallback<Publisher>() {
                    @Override
                    public void onSuccess(@Nullable Publisher publisher) {
                        // The flag is toggled rather than set to true; because this branch runs
                        // only while not following, the toggle yields true unless the flag changed
                        // in the meantime.
                        result.setFollowing(!result.isFollowing());
                        // The icon is only touched if this holder is still bound to the same
                        // object; otherwise a recycled row would show another result's state.
                        if (mPageResult == result) {
                            mIvFollow.setImageResource(result.isFollowing() ?
                                    R.drawable.chevron_right_gray
                                    : R.drawable.svg_ic_add_black);
                        }
                        EventBusUtil.post(new SubscribeEvent.TopicFollowerChanged());
                        //Updating the following status after sending the follow request
                        EventBusUtil.post(new SubscribeEvent.PublishFollowChanged(
                                result.getId(), result.isFollowing()));
                    }

                    // Errors are ignored, so the flag and the icon keep their old values and no
                    // events are posted.
                    @Override
                    public void onError(@Nullable NetworkError error) { } }
                , mPageResult.getId(), mPageResult.isFollowing()).addToQueue();
            }else {
                ActivityUtil.startActivity(itemView.getContext(),
                        PublisherDetailsActivity.createIntent(mId));
            }

        });
    }

    public void setData(PageResult data) {
        // A null result clears the id and the stored result, so both click listeners do nothing,
        // but the views keep whatever they showed before.
        if (data == null) {
            mId = 0;
            mPageResult = null;
            return;
        }
        mPageResult = data;

        mTvName.setText(data.getName());
        String text = Edmodo.getQuantityString(R.plurals.search_page_item_follower_count,
                (int)data.getFollowerCount());
        mFollowerCount.setText(text);

        String url = data.getUrl();
        // A missing or empty URL sets the default picture directly, which also clears an image
        // left over from a previously bound row.
        if (url == null || url.isEmpty()) {
            mIvThumb.setImageResource(R.drawable.default_profile_pic);
        } else {
            ImageUtil.loadImage(itemView.getContext(), url, R.drawable.default_profile_pic,
                    ImageView.ScaleType.FIT_CENTER, mIvThumb);
        }

        // The id is read by both click listeners to build the details intent.
        mId = mPageResult.getId();
        // This is the same icon mapping the follow callback uses: a chevron when following, the
        // add icon otherwise.
        if (mPageResult.isFollowing()) {
            mIvFollow.setImageResource(R.drawable.chevron_right_gray);
        } else {
            mIvFollow.setImageResource(R.drawable.svg_ic_add_black);
        }
    }
}
