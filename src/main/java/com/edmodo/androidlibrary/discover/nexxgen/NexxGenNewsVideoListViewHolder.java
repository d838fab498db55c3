/*
 * List row that shows one NexxGen video Message: cover image, title, duration, time since creation
 * and a save-to-library control. setItem stores the message and then fills each part. All shown
 * data comes from the message's first embed and that embed's first JW playlist entry. Row taps and
 * saves are forwarded to ViewHolderListener with the stored message.
 */
package com.edmodo.androidlibrary.discover.nexxgen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.app.model.datastructure.JWPlayerList;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.VideoUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.widget.SaveToLibraryView;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;

public class NexxGenNewsVideoListViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvCover;
    private TextView mTvVideoTitle, mTvVideoDuration, mTvVideoUploadTime;
    private SaveToLibraryView mStlvVideoSaveToLibrary;

    private ViewHolderListener mViewHolderListener;
    /**
     * The last message bound. The row click reads it at tap time, so a recycled row reports its
     * current item. It is null before the first setItem.
     */
    private Message mMessage;

    static NexxGenNewsVideoListViewHolder create(ViewGroup parent, ViewHolderListener viewHolderListener) {
        View view = ViewUtil.inflateView(R.layout.lib_list_item_nexxgeen_news_video_list, parent);
        return new NexxGenNewsVideoListViewHolder(view, viewHolderListener);
    }

    private NexxGenNewsVideoListViewHolder(View itemView, ViewHolderListener viewHolderListener) {
        super(itemView);
        mViewHolderListener = viewHolderListener;
        initView(itemView);
    }

    private void initView(View itemView) {
        mIvCover = itemView.findViewById(R.id.iv_cover);
        mTvVideoTitle = itemView.findViewById(R.id.tv_video_title);
        mTvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
        mTvVideoUploadTime = itemView.findViewById(R.id.tv_create_time);
        mStlvVideoSaveToLibrary = itemView.findViewById(R.id.stlv_video_save);

        itemView.setOnClickListener(v -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onNexxGenNewsVideoItemClick(mMessage);
            }
        });
    }

    void setItem(Message message) {
        // A null message returns early, so a recycled row keeps the previous message and views.
        if (message == null) return;

        mMessage = message;
        setCoverImage(message);
        setVideoDescription(message);
        setVideoSaveToLibrary(message);
    }

    private void setCoverImage(Message message) {
        // The cover is the image of the first playlist entry of the first embed. It is null when
        // either is missing, and the gray placeholder drawable is passed alongside it.
        JWPlayerList jwPlayerList = VideoUtil.getJWPlayerList(message, 0);
        String coverImage = jwPlayerList != null ? jwPlayerList.getImage() : null;
        ImageUtil.loadTopCornerImage(mIvCover.getContext(), coverImage, R.drawable.default_image_top_corner_preview_gray, mIvCover);
    }

    private void setVideoDescription(Message message) {
        if (message == null)
            return;

        Embed embed = VideoUtil.getEmbed(message, 0);
        // Without an embed, the title, duration and upload time are not updated, so a recycled row
        // keeps the earlier video's text.
        if (embed == null) {
            return;
        }
        mTvVideoTitle.setText(embed.getTitle());
        setDuration(embed, 0);
        mTvVideoUploadTime.setText(DateUtil.getTimeSinceString(message.getCreatedAt(), true));
    }

    private void setVideoSaveToLibrary(Message message) {
        if (message == null)
            return;

        Embed embed = VideoUtil.getEmbed(message, 0);
        // Black marks the not-saved state and gray sub-text the saved state.
        mStlvVideoSaveToLibrary.setNotSavedColorId(R.color.black);
        mStlvVideoSaveToLibrary.setSavedColorId(R.color.gray_sub_text);
        // On save, the attachable is marked saved before the listener is told. The listener
        // receives mMessage, not the attachable.
        mStlvVideoSaveToLibrary.setState(embed, attachable -> {
            if (mViewHolderListener != null && attachable != null) {
                attachable.setSavedToLibrary(true);
                mViewHolderListener.onSaveClick(mMessage);
            }
        });
    }

    private void setDuration(Embed embed, int itemIndex) {
        List<JWPlayerList> jwPlayerLists = embed.getJwPlaylist();
        // Example: with itemIndex 0 and an empty playlist, size 0 <= 0 returns early and leaves
        // the duration text unchanged.
        if (jwPlayerLists == null  || jwPlayerLists.size() <= itemIndex) {
            return;
        }
        JWPlayerList video = jwPlayerLists.get(itemIndex);
        if (video == null) {
            return;
        }
        mTvVideoDuration.setText(VideoUtil.getDuration(video.getDuration()));
    }

    /**
     * Receives row taps and saves for a list row. Both get the row's current Message.
     */
    public interface ViewHolderListener {
        void onNexxGenNewsVideoItemClick(Message message);
        void onSaveClick(Message message);
    }
}
