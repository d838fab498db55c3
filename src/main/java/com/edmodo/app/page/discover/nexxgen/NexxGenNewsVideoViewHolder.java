/*
 * Card for one video message in a category, showing the cover, title, publisher avatar and name,
 * relative time, and the save and share buttons from BottomSaveAndShareViewHolder. setItem stores
 * the publisher and message, and the click handlers read them later. Clicks on the cover or title
 * open the video, and a click on the publisher block opens the brand. Save and share clicks go to
 * the listener first and are then tracked with the publisher's user id.
 */
package com.edmodo.app.page.discover.nexxgen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.JWPlayerList;
import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.discover.BottomSaveAndShareViewHolder;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.track.TrackDiscover;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.VideoUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

class NexxGenNewsVideoViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvCover;
    private TextView mTvTitle;
    private LinearLayout mRlPublisher;
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvUpdateTime;
    private Message mMessage;
    /**
     * Set only by setItem, and always to a non-null value. Tracking and the brand click are
     * skipped while it is still null.
     */
    private DiscoverResource.Publisher mPublisher;
    private BottomSaveAndShareViewHolder mSaveAndShareViewHolder;

    private DiscoverResourceViewHolderListener mViewHolderListener;

    static NexxGenNewsVideoViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener listener) {
        return new NexxGenNewsVideoViewHolder(ViewUtil.inflateView(R.layout.list_item_nexxgeen_news_video, parent), listener);
    }

    private NexxGenNewsVideoViewHolder(View itemView, DiscoverResourceViewHolderListener viewHolderListener) {
        super(itemView);
        mViewHolderListener = viewHolderListener;
        initView(itemView);
    }

    private void initView(View itemView) {
        mIvCover = itemView.findViewById(R.id.iv_cover);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mRlPublisher = itemView.findViewById(R.id.rl_brand);
        mIvIcon = itemView.findViewById(R.id.iv_app_icon);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvUpdateTime = itemView.findViewById(R.id.tv_update_time);

        // The first lambda handles save and the second handles share. Each notifies the listener
        // first and sends tracking second.
        mSaveAndShareViewHolder = new BottomSaveAndShareViewHolder(itemView, attachable -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onSaveClick(attachable);
            }
            if (mPublisher != null) {
                // The cast requires the saved attachable to be an Embed; any other type throws
                // here once a publisher is set.
                Embed embed = (Embed) attachable;
                new TrackDiscover.VideoSave().send(mPublisher.getUserId(), embed);
            }
        }, attachable -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onShareClick(attachable);
            }
            // Share tracking needs a Message so it can take its first embed. Other attachable
            // types are still shared but not tracked.
            if (mPublisher != null && attachable instanceof Message) {
                new TrackDiscover.VideoShare().send(mPublisher.getUserId(),
                        VideoUtil.getEmbed((Message) attachable, 0));
            }
        });

        // The cover and the title use the same handler, which passes the current publisher and
        // message.
        mIvCover.setOnClickListener(v -> onNexxGenNewsVideoItemClick());
        mTvTitle.setOnClickListener(v -> onNexxGenNewsVideoItemClick());

        mRlPublisher.setOnClickListener(v -> {
            if (mViewHolderListener != null && mPublisher != null) {
                mViewHolderListener.onBrandClick(mPublisher.getUserId());
            }
        });
    }

    private void onNexxGenNewsVideoItemClick() {
        if (mViewHolderListener != null) {
            mViewHolderListener.onNexxGenNewsVideoItemClick(mPublisher, mMessage);
        }
    }

    void setItem(DiscoverResource.Publisher publisher, Message item) {
        // Both publisher and message are required. If either is null, the card keeps its previous
        // content and stored fields.
        if (publisher == null || item == null) {
            return;
        }
        mMessage = item;
        mPublisher = publisher;
        // The cover loads before the embed check, so a message without an embed still gets its
        // cover, while its text stays from the previous binding.
        ImageUtil.loadTopCornerImage(mIvCover.getContext(),
                getCoverImage(item),
                R.drawable.default_image_top_corner_preview_gray, mIvCover);
        Embed video = VideoUtil.getEmbed(item, 0);

        if (video == null) {
            return;
        }

        mTvTitle.setText(video.getTitle());
        // The partner_logo_nexxgen drawable is the placeholder for the publisher's avatar.
        ImageUtil.loadUserAvatarImage(mIvIcon.getContext(),
                publisher.getAvatarUrl(),
                R.drawable.partner_logo_nexxgen, mIvIcon,
                ImageUtil.CircleRadius.SMALL);
        mTvName.setText(publisher.getName());
        mTvUpdateTime.setText(DateUtil.getTimeSinceString(item.getCreatedAt(), true));
        // The bottom save and share row is bound last, and only when the message has an embed.
        mSaveAndShareViewHolder.setItem(item);

    }

    /**
     * Returns the image URL of the message's first player entry, or null when there is no such
     * entry.
     */
    private String getCoverImage(Message item) {
        JWPlayerList jwPlayerList = VideoUtil.getJWPlayerList(item, 0);
        String coverImageUrl = null;
        if (jwPlayerList != null) {
            coverImageUrl = jwPlayerList.getImage();
        }
        return coverImageUrl;
    }

}
