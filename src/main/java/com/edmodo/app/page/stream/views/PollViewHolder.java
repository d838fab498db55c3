/*
 * Shows a poll post: the base message binding runs first, then setPoll picks how the PollView
 * renders. Body text, attachments and image preview are turned off for this type. setPoll decides
 * whether the current user may vote and combines that with isStreamItem to choose one of four
 * PollView modes, passing the shared callback along.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.RecipientList;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.page.stream.list.view.PollView;
import com.edmodo.app.util.Check;

/**
 * Poll question post view holder.
 */
public class PollViewHolder extends BaseMessageViewHolder {

    /**
     * Layout that must contain the PollView looked up by the constructor.
     */
    public  static final int LAYOUT_ID = R.layout.stream_layout_poll;

    protected final PollView mPollView;

    public PollViewHolder(View itemView,
                          MessageCallback callback,
                          int position) {
        super(itemView,
              callback,
              position);

        mPollView = (PollView) itemView.findViewById(R.id.poll_view);

    }

    @Override
    public void setItem(Message message) {
        // The base binding runs before the poll so common message fields are already set.
        super.setItem(message);
        setPoll(message);
    }

    @Override
    protected boolean containsBodyText() {
        return false;
    }

    @Override
    protected boolean containsAttachments() {
        return false;
    }

    protected void setPoll(Message message) {
        // A null poll skips binding, leaving the PollView as the last bind set it.
        Poll poll = (Poll) message.getContent();
        User creator = message.getCreator();

        if (poll != null) {
            // Voting needs an answer id of 0 or -1 and a known creator who is not the current
            // user; e.g. an answer id of 12 sends the user to the results view.
            boolean canVote = (poll.getUserPollAnswerId() == 0 ||
                    poll.getUserPollAnswerId() == -1) &&
                    creator != null &&
                    creator.getId() != Session.getCurrentUserId();

            // A parent can only vote when the poll is sent to a school or district audience
            if (Session.isParent() && message != null && message.getRecipients() != null) {
                RecipientList recipientList = message.getRecipients();
                // True when any of the six school or district recipient lists is non-empty; e.g. a
                // poll sent only to groups gives false, so a parent sees results.
                boolean isParentInAudience = !(Check.isNullOrEmpty(recipientList.getSchools()) &&
                        Check.isNullOrEmpty(recipientList.getPublicSchools()) &&
                        Check.isNullOrEmpty(recipientList.getParentSchools()) &&
                        Check.isNullOrEmpty(recipientList.getDistricts()) &&
                        Check.isNullOrEmpty(recipientList.getPublicDistricts()) &&
                        Check.isNullOrEmpty(recipientList.getParentDistricts()));
                canVote &= isParentInAudience;
            }

            // Can you vote?
            if (isStreamItem()) {
                if (canVote) {
                    mPollView.setPoll(message, PollView.VIEW_STREAM_TAKE_POLL, mCallback);
                } else {
                    // Has answered poll, or is creator
                    mPollView.setPoll(message, PollView.VIEW_STREAM_VIEW_RESULTS, mCallback);
                }
            } else {
                if (canVote) {
                    mPollView.setPoll(message, PollView.VIEW_DETAIL_VOTE, mCallback);
                } else {
                    mPollView.setPoll(message, PollView.VIEW_DETAIL_RESULTS, mCallback);
                }
            }
        }
    }

    @Override
    protected boolean containsImagePreview() {
        return false;
    }
}
