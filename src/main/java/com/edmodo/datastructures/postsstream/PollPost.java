/*
 * Models a poll post: a Post of type POLL with no files, links or embeds, holding an array of
 * answers, a read-only flag and a total vote count. The constructor sums each answer's vote count
 * into the total once, so the total is a cached value that does not follow later changes to the
 * answers. writeToParcel appends the answers, flag and total after Post's data, and the Parcel
 * constructor reads them back in that order rather than recomputing the total. The nested Builder
 * supplies the answers and the flag.
 */
package com.edmodo.datastructures.postsstream;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.Embed;
import com.edmodo.datastructures.Link;
import com.edmodo.datastructures.User;
import com.edmodo.util.lang.TypeUtil;

import java.util.Date;
import java.util.List;

public class PollPost extends Post {

    public static final Parcelable.Creator<PollPost> CREATOR = new Parcelable.Creator<PollPost>() {

        @Override
        public PollPost createFromParcel(Parcel in) {
            return new PollPost(in);
        }

        @Override
        public PollPost[] newArray(int size) {
            return new PollPost[size];
        }
    };

    private PollAnswer[] mPollAnswers;
    private boolean mIsReadOnly;
    private int mTotalVoteCount;

    PollPost(int id,
             String timeSinceCreationDescription,
             String text,
             User user,
             Date createdDate,
             Date lastUpdatedPostDate,
             Date lastUpdatedCommentsDate,
             List<PostRecipient> recipients,
             boolean hasSubmitRights,
             boolean hasDeleteRights,
             boolean hasReplyRights,
             int replyCount,
             Reply[] inLineReplies,
             PollAnswer[] answers,
             boolean isReadOnly) {

        super(id, timeSinceCreationDescription, text, PostType.POLL, user, createdDate, lastUpdatedPostDate, lastUpdatedCommentsDate, recipients,
                hasSubmitRights, hasDeleteRights, hasReplyRights, replyCount, inLineReplies, new EdmodoFile[0], new Link[0], new Embed[0]);

        mPollAnswers = answers;
        mIsReadOnly = isReadOnly;

        // For example, answers with 3, 5 and 0 votes give a total of 8, and an empty array gives
        // 0. A null array throws NullPointerException in the loop, so setPollAnswers must be
        // called before build.
        mTotalVoteCount = 0;
        for (PollAnswer answer : answers) {
            mTotalVoteCount += answer.getVoteCount();
        }
    }

    PollPost(Parcel in) {
        super(in);
        // The total is read back as it was stored instead of being summed again from the answers,
        // so it must follow them in the same order writeToParcel used.
        mPollAnswers = in.createTypedArray(PollAnswer.CREATOR);
        mIsReadOnly = TypeUtil.convertFromSqlBoolean(in.readInt());
        mTotalVoteCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedArray pairs with createTypedArray(PollAnswer.CREATOR) in the Parcel
        // constructor, and a null array round-trips as null.
        dest.writeTypedArray(mPollAnswers, flags);
        dest.writeInt(TypeUtil.convertToSqlBoolean(mIsReadOnly));
        dest.writeInt(mTotalVoteCount);
    }

    public boolean isReadOnly() {
        return mIsReadOnly;
    }

    public PollAnswer[] getAnswers() {
        return mPollAnswers;
    }

    public int getTotalVoteCount() {
        return mTotalVoteCount;
    }

    public static class Builder extends Post.Builder {

        /**
         * Both start unset: mAnswers is null and mIsReadOnly is false until their setters are
         * called.
         */
        private PollAnswer[] mAnswers;
        private boolean mIsReadOnly;

        @Override
        public Post build() {
            return new PollPost(
                    id,
                    timeSinceCreationDescription,
                    text,
                    user,
                    createdDate,
                    lastUpdatedPostDate,
                    lastUpdatedCommentsDate,
                    recipients,
                    hasSubmitRights,
                    hasDeleteRights,
                    hasReplyRights,
                    replyCount,
                    inLineReplies,
                    mAnswers,
                    mIsReadOnly);
        }

        public PollPost.Builder setIsReadOnly(boolean isReadOnly) {
            mIsReadOnly = isReadOnly;
            return this;
        }

        public PollPost.Builder setPollAnswers(PollAnswer[] answers) {
            mAnswers = answers;
            return this;
        }
    }
}
