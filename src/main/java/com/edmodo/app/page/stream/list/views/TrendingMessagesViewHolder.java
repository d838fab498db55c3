/*
 * Shows a card of recommended messages fetched from the server, with one inflated row per message
 * in a plain container rather than an adapter. setData starts the fetch, and the reply is cached
 * in mMessageList. loadData then matches the container's children to that list and binds each row.
 * Closing a row removes its message from the cached list and runs loadData again; tapping a row
 * opens the message detail screen.
 */
package com.edmodo.app.page.stream.list.views;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.TrendingHashtags;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetRecommendMessagesRequest;
import com.edmodo.app.page.stream.detail.MessageDetailActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.HashtagUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.MediaPreviewImageView;
import com.edmodo.library.core.LogUtil;

import java.util.List;
import java.util.Map;

public class TrendingMessagesViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.stream_layout_trending_post;
    private static final int ITEM_LAYOUT_ID = R.layout.stream_layout_trending_post_item;

    private ViewGroup mContainer;
    private List<? extends Message> mMessageList;

    public TrendingMessagesViewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.trending_hashtags_container);
    }

    public void setData(TrendingHashtags data) {
        // A request is sent only while no list has arrived. After one succeeds, later calls do
        // nothing; after an error nothing is stored, so the next call tries again.
        if (mMessageList == null) {
            new GetRecommendMessagesRequest(new NetworkCallbackWithHeaders<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messageList, Map<String, String> headers) {
                    mMessageList = messageList;
                    loadData();
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(error, () -> "unable to get /messages/recommend");
                }
            }).addToQueue();
        }
    }

    private void loadData() {
        if (mMessageList == null) {
            return;
        }
        // set the layout to zero height if empty
        if (mMessageList.isEmpty()) {
            itemView.getLayoutParams().height = 0;
        } else {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // requestLayout is needed because the height is changed on the params object directly
        // rather than through setLayoutParams.
        itemView.requestLayout();

        // add or remove views to match input size
        while (mMessageList.size() < mContainer.getChildCount()) {
            // Rows are removed from the front, and every remaining row is rebound below, so it
            // does not matter which ones go. With 3 messages and 5 rows, two are removed.
            mContainer.removeViewAt(0);
        }
        while (mMessageList.size() > mContainer.getChildCount()) {
            View view = ViewUtil.inflateView(ITEM_LAYOUT_ID, mContainer);
            final ViewHolder holder = new ViewHolder();
            holder.ivPostAttachment = view.findViewById(R.id.iv_post_attachment);
            holder.tvContent = view.findViewById(R.id.tv_content);
            holder.tvHashtag = view.findViewById(R.id.tv_hashtag);
            holder.buttonClose = view.findViewById(R.id.button_close);
            view.setTag(holder);
            // The listeners read holder.data when clicked, not when created, so a reused row
            // always acts on the message bound to it last.
            view.setOnClickListener(v -> onViewClick(holder.data));
            holder.buttonClose.setOnClickListener(v -> onCloseClick(holder.data));
            mContainer.addView(view);
        }

        // populate data
        for (int i = 0; i < mMessageList.size(); i++) {
            ViewHolder holder = (ViewHolder) mContainer.getChildAt(i).getTag();
            Message message = mMessageList.get(i);
            holder.data = message;

            // load the attachments
            if (message.getAttachments() != null
                    && message.getAttachments().getMediaAttachments() != null
                    && message.getAttachments().getMediaAttachments().size() > 0) {
                File file = message.getAttachments().getMediaAttachments().get(0);
                holder.ivPostAttachment.setVisibility(View.VISIBLE);
                AttachmentsUtil.loadImage(holder.ivPostAttachment, file);
            } else {
                // INVISIBLE keeps the image's space in the row, while missing text below uses GONE
                // and collapses.
                holder.ivPostAttachment.setVisibility(View.INVISIBLE);
            }

            // content
            if (message.getContentText() != null) {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(message.getContentText().trim());
            } else {
                holder.tvContent.setVisibility(View.GONE);
            }

            // hashtag
            List<String> tags = HashtagUtil.findTags(message.getContentText());
            if (tags.size() > 0) {
                holder.tvHashtag.setVisibility(View.VISIBLE);
                holder.tvHashtag.setText(TextUtils.join(", ", tags));
            } else {
                holder.tvHashtag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the per-row view references, stored as the row view's tag, plus the message the row
     * currently shows.
     */
    private static class ViewHolder {
        MediaPreviewImageView ivPostAttachment;
        TextView tvContent;
        TextView tvHashtag;
        ImageView buttonClose;
        Message data;
    }

    private void onViewClick(Message data) {
        if (data != null) {
            ActivityUtil.startActivity(itemView.getContext(),
                    MessageDetailActivity.createIntent(data, false));
        }
    }

    /**
     * Removes the message from the cached list and rebuilds the rows. The container drops one row
     * and the rest are rebound, and closing the last message sets the card's height to 0.
     */
    private void onCloseClick(Message data) {
        if (mMessageList == null) {
            return;
        }
        mMessageList.remove(data);
        loadData();
    }

}
