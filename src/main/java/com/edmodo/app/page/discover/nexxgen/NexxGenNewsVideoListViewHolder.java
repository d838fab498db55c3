/*
 * Row for one video message in a list, showing a cover image, title, duration, relative upload
 * time and a save-to-library control. setItem stores the message and then calls three setters,
 * each of which reads the message's first embed or first player entry. Row clicks and successful
 * saves are reported to the listener together with the stored message.
 */
package com.edmodo.app.page.discover.nexxgen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.JWPlayerList;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.VideoUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;

public class NexxGenNewsVideoListViewHolder extends RecyclerView.ViewHolder {

    /**
     * The message from the last binding. The click and save callbacks read this field, so they
     * report the message currently bound to the row.
     */
    private Message mMessage;

    private ImageView mIvCover;
    private TextView mTvVideoTitle;
    private TextView mTvVideoDuration;
    private TextView mTvVideoUploadTime;
    private SaveToLibraryView mStlvVideoSaveToLibrary;
    private ViewHolderListener mViewHolderListener;

    static NexxGenNewsVideoListViewHolder create(ViewGroup parent, ViewHolderListener listener) {
        return new NexxGenNewsVideoListViewHolder(ViewUtil.inflateView(R.layout.lib_list_item_nexxgeen_news_video_list, parent), listener);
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

        // The listener gets whatever message is bound at click time, which is null before the
        // first setItem.
        itemView.setOnClickListener(v -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onNexxGenNewsVideoItemClick(mMessage);
            }
        });
    }

    void setItem(Message item) {
        // A null item returns early, leaving the views and mMessage from the previous binding.
        if (item == null) return;
        mMessage = item;
        setCoverImage(item);
        setVideoDescription(item);
        setVideoSaveToLibrary(item);
    }

    private void setCoverImage(Message item) {
        // Index 0 is the first player entry. When it is missing, a null URL is passed to the
        // loader along with the gray placeholder.
        JWPlayerList jwPlayerList = VideoUtil.getJWPlayerList(item, 0);
        String coverImageUrl = null;
        if (jwPlayerList != null) {
            coverImageUrl = jwPlayerList.getImage();
        }

        ImageUtil.loadTopCornerImage(mIvCover.getContext(),
                coverImageUrl, R.drawable.default_image_top_corner_preview_gray, mIvCover);
    }

    private void setVideoDescription(Message item) {
        if (item == null) return;
        Embed video = VideoUtil.getEmbed(item, 0);
        // Without an embed, the title, duration and upload time keep the text from the previous
        // binding.
        if (video == null) {
            return;
        }

        mTvVideoTitle.setText(video.getTitle());
        setDuration(video, 0);
        mTvVideoUploadTime.setText(
                DateUtil.getTimeSinceString(item.getCreatedAt(), true));
    }

    private void setDuration(Embed embed, int index) {
        List<JWPlayerList> videoList = embed.getJwPlaylist();
        // The size check keeps get(index) in range. With index 0, an empty or null list skips the
        // duration and leaves the old text in place.
        if (videoList != null && videoList.size() > index) {
            JWPlayerList playerList = videoList.get(index);
            if (playerList == null) {
                return;
            }
            String duration = VideoUtil.getDuration(playerList.getDuration());
            mTvVideoDuration.setText(duration);
        }
    }

    private void setVideoSaveToLibrary(Message item) {
        if (item == null) return;
        Embed video = VideoUtil.getEmbed(item, 0);
        // The colors are set before setState so that the state it draws uses them: black for the
        // save label and gray once the item is saved.
        mStlvVideoSaveToLibrary.setNotSavedColorId(R.color.black);
        mStlvVideoSaveToLibrary.setSavedColorId(R.color.gray_sub_text);
        // With a null embed, setState returns without touching the view or its listener.
        mStlvVideoSaveToLibrary.setState(video, saveEmbed -> {
            if (mViewHolderListener != null && saveEmbed != null) {
                // Marking the embed as saved lets a later rebind of the same message show the
                // saved state without sending a new request.
                saveEmbed.setSavedToLibrary(true);
                mViewHolderListener.onSaveClick(mMessage);
            }
        });
    }

    /**
     * Implemented by the owner of the list to open a video and to react to a successful save.
     */
    public interface ViewHolderListener {
        void onNexxGenNewsVideoItemClick(Message news);

        void onSaveClick(Message news);
    }
}
