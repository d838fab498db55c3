/*
 * Stream or detail item for a poll message. setItem lets the base holder bind the common parts,
 * then setPoll works out whether the current user may answer. It then passes PollView a display
 * mode chosen by that answer and by whether the holder is a stream item. Attachments, image
 * preview and body text are switched off, so the base holder does not bind them for polls.
 */
package com.edmodo.androidlibrary.stream.list.views;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.view.View;

import androidx.annotation.NonNull;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.app.page.stream.list.view.PollView;

public class PollViewHolder extends BaseMessageViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_layout_poll;

    @NonNull
    protected final PollView mPollView;

    /**
     * Maps the view-only flag to a view type: true gives 65469 and false gives 65506.
     */
    public PollViewHolder(@NonNull View itemView, @NonNull MessageCallback callback, boolean isViewOnly) {
        this(itemView, callback, isViewOnly ? 65469 : 65506);
    }

    public PollViewHolder(@NonNull View itemView, @NonNull MessageCallback callback, int viewType) {
        super(itemView, callback, viewType);

        mPollView = itemView.findViewById(R.id.poll_view);
    }

    /**
     * The base bind runs first, then the poll is bound.
     */
    @Override
    public void setItem(@NonNull Message message) {
        super.setItem(message);

        setPoll(message);
    }

    protected void setPoll(@NonNull Message message) {
        // The message content must be a Poll or null; any other content type makes this cast throw
        // ClassCastException.
        final Poll poll = (Poll) message.getContent();
        final User creator = message.getCreator();

        // Without a poll the method returns and PollView is not bound by this call.
        if (poll == null) {
            return;
        }

        // Unanswered poll from another user; parents may only answer polls created by type 6 users
        final boolean isAllowedToAnswer = (poll.getUserPollAnswerId() == 0 || poll.getUserPollAnswerId() == -1) &&
                        creator != null &&
                        creator.getId() != Session.getCurrentUserId() &&
                        !(Session.getCurrentUserType() == User.TYPE_PARENT && creator.getUserType() != User.TYPE_ADMINISTRATOR);

        // Display mode passed to PollView: 0 or 1 in the stream, 2 or 3 elsewhere, the even value
        // when the user may answer.
        // The poll view is the app's: it takes the app's models of the message and its callback.
        final com.edmodo.app.model.datastructure.stream.Message appMessage =
                ModelBridge.convert(message, com.edmodo.app.model.datastructure.stream.Message.class);
        // Casting through Object lets the compiler accept the conversion; it is checked only at
        // runtime when the value is assigned.
        final com.edmodo.app.page.stream.detail.MessageCallback appCallback =
                (com.edmodo.app.page.stream.detail.MessageCallback) (Object) mCallback;
        // Worked case: in the stream, with answer id -1, a creator other than the current user and
        // a current user who is not a parent, the mode is 0. The same poll outside the stream gets
        // 2, and once answered it gets 1 or 3.
        if (isStreamItem()) {
            if (isAllowedToAnswer) {
                mPollView.setPoll(appMessage, 0, appCallback);
            } else {
                mPollView.setPoll(appMessage, 1, appCallback);
            }
        } else {
            if (isAllowedToAnswer) {
                mPollView.setPoll(appMessage, 2, appCallback);
            } else {
                mPollView.setPoll(appMessage, 3, appCallback);
            }
        }
    }

    /**
     * Returning false keeps the base holder from binding attachments, image preview and body text
     * for polls.
     */
    @Override
    protected boolean containsAttachments() {
        return false;
    }

    @Override
    protected boolean containsImagePreview() {
        return false;
    }

    @Override
    protected boolean containsBodyText() {
        return false;
    }
}
