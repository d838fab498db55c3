/*
 * Shows a strip of recommended messages inside one RecyclerView item, fetched once per holder and
 * drawn into a reusable set of child views. setData starts a network request only while no list is
 * held. On success the list is stored and loadData makes the container's child count match the
 * list, then binds each message's first media attachment, trimmed text and hashtags. It collapses
 * the row to zero height when the list is empty. Each child's tag holds an inner ViewHolder whose
 * data field the click handlers read: tapping a child opens message detail, and its close button
 * removes that message and rebinds.
 */
package com.edmodo.stream.list.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.TrendingHashtags;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetRecommendMessagesRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.AttachmentsUtil;
import com.edmodo.androidlibrary.util.HashtagUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.MediaPreviewImageView;
import com.edmodo.library.core.LogUtil;
import com.edmodo.stream.detail.MessageDetailActivity;
import com.seltadex.edmodo.R;

import java.util.List;
import java.util.Map;

public class TrendingMessagesViewHolder extends RecyclerView.ViewHolder {

    public static final @LayoutRes int LAYOUT_ID
            = R.layout.stream_layout_trending_post;
    private static final @LayoutRes int ITEM_LAYOUT_ID
            = R.layout.stream_layout_trending_post_item;

    /**
     * Parent whose children match mMessageList one to one, by index, after each loadData.
     */
    private ViewGroup mContainer;
    /**
     * Stays null until a request succeeds, so every setData call before then starts a new request;
     * once it is set, later calls fetch nothing.
     */
    private List<? extends Message> mMessageList;

    public TrendingMessagesViewHolder(View itemView) {
        super(itemView);
        
        mContainer = itemView.findViewById(R.id.trending_hashtags_container);
    }

    public void setData(TrendingHashtags data) {
        if (mMessageList == null) {
            new GetRecommendMessagesRequest(new NetworkCallbackWithHeaders<List<Message>>() {
                @Override
                public void onSuccess(List<Message> result, Map<String, String> headers) {
                    mMessageList = result;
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

        if (mMessageList.isEmpty()) {
            // A height of zero hides the row but keeps it in the RecyclerView; the else branch
            // restores WRAP_CONTENT when messages remain.
            itemView.getLayoutParams().height = 0;
        }
        else {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        itemView.requestLayout();

        //truncate list if necessary
        while (mMessageList.size() < mContainer.getChildCount()) {
            // Removal always starts at index 0; every remaining child is rebound below, so which
            // views go does not matter. For example, 3 children and 2 messages removes one view.
            mContainer.removeViewAt(0);
        }

        //populate missing items
        while (mMessageList.size() > mContainer.getChildCount()) {
            View convertView = ViewUtil.inflateView(ITEM_LAYOUT_ID, mContainer);

            ViewHolder holder = new ViewHolder();
            holder.ivPostAttachment
                    = convertView.findViewById(R.id.iv_post_attachment);
            holder.tvContent
                    = convertView.findViewById(R.id.tv_content);
            holder.tvHashtag
                    = convertView.findViewById(R.id.tv_hashtag);
            holder.buttonClose
                    = convertView.findViewById(R.id.button_close);

            // The tag lets the binding loop get this holder back from the child without calling
            // findViewById again.
            convertView.setTag(holder);
            // Both lambdas read holder.data when clicked, not when created, so a reused child acts
            // on whatever message is bound to it at that moment.
            convertView.setOnClickListener(v -> onViewClick(holder.data));
            holder.buttonClose.setOnClickListener(v -> onCloseClick(holder.data));

            mContainer.addView(convertView);
        }

        for (int i = 0; i < mMessageList.size(); i++) {
            ViewHolder holder = (ViewHolder) mContainer.getChildAt(i).getTag();
            Message data = mMessageList.get(i);

            holder.data = data;

            if (data.getAttachments() != null
                    && data.getAttachments().getMediaAttachments() != null
                    && data.getAttachments().getMediaAttachments().size() > 0) {
                // Only the first media attachment is previewed.
                File file = data.getAttachments().getMediaAttachments().get(0);
                holder.ivPostAttachment.setVisibility(View.VISIBLE);
                AttachmentsUtil.loadImage(holder.ivPostAttachment, file);
            }
            else {
                // INVISIBLE keeps the image's space in the layout, unlike the GONE used for the
                // two text views.
                holder.ivPostAttachment.setVisibility(View.INVISIBLE);
            }

            if (data.getContentText() != null) {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(data.getContentText().trim());
            }
            else {
                holder.tvContent.setVisibility(View.GONE);
            }

            // Tags are found in the untrimmed content text and joined with a comma and a space, so
            // tags a and b display as "a, b".
            List<String> tags = HashtagUtil.findTags(data.getContentText());

            if (tags.size() > 0) {
                holder.tvHashtag.setVisibility(View.VISIBLE);
                holder.tvHashtag.setText(TextUtils.join(", ", tags));
            }
            else {
                holder.tvHashtag.setVisibility(View.GONE);
            }
        }
    }

    private void onViewClick(Message data) {
        if (data != null) {
            Context context = itemView.getContext();
            Intent intent = MessageDetailActivity.createIntent(context, data, false);
            ActivityUtil.startActivity(context, intent);
        }
    }

    private void onCloseClick(Message data) {
        if (mMessageList != null) {
            // Removes the message from the stored list itself; loadData then drops one child and
            // rebinds the rest, and an emptied list collapses the row.
            mMessageList.remove(data);
            loadData();
        }
    }

    /**
     * Per-child cache of looked-up views plus the message currently bound to that child.
     */
    private static class ViewHolder {
        ImageView buttonClose;
        MediaPreviewImageView ivPostAttachment;
        TextView tvContent;
        TextView tvHashtag;
        Message data;
    }

}
