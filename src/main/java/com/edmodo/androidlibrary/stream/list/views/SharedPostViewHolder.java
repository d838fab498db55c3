/*
 * Shows a shared post inside a stream card by inflating a nested view holder chosen from the
 * message's nested item type and placing its view in the root layout. The nested holder is rebuilt
 * only when that type changes; otherwise it is rebound. Each nested holder except the deleted-post
 * one gets this object as its MessageCallback, so clicks inside the shared post come back here.
 * Most of them open the detail screen for the stored message, while body-link and inline-video
 * clicks are forwarded to the outer callback.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotAppMessage;
import com.edmodo.androidlibrary.datastructure.stream.TemplateMessage;
import com.edmodo.androidlibrary.stream.IAttachmentViewHolder;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.widget.StreamContentTextView;
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment;

import java.util.List;

public class SharedPostViewHolder extends RecyclerView.ViewHolder
        implements IAttachmentViewHolder, StreamContentTextView.StreamItemBodyTextClickListener, MessageStreamCallback {
    public static int LAYOUT_ID = R.layout.shared_post_container;

    private MessageCallback mCallback;
    private ViewGroup mRootLayout;
    private RecyclerView.ViewHolder mViewHolder;
    private Message mMessage;

    public SharedPostViewHolder(MessageCallback callback, View view) {
        super(view);
        mCallback = callback;
        // The item view must be a ViewGroup, because the nested holder's view is swapped into it;
        // any other view type makes this cast throw.
        mRootLayout = (ViewGroup) view;
    }

    /**
     * Any Message counts as a shared-post attachment; no further check of its fields is made.
     */
    public static boolean isSharedPostAttachment(Attachable attachable) {
        return attachable instanceof Message;
    }

    @Override
    public void setAttachment(Attachable attachable) {
        // Attachables that are not messages are ignored, so the previously shown shared post stays
        // in place.
        if (isSharedPostAttachment(attachable)) {
            setMessage((Message) attachable);
        }
    }

    public void setMessage(Message message) {
        // Only inflate a new nested view holder when the nested item type changes
        if (mMessage == null || mMessage.getNestedItemType() != message.getNestedItemType()) {
            // The nested item type picks the holder, for example 3 gives a QuizViewHolder and 17
            // gives a DeletedSharedPostViewHolder. Unknown types fall back to the note layout.
            // Every nested holder except the deleted one is given the same message type value,
            // 62397.
            int itemType = message.getNestedItemType();
            switch (itemType) {
                case 0:
                    mViewHolder = new NoteViewHolder(ViewUtil.inflateView(NoteViewHolder.LAYOUT_ID, mRootLayout), this, 62397);
                    break;
                case 1:
                    mViewHolder = new AssignmentViewHolder(ViewUtil.inflateView(AssignmentViewHolder.LAYOUT_ID, mRootLayout), this, 62397);
                    break;
                case 3:
                    mViewHolder = new QuizViewHolder(ViewUtil.inflateView(QuizViewHolder.LAYOUT_ID, mRootLayout), this, 62397);
                    break;
                case 8:
                    mViewHolder = new SnapshotViewHolder(ViewUtil.inflateView(SnapshotViewHolder.LAYOUT_ID, mRootLayout), this, 62397);
                    break;
                case 6:
                    mViewHolder = new PollViewHolder(ViewUtil.inflateView(PollViewHolder.LAYOUT_ID, mRootLayout), this, 62397);
                    break;
                case 17:
                    mViewHolder = new DeletedSharedPostViewHolder(ViewUtil.inflateView(DeletedSharedPostViewHolder.LAYOUT_ID, mRootLayout));
                    break;
                default:
                    mViewHolder = new NoteViewHolder(ViewUtil.inflateView(NoteViewHolder.LAYOUT_ID, mRootLayout), this, 62397);
                    break;
            }
            // Clears the old nested view before adding the new one so exactly one nested item view
            // sits in the root layout.
            mRootLayout.removeAllViews();
            mRootLayout.addView(mViewHolder.itemView);
        }
        // Stored before binding so that any later click opens the message now shown, not the
        // previous one.
        mMessage = message;
        // Only BaseMessageViewHolder and DeletedSharedPostViewHolder types get the message; any
        // other holder would be shown without data.
        if (mViewHolder instanceof BaseMessageViewHolder) {
            ((BaseMessageViewHolder) mViewHolder).setItem(message);
        } else if (mViewHolder instanceof DeletedSharedPostViewHolder) {
            ((DeletedSharedPostViewHolder) mViewHolder).setItem(message);
        }
    }

    /**
     * Clicks that arrive before the first setMessage do nothing, because no message is stored yet.
     */
    private void startMessageDetailActivity() {
        if (mMessage != null) {
            BaseEdmodoContext.getInstance().startMessageDetailActivity(mMessage);
        }
    }

    /**
     * This and the other click callbacks ignore their arguments and open the stored shared message
     * instead. For example, onPollVoteButtonClick does not cast a vote; it opens the detail
     * screen.
     */
    @Override
    public void onAvatarClick(User poster) {
        startMessageDetailActivity();
    }

    @Override
    public void onMenuClick(Message message) {
        startMessageDetailActivity();
    }

    @Override
    public void onMediaPreviewItemClick(Message message, int itemIndex) {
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
    public void onPollVoteButtonClick(Message message, PollAnswer pollAnswer) {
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
    public void onSnapshotActionButtonClick(SnapshotAppMessage snapshot) {
        startMessageDetailActivity();
    }

    @Override
    public void onTemplateMessageActionButtonClick(TemplateMessage message) {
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
    public void onGroupClick(Group group) {
        startMessageDetailActivity();
    }

    @Override
    public void onTopicClick(Topic topic) {
        startMessageDetailActivity();
    }

    @Override
    public void onBodyTextClicked(Message message) {
        startMessageDetailActivity();
    }

    /**
     * Link clicks in the body text are passed on to the outer callback, and its result is
     * returned; without a callback the click is reported as not handled.
     */
    @Override
    public boolean onBodyLinkClicked(String url) {
        if (mCallback != null) {
            return mCallback.onBodyLinkClicked(url);
        }
        return false;
    }

    @Override
    public void onHashtagClicked(Message message, String tag) {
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
    public void onMessageTeacherClick(Message message) {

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
    public void onLikeUpdated(Message message) {

    }

    /**
     * Inline video playback is delegated to the outer callback rather than opening the detail
     * screen.
     */
    @Override
    public void onInlineVideoPlayClick(ViewGroup itemRoot, List<VideoAttachment> videoAttachments) {
        if (mCallback != null) {
            mCallback.onInlineVideoPlayClick(itemRoot, videoAttachments);
        }
    }

}
