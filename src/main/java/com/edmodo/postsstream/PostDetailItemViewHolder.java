/*
 * Binds the header of the post detail screen, filling AbsPostItemViewHolder's hooks with
 * detail-specific versions. initViews finds the post text view, and setViewWithPost removes its
 * line limit and adds links. The factory methods return the attachment, poll and footer holders
 * used for this screen. Non-image attachments are shown as tappable rows that publish click events
 * on the EventBus.
 */
package com.edmodo.postsstream;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.EventBus;
import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.EdmodoItem;
import com.edmodo.datastructures.Embed;
import com.edmodo.datastructures.Link;
import com.edmodo.datastructures.postsstream.Post;
import com.seltadex.edmodo.R;

import it.sephiroth.android.library.widget.HListView;

/**
* @description View holder for the header of the post detail.
*/
public class PostDetailItemViewHolder extends AbsPostItemViewHolder {

    private TextView mPostTextView;

    public PostDetailItemViewHolder(View view) {
        super(view);
    }

    @Override
    protected void initViews(View view) {
        mPostTextView = (TextView) view.findViewById(R.id.post_text);
    }

    @Override
    protected void setViewWithPost(Post post, PostReplyInputViewHolder.PostReplyListener listener) {
        // Removes any line cap so that the full post text is shown.
        mPostTextView.setMaxLines(Integer.MAX_VALUE);
        // Makes web URLs, email addresses, phone numbers and map addresses in the text clickable.
        Linkify.addLinks(mPostTextView,
                Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
    }

    @Override
    protected AbsPostAttachmentsViewHolder createAttachmentsViewHolder(
            HListView imagesListView, ViewGroup nonImageAttachmentsView) {
        return new PostDetailAttachmentsViewHolder(imagesListView, nonImageAttachmentsView);
    }

    @Override
    protected AbsPostPollViewHolder createPollViewHolder(View pollView) {
        // This poll holder posts vote events, which PostDetailFragment handles.
        return new PostDetailPollViewHolder(pollView);
    }

    @Override
    protected PostFooterViewHolder createFooterViewHolder(View footerView) {
        // The base footer's getReplyViewClickListener returns null, so the reply label here is not
        // clickable.
        return new PostFooterViewHolder(footerView);
    }

    /**
     * Shows links, embeds and files without thumbnails as rows beneath the image list.
     */
    private static final class PostDetailAttachmentsViewHolder extends
            AbsPostAttachmentsViewHolder {

        private static final int ATTACHMENT_LAYOUT_ID = R.layout.posts_stream_list_post_attachment;

        public PostDetailAttachmentsViewHolder(HListView imagesListView,
                                               ViewGroup nonImageAttachmentsView) {
            super(imagesListView, nonImageAttachmentsView);
        }

        @Override
        protected void initNonImageAttachmentsView(ViewGroup nonImageAttachmentsViewGroup,
                                                   Link[] links, Embed[] embeds,
                                                   EdmodoFile[] filesWithNoThumbnails) {
            // Example: 2 links, 0 embeds and 1 file give 3 rows and a visible group; if all three
            // arrays are empty, the group is hidden.
            int attachmentsCount = links.length + embeds.length + filesWithNoThumbnails.length;
            if (attachmentsCount == 0) {
                nonImageAttachmentsViewGroup.setVisibility(View.GONE);
            } else {
                nonImageAttachmentsViewGroup.setVisibility(View.VISIBLE);
                for (Link link : links) {
                    showAttachment(nonImageAttachmentsViewGroup, link);
                }
                for (Embed embed : embeds) {
                    showAttachment(nonImageAttachmentsViewGroup, embed);
                }
                for (EdmodoFile file : filesWithNoThumbnails) {
                    showAttachment(nonImageAttachmentsViewGroup, file);
                }
            }
        }

        /**
         * Inflates one row from ATTACHMENT_LAYOUT_ID, binds the item to it and appends it to the
         * group.
         */
        private void showAttachment(ViewGroup nonImageAttachmentsViewGroup, EdmodoItem item) {
            Context context = nonImageAttachmentsViewGroup.getContext();
            View attachmentView = LayoutInflater.from(context).
                    inflate(ATTACHMENT_LAYOUT_ID, nonImageAttachmentsViewGroup, false);
            AttachmentViewHolder vh = new AttachmentViewHolder((TextView) attachmentView);
            vh.setAttachment(item);
            // The holder is kept as the tag so that the click handler reads the attachment from
            // the clicked view.
            attachmentView.setTag(vh);
            attachmentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AttachmentViewHolder vh = (AttachmentViewHolder) view.getTag();
                    // The click is published on the EventBus rather than handled here.
                    EventBus.post(new AttachmentViewHolder.PostAttachmentClickEvent(vh.attachment));
                }
            });
            nonImageAttachmentsViewGroup.addView(attachmentView);
        }

    }

}
