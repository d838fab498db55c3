/*
 * Card for one NexxGen video inside a category row. It shows the cover, title, publisher avatar
 * and name, time since creation and a bottom save-and-share bar. setItem needs both a publisher
 * and a message and stores them for the click handlers. Taps on the cover or title open the video,
 * and a tap on the publisher bar opens the brand. Save and share first go to
 * DiscoverResourceViewHolderListener, then send a TrackDiscover event keyed by the publisher's
 * user id.
 */
package com.edmodo.androidlibrary.discover.nexxgen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.app.model.datastructure.JWPlayerList;
import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.discover.BottomSaveAndShareViewHolder;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.VideoUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.util.track.TrackDiscover;
import com.edmodo.library.ui.util.ImageUtil;

class NexxGenNewsVideoViewHolder extends RecyclerView.ViewHolder {
    private DiscoverResourceViewHolderListener mViewHolderListener;
    /**
     * Set with mMessage in setItem and read by every click handler, including the tracking calls.
     */
    private DiscoverResource.Publisher mPublisher;
    private Message mMessage;

    private ImageView mIvCover, mIvIcon;
    private TextView mTvTitle, mTvName, mTvUpdateTime;
    private LinearLayout mRlPublisher;
    private BottomSaveAndShareViewHolder mSaveAndShareViewHolder;

    static NexxGenNewsVideoViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        View view = ViewUtil.inflateView(R.layout.list_item_nexxgeen_news_video, parent);
        return new NexxGenNewsVideoViewHolder(view, viewHolderListener);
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
        // The first callback handles save and the second handles share. In each, the listener is
        // notified before tracking, and tracking runs only once a publisher has been bound.
        mSaveAndShareViewHolder = new BottomSaveAndShareViewHolder(itemView,
                attachable -> {
                    // Save button.
                    if (mViewHolderListener != null) {
                        mViewHolderListener.onSaveClick(attachable);
                    }
                    if (mPublisher != null) {
                        new TrackDiscover.VideoSave().send(mPublisher.getUserId(), (Embed) attachable);
                    }
                }, attachable -> {
                    // Share button.
                    if (mViewHolderListener != null) {
                        mViewHolderListener.onShareClick(attachable);
                    }
                    // Share tracking only runs for a Message attachable and sends that message's
                    // first embed.
                    if (mPublisher != null && attachable instanceof Message) {
                        new TrackDiscover.VideoShare().send(mPublisher.getUserId(), VideoUtil.getEmbed((Message) attachable, 0));
                    }
                });

        // The cover and the title both open the same video.
        mIvCover.setOnClickListener(v -> onNexxGenNewsVideoItemClick());
        mTvTitle.setOnClickListener(v -> onNexxGenNewsVideoItemClick());
        mRlPublisher.setOnClickListener(v -> {
            // A brand tap does nothing until a publisher has been bound.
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

    void setItem(DiscoverResource.Publisher publisher, Message message) {
        // If either argument is null, the card returns early and keeps whatever it showed before.
        if (publisher == null || message == null) return;
        mMessage = message;
        mPublisher = publisher;

        // The cover loads before the embed check. A message without an embed therefore updates the
        // cover but leaves the title, publisher, time and save-and-share bar from the previous
        // binding.
        ImageUtil.loadTopCornerImage(mIvCover.getContext(), getCoverImage(message), R.drawable.default_image_top_corner_preview_gray, mIvCover);
        Embed embed = VideoUtil.getEmbed(message, 0);
        if (embed == null) {
            return;
        }
        mTvTitle.setText(embed.getTitle());

        // The NexxGen logo is the fallback drawable for the publisher avatar.
        ImageUtil.loadUserAvatarImage(mIvIcon.getContext(), publisher.getAvatarUrl(), R.drawable.partner_logo_nexxgen, mIvIcon, ImageUtil.CircleRadius.SMALL);
        mTvName.setText(publisher.getName());
        mTvUpdateTime.setText(DateUtil.getTimeSinceString(message.getCreatedAt(), true));

        // The save-and-share bar is bound to the whole message; its callbacks receive the
        // attachable it supplies.
        mSaveAndShareViewHolder.setItem(message);
    }

    /**
     * Returns the image of the first playlist entry of the first embed, or null when the message
     * has none.
     */
    private String getCoverImage(Message message) {
        JWPlayerList jwPlayerList = VideoUtil.getJWPlayerList(message, 0);
        return jwPlayerList != null ? jwPlayerList.getImage() : null;
    }
}
