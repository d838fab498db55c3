/*
 * Shows a message that was shared inside another message by hosting a second view holder chosen
 * from the shared message's nested item type. setMessage picks that holder, inflates its layout
 * into this holder's root container and binds the message to it. The outer holder is also the
 * callback for the nested holder. Most taps inside the shared post ignore their own arguments and
 * open the detail page for the whole shared message. Body link clicks and inline video play are
 * passed on to the outer callback, and like updates and message-teacher clicks do nothing.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.recipients.Community;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.app.model.datastructure.stream.TemplateMessage;
import com.edmodo.app.page.attachment.IAttachmentViewHolder;
import com.edmodo.app.page.stream.MessageStreamCallback;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.page.stream.list.view.StreamContentTextView;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment;

import java.util.List;

/**
 * Implementing these interfaces lets this instance be passed as the callback argument to every
 * nested message holder built in setMessage.
 */
public class SharedPostViewHolder extends RecyclerView.ViewHolder implements IAttachmentViewHolder,
        StreamContentTextView.StreamItemBodyTextClickListener, MessageStreamCallback {

    /**
     * Non-final public static, unlike the constant in the nested holders.
     */
    public static int LAYOUT_ID = R.layout.shared_post_container;

    /**
     * Last message bound, null until the first setMessage call; its nested type decides whether
     * the nested holder can be reused, and it is the message opened by the detail page.
     */
    private Message mMessage;

    private ViewGroup mRootLayout;

    /**
     * Nested holder whose view currently fills mRootLayout; replaced only when the nested item
     * type changes.
     */
    private RecyclerView.ViewHolder mViewHolder;

    /**
     * Outer callback; may be null, so each use of it checks for null first.
     */
    private MessageCallback mCallback;

    public SharedPostViewHolder(MessageCallback callback, View itemView) {
        super(itemView);
        this.mCallback = callback;

        // The item view must be a ViewGroup, since nested layouts are added to it; any other view
        // type fails this cast.
        mRootLayout = (ViewGroup) itemView;
    }

    /**
     * True for any Message, false for null or any other Attachable.
     */
    public static boolean isSharedPostAttachment(Attachable data) {
        return data instanceof Message;
    }

    @Override
    public void setAttachment(Attachable data) {
        // Attachables that are not messages are ignored, so the previous content stays on screen.
        if (isSharedPostAttachment(data)) {
            setMessage((Message) data);
        }
    }

    /**
     * Sets the shared message.
     *
     * @param message {@link Message}
     */
    public void setMessage(Message message) {

        // Rebuilds only on the first call or when the type changes; for example, a quiz followed
        // by a quiz reuses the same QuizViewHolder, while a quiz followed by a poll inflates a new
        // PollViewHolder. A null message throws here.
        if (mMessage == null || mMessage.getNestedItemType() != message.getNestedItemType()) {
            switch (message.getNestedItemType()) {
                // Alerts and any unlisted type both fall back to the note holder.
                case ApiTypes.ALERT:
                    mViewHolder = new NoteViewHolder(
                            ViewUtil.inflateView(NoteViewHolder.LAYOUT_ID, mRootLayout), this,
                            62397);
                    break;
                case ApiTypes.ASSIGNMENT:
                    mViewHolder = new AssignmentViewHolder(
                            ViewUtil.inflateView(AssignmentViewHolder.LAYOUT_ID,
                                    mRootLayout), this,
                            62397);
                    break;
                case ApiTypes.QUIZ:
                    mViewHolder = new QuizViewHolder(
                            ViewUtil.inflateView(QuizViewHolder.LAYOUT_ID, mRootLayout),
                            this, 62397);
                    break;
                case ApiTypes.POLL:
                    mViewHolder = new PollViewHolder(
                            ViewUtil.inflateView(PollViewHolder.LAYOUT_ID, mRootLayout),
                            this, 62397);
                    break;
                case ApiTypes.EVENT:
                    mViewHolder = new EventViewHolder(
                            ViewUtil.inflateView(EventViewHolder.LAYOUT_ID, mRootLayout),
                            this, 62397);
                    break;
                case ApiTypes.DELETED_MESSAGE:
                    // The deleted-post holder takes no callback and no mask, so it has no taps to
                    // route back here.
                    mViewHolder = new DeletedSharedPostViewHolder(
                            ViewUtil.inflateView(DeletedSharedPostViewHolder.LAYOUT_ID, mRootLayout));
                    break;
                default:
                    mViewHolder = new NoteViewHolder(
                            ViewUtil.inflateView(NoteViewHolder.LAYOUT_ID, mRootLayout), this,
                            62397);
                    break;
            }

            //Inflate new layout to container
            mRootLayout.removeAllViews();
            // Clearing the container first keeps exactly one nested view inside it.
            mRootLayout.addView(mViewHolder.itemView);
        }
        // Stored only after the type check, so that check compares against the previous message.
        this.mMessage = message;

        //Bind message to nested viewholder
        if (mViewHolder instanceof BaseMessageViewHolder) {
            ((BaseMessageViewHolder) mViewHolder).setItem(message);
        } else if (mViewHolder instanceof DeletedSharedPostViewHolder) {
            ((DeletedSharedPostViewHolder) mViewHolder).setItem(message);
        }
    }

    /**
     * Does nothing while no message has been bound.
     */
    private void startMessageDetailActivity() {
        if (mMessage != null) {
            Edmodo.getInstance().startMessageDetailActivity(mMessage);
        }
    }

    //The following methods of MessageStreamCallback are disabled

    @Override
    public void onLikeUpdated(Message message) {
    }

    @Override
    public void onMessageTeacherClick(Message message) {
    }

    //Start message detail page for the following actions

    @Override
    public void onAvatarClick(User user) {
        // The tapped user is ignored; the shared message as a whole is opened instead.
        startMessageDetailActivity();
    }

    @Override
    public void onMenuClick(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public void onMediaPreviewItemClick(Message message, int position) {
        startMessageDetailActivity();
    }

    @Override
    public void onLikeCountTextClick(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public void onCommentButtonClick(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public void onShareButtonClick(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public void onPollVoteButtonClick(Message message, PollAnswer answer) {
        startMessageDetailActivity();
    }

    @Override
    public void onEventActionButtonClick(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public void onAssignmentActionButtonClick(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public void onQuizActionButtonClick(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public void onTemplateMessageActionButtonClick(TemplateMessage templateMessage) {
        startMessageDetailActivity();
    }

    @Override
    public void onCommunityClick(Community community) {
        startMessageDetailActivity();
    }

    @Override
    public void onCommunityClick(User user) {
        startMessageDetailActivity();
    }

    @Override
    public void onBodyTextClicked(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public boolean onBodyLinkClicked(String link) {
        // Returns false when there is no outer callback, otherwise whatever the outer callback
        // reports.
        return (mCallback != null && mCallback.onBodyLinkClicked(link));
    }

    @Override
    public void onHashtagClicked(Message message, String hashtag) {
        startMessageDetailActivity();
    }

    @Override
    public void onNewMessageHeaderClick() {
        startMessageDetailActivity();
    }

    @Override
    public void onNewMessageHeaderTakePhotoClick() {
        startMessageDetailActivity();
    }

    @Override
    public void onMessageClick(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public void onMoreAttachmentsClick(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public void onFeedbackContainerClick(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public void onPollActionButtonClick(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public void onLinkContentClick(Link link) {
        startMessageDetailActivity();
    }

    @Override
    public void onLinkBrandClick(Link link) {
        startMessageDetailActivity();
    }

    @Override
    public void onInlineVideoPlayClick(ViewGroup container, List<VideoAttachment> videoAttachments) {
        // Video play goes to the outer callback along with the container and attachments instead
        // of opening the detail page.
        if (mCallback != null) {
            mCallback.onInlineVideoPlayClick(container, videoAttachments);
        }
    }
}
