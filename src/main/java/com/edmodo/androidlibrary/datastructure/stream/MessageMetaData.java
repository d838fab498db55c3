package com.edmodo.androidlibrary.datastructure.stream;

import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.model.datastructure.recipients.RecipientList;

import java.util.Date;
import java.util.List;

/**
 * What a stream post carries around its content, as the older parsers and the Realm store read it:
 * its creator, attachments, recipients, the last replies and reply count, the reaction count, the
 * current user's reaction id and whether the user reacted, when it was created and whether it is
 * moderated. Counts are -1 when the server sent none (see MessageMetaDataParser).
 */
public class MessageMetaData {

    private final User mCreator;
    private final AttachmentsSet mAttachments;
    private final RecipientList mRecipients;
    private final List<Reply> mLastReplies;
    private final int mNumReplies;
    private final int mNumReactions;
    private final String mReactionId;
    private final boolean mUserReacted;
    private final Date mCreatedAt;
    private final boolean mModerated;

    public MessageMetaData(User creator, AttachmentsSet attachments, RecipientList recipients,
            List<Reply> lastReplies, int numReplies, int numReactions, String reactionId,
            boolean userReacted, Date createdAt, boolean moderated) {
        mCreator = creator;
        mAttachments = attachments;
        mRecipients = recipients;
        mLastReplies = lastReplies;
        mNumReplies = numReplies;
        mNumReactions = numReactions;
        mReactionId = reactionId;
        mUserReacted = userReacted;
        mCreatedAt = createdAt;
        mModerated = moderated;
    }

    public User getCreator() {
        return mCreator;
    }

    public AttachmentsSet getAttachments() {
        return mAttachments;
    }

    public RecipientList getRecipients() {
        return mRecipients;
    }

    public List<Reply> getLastReplies() {
        return mLastReplies;
    }

    public int getNumReplies() {
        return mNumReplies;
    }

    public int getNumReactions() {
        return mNumReactions;
    }

    public String getReactionId() {
        return mReactionId;
    }

    public boolean isUserReacted() {
        return mUserReacted;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public boolean isModerated() {
        return mModerated;
    }
}
