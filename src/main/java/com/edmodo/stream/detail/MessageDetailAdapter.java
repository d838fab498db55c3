/*
 * Adapter for a post's detail list: the post sits at the main item position with view type 2002,
 * and the base replies adapter supplies the reply rows. The post's content type decides which
 * stream holder is inflated and how it is bound. The held Message also drives the "view more" row
 * through its reply count. setMessage must run before the main row is created or bound, because
 * both read mMessage without a null check; reply removal and poll updates redraw only the main
 * row.
 */
package com.edmodo.stream.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.androidlibrary.stream.detail.BaseRepliesAdapter;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.stream.list.views.AssignmentViewHolder;
import com.edmodo.androidlibrary.stream.list.views.BaseMessageViewHolder;
import com.edmodo.androidlibrary.stream.list.views.NoteViewHolder;
import com.edmodo.androidlibrary.stream.list.views.PollViewHolder;
import com.edmodo.androidlibrary.stream.list.views.PublisherLinkStreamViewHolder;
import com.edmodo.androidlibrary.stream.list.views.QuizViewHolder;
import com.edmodo.androidlibrary.stream.list.views.SnapshotViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;

class MessageDetailAdapter extends BaseRepliesAdapter {

    /**
     * Returned by getMainItemType; onCreateItemViewHolder and onBindItemViewHolder treat only this
     * type specially and pass every other type to the base adapter.
     */
    private static final int TYPE_MESSAGE = 2002;

    private MessageCallback mMessageCallback;

    private Message mMessage;

    MessageDetailAdapter(MessageCallback callback, RepliesAdapterListener listener) {
        super(listener);

        mMessageCallback = callback;
    }

    @Override
    protected void onRemoveSuccess(int position, Reply reply) {
        super.onRemoveSuccess(position, reply);

        // Keeps the post's reply count in step with the removed row, since shouldShowViewMoreItem
        // compares the loaded list size against it. The post row is then rebound with the lowered
        // count.
        mMessage.setNumReplies(mMessage.getNumReplies() - 1);

        notifyItemChanged(getMainItemPosition());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MESSAGE:
                View view;
                // A missing content object leaves UNKNOWN, which reaches the default branch below.
                int contentType = ApiTypes.UNKNOWN; //Not found
                if (mMessage.getContent() != null) {
                    contentType = mMessage.getContent().getContentType();
                }

                // The holder depends on the content type of the message.
                switch (contentType) {
                    case ApiTypes.ALERT:
                    case ApiTypes.NOTE:
                        // Alerts and notes share a holder, except that a publisher link gets its
                        // own layout.
                        if (mMessage.isPublisherLink()) {
                            view = ViewUtil.inflateView(PublisherLinkStreamViewHolder.LAYOUT_ID, parent);
                            return new PublisherLinkStreamViewHolder(view, mMessageCallback, 65506);
                        } else {
                            view = ViewUtil.inflateView(NoteViewHolder.LAYOUT_ID, parent);
                            return new NoteViewHolder(view, mMessageCallback, 65506);
                        }
                    case ApiTypes.ASSIGNMENT:
                        view = ViewUtil.inflateView(AssignmentViewHolder.LAYOUT_ID, parent);
                        return new AssignmentViewHolder(view, mMessageCallback, false);
                    case ApiTypes.QUIZ:
                        view = ViewUtil.inflateView(QuizViewHolder.LAYOUT_ID, parent);
                        return new QuizViewHolder(view, mMessageCallback, false);
                    case ApiTypes.POLL:
                        view = ViewUtil.inflateView(PollViewHolder.LAYOUT_ID, parent);
                        return new PollViewHolder(view, mMessageCallback, false);
                    case ApiTypes.SNAPSHOT_MESSAGE:
                        view = ViewUtil.inflateView(SnapshotViewHolder.LAYOUT_ID, parent);
                        return new SnapshotViewHolder(view, mMessageCallback, false);
                    default:
                        // Any other content type, including UNKNOWN from a missing content object,
                        // is logged as an exception and rendered with the generic unknown-type
                        // holder.
                        ExceptionLogUtil.log(new IllegalArgumentException(
                                MessageDetailAdapter.class.getName() + " Invalid type: " + viewType));
                        view = ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent);
                        return new UnknownTypeViewHolder(view);
                }
        }
        // Reached for every view type except the post row.
        return super.onCreateItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_MESSAGE:
                int contentType = ApiTypes.UNKNOWN; //Not found
                if (mMessage.getContent() != null) {
                    contentType = mMessage.getContent().getContentType();
                }
                // POLL is cast to PollViewHolder; the other listed types share
                // BaseMessageViewHolder.setItem. Any unlisted type binds nothing, so the
                // unknown-type holder is left as inflated.
                switch (contentType) {
                    case ApiTypes.ALERT:
                    case ApiTypes.NOTE:
                    case ApiTypes.ASSIGNMENT:
                    case ApiTypes.QUIZ:
                    case ApiTypes.SNAPSHOT_MESSAGE:
                        BaseMessageViewHolder messageViewHolder = (BaseMessageViewHolder) holder;
                        messageViewHolder.setItem(mMessage);
                        break;
                    case ApiTypes.POLL:
                        PollViewHolder pollViewHolder = (PollViewHolder) holder;
                        pollViewHolder.setItem(mMessage);
                        break;
                }
                break;
            default:
                super.onBindItemViewHolder(holder, position);
                break;
        }
    }

    @Override
    protected boolean shouldShowViewMoreItem() {
        // Shows the row while fewer replies are loaded than the post reports. For example, 10
        // loaded of 14 total gives true, and 14 of 14 gives false.
        return getListSize() < mMessage.getNumReplies();
    }


    @Override
    protected int getMainItemType() {
        return TYPE_MESSAGE;
    }

    @Override
    protected int getReplyType() {
        // This adapter reports reply type 0, while MessageRepliesAdapter reports 1 for the replies
        // under a comment.
        return 0;
    }

    /**
     * Replaces the held post and redraws only the main row; reply rows are left as they are.
     */
    void setMessage(Message message) {
        mMessage = message;
        notifyItemChanged(getMainItemPosition());
    }

    /**
     * Redraws the post row only when it holds a poll, so the row can reflect the end of voting.
     * Other content types and a message that is not yet set are ignored.
     */
    void notifyPollVotingEnd() {
        if (mMessage != null && mMessage.getContent() != null &&
                mMessage.getContent().getContentType() == ApiTypes.POLL) {
            notifyItemChanged(getMainItemPosition());
        }
    }
}
