/*
 * Shows one stream message as the main row above its replies, with the reply rows, removal and
 * view-more logic inherited from BaseRepliesAdapter. The main row's view holder class is chosen
 * from the message's content type, and binding hands that holder the message plus an edit flag.
 * Zoom recordings and activity studio items are first converted into note messages. A status value
 * is fixed at construction from Session.isParent; it is passed to every message holder and also
 * hides the view-more row for parents. setMessage must supply the message before the main row is
 * created or bound, since both read mMessage.
 */
package com.edmodo.app.page.stream.detail;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.discover2.DiscoverShareHelper;
import com.edmodo.app.page.stream.views.AssignmentViewHolder;
import com.edmodo.app.page.stream.views.BaseMessageViewHolder;
import com.edmodo.app.page.stream.views.BaseMessageViewStatus;
import com.edmodo.app.page.stream.views.DiscoverCardStreamViewHolder;
import com.edmodo.app.page.stream.views.EventViewHolder;
import com.edmodo.app.page.stream.views.NoteViewHolder;
import com.edmodo.app.page.stream.views.PollViewHolder;
import com.edmodo.app.page.stream.views.PublisherLinkStreamViewHolder;
import com.edmodo.app.page.stream.views.QuizViewHolder;
import com.edmodo.app.util.ABTestUtils;
import com.edmodo.app.util.EdmodoLibraryItemUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;

public class MessageDetailAdapter extends BaseRepliesAdapter {
    /**
     * View type returned by getMainItemType; the create and bind methods treat this type as the
     * message row and pass every other type to the base adapter.
     */
    private static final int TYPE_MESSAGE = 2002;
    /**
     * Set once in the constructor to one of two fixed values, depending on whether the session
     * user is a parent; compared directly in shouldShowViewMoreItem and read through
     * BaseMessageViewStatus.isShowMenu.
     */
    private final int mViewStatus;
    private MessageCallback mMessageCallback;
    private Message mMessage;

    MessageDetailAdapter(MessageCallback callback, RepliesAdapterListener adapterListener) {
        super(adapterListener);
        mMessageCallback = callback;
        if (Session.isParent()) { // Session user is parent.
            mViewStatus = 64546;
        } else {
            mViewStatus = 65506;
        }
    }

    @Override
    protected void onRemoveSuccess(int position, Reply reply) {
        // After the base adapter drops the reply, the message's reply count is lowered by one and
        // the main row is redrawn so its count matches. For example, 5 replies become 4.
        super.onRemoveSuccess(position, reply);
        mMessage.setNumReplies(mMessage.getNumReplies() - 1);
        notifyItemChanged(getMainItemPosition());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_MESSAGE) {
            // 404 marks a message without content.
            int contentType = mMessage.getContent() != null ? mMessage.getContent().getContentType() : ApiTypes.UNKNOWN;
            // The content type selects the holder class; a message with no content falls to the
            // default branch and gets the unknown-type holder.
            switch (contentType) {
                case ApiTypes.ALERT:
                case ApiTypes.NOTE:
                case ApiTypes.ZOOM_RECORDING:
                case ApiTypes.ACTIVITY_STUDIO:
                    // Alert, note, zoom and activity studio content share one branch. A discover
                    // card is only used when the merchandising test flag is on; otherwise
                    // publisher links win over the plain note holder.
                    if (ABTestUtils.isDiscoverMerchandisingEnabled() && DiscoverShareHelper.INSTANCE.isDiscoverCard(mMessage)) {
                        viewHolder = new DiscoverCardStreamViewHolder((parent), mMessageCallback, mViewStatus);
                    } else if (mMessage.isPublisherLink()) {
                        viewHolder = new PublisherLinkStreamViewHolder(ViewUtil.inflateView(PublisherLinkStreamViewHolder.LAYOUT_ID, parent), mMessageCallback, mViewStatus);
                    } else {
                        viewHolder = new NoteViewHolder(ViewUtil.inflateView(NoteViewHolder.LAYOUT_ID, parent), mMessageCallback, mViewStatus);
                    }
                    break;
                case ApiTypes.ASSIGNMENT:
                    viewHolder = new AssignmentViewHolder(ViewUtil.inflateView(AssignmentViewHolder.LAYOUT_ID, parent), mMessageCallback, mViewStatus);
                    break;
                case ApiTypes.EVENT:
                    viewHolder = new EventViewHolder(ViewUtil.inflateView(EventViewHolder.LAYOUT_ID, parent), mMessageCallback, mViewStatus);
                    break;
                case ApiTypes.POLL:
                    viewHolder = new PollViewHolder(ViewUtil.inflateView(PollViewHolder.LAYOUT_ID, parent), mMessageCallback, mViewStatus);
                    break;
                case ApiTypes.QUIZ:
                    viewHolder = new QuizViewHolder(ViewUtil.inflateView(QuizViewHolder.LAYOUT_ID, parent), mMessageCallback, mViewStatus);
                    break;
                default:
                    // Unrecognised content types are logged rather than thrown, so the page still
                    // renders with a placeholder row.
                    ExceptionLogUtil.log(new IllegalArgumentException(MessageDetailAdapter.class.getName() + " Invalid type: " + viewType));
                    viewHolder = new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
                    break;
            }
        } else {
            viewHolder = super.onCreateItemViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_MESSAGE) {
            int contentType = mMessage.getContent() != null ? mMessage.getContent().getContentType() : ApiTypes.UNKNOWN;
            // Parents may edit only when the message itself allows linking to the post; every
            // other user gets the result of BaseMessageViewStatus.isShowMenu for the fixed status
            // value.
            boolean canEdit = Session.isParent() ? mMessage.getCanLinkToPost() : BaseMessageViewStatus.isShowMenu(mViewStatus);
            // The cast in each case must match the holder created for that content type in
            // onCreateItemViewHolder. Content types with no case here, including the unknown
            // placeholder, are left unbound.
            switch (contentType) {
                case ApiTypes.ALERT:
                case ApiTypes.ASSIGNMENT:
                case ApiTypes.EVENT:
                case ApiTypes.QUIZ:
                case ApiTypes.NOTE:
                    ((BaseMessageViewHolder) viewHolder).setItem(mMessage, canEdit);
                    break;
                case ApiTypes.POLL:
                    ((PollViewHolder) viewHolder).setItem(mMessage, canEdit);
                    break;
                case ApiTypes.ZOOM_RECORDING:
                    ((BaseMessageViewHolder) viewHolder).setItem(EdmodoLibraryItemUtil.changeZoomRecordingMessage2NoteMessage(mMessage), canEdit);
                    break;
                case ApiTypes.ACTIVITY_STUDIO:
                    BaseMessageViewHolder baseMessageViewHolder = (BaseMessageViewHolder) viewHolder;
                    baseMessageViewHolder.setItem(EdmodoLibraryItemUtil.changeActivityStudioMessage2NoteMessage(mMessage), canEdit);
                    break;
            }
        } else {
            super.onBindItemViewHolder(viewHolder, position);
        }
    }

    @Override
    protected boolean shouldShowViewMoreItem() {
        // With the parent status value the view-more row is never shown; in every other case the
        // base adapter decides.
        if (mViewStatus == 64546) {
            return false;
        }
        return super.shouldShowViewMoreItem();
    }

    @Override
    protected int getMainItemType() {
        return TYPE_MESSAGE;
    }

    @Override
    protected int getReplyType() {
        return 0;
    }

    void setMessage(Message message) {
        // The message is always stored, but the main row is refreshed only when the message has
        // content. A null message, or one without content, is kept without a redraw.
        mMessage = message;
        if (mMessage != null && mMessage.getContent() != null) {
            notifyItemChanged(getMainItemPosition());
        }
    }

    void notifyPollVotingEnd() {
        // Only poll messages are redrawn when voting ends; any other content type, or a missing
        // message, is ignored.
        if (mMessage != null &&
                mMessage.getContent() != null &&
                mMessage.getContent().getContentType() == ApiTypes.POLL) {
            notifyItemChanged(getMainItemPosition());
        }
    }
}
