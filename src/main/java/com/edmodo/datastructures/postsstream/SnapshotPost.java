/*
 * A Post of type SNAPSHOT describing a quiz-like item: its quiz id, title, description, due date,
 * standards, group ids, level and subject, plus the ids of users who completed it.
 * SnapshotPost.Builder gathers both the shared Post fields and these extra ones and passes them to
 * the constructor. The constructor fixes the text as empty and files, links and embeds as empty
 * arrays. Parceling writes the Post fields through super first and the snapshot fields after, and
 * reading follows the same order. hasCurrentStudentTakenSnapshot checks a static set of completed
 * quiz ids in PostsStreamActivity, then the completed user ids against the Session user id.
 */
package com.edmodo.datastructures.postsstream;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.Session;
import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.Embed;
import com.edmodo.datastructures.Link;
import com.edmodo.datastructures.User;
import com.edmodo.postsstream.PostsStreamActivity;
import com.edmodo.util.io.ParcelUtil;

import java.util.Date;
import java.util.List;

public class SnapshotPost extends Post {

    /**
     * Rebuilds this subclass by going through Post(Parcel) before reading the snapshot fields.
     */
    public static final Parcelable.Creator<SnapshotPost> CREATOR =
            new Parcelable.Creator<SnapshotPost>() {

        public SnapshotPost createFromParcel(Parcel in) {
            return new SnapshotPost(in);
        }

        public SnapshotPost[] newArray(int size) {
            return new SnapshotPost[size];
        }
    };

    private String mQuizId;
    private String mTitle;
    private String mDescription;
    private Date mDueDate;
    private boolean mIsWarning;
    private String[] mStandards;
    /**
     * Ids of users who completed the snapshot. The constructor receives them as turnedInUserIds,
     * and isUserInCompletedUsersList compares them with the session user.
     */
    private int[] mCompletedIds;
    private String[] mGroupIds;
    private String mLevel;
    private String mSubject;

    SnapshotPost(int id, String timeSinceCreationDescription, User user, Date createdDate,
            Date lastUpdatedPostDate, Date lastUpdatedCommentsDate, List<PostRecipient> recipients,
            boolean hasSubmitRights, boolean hasDeleteRights, boolean hasReplyRights, int replyCount,
            Reply[] inLineReplies, String quizId, String title, String description, Date dueDate,
            boolean isWarning, String[] standards, int[] turnedInUserIds, String[] groupIds,
            String level, String subject) {

        // Text is always empty, and files, links and embeds are always empty arrays. Anything set
        // for these on the base Builder is dropped.
        super(id, timeSinceCreationDescription, "", PostType.SNAPSHOT, user, createdDate,
                lastUpdatedPostDate, lastUpdatedCommentsDate, recipients, hasSubmitRights,
                hasDeleteRights, hasReplyRights, replyCount, inLineReplies, new EdmodoFile[0],
                new Link[0], new Embed[0]);

        mQuizId = quizId;
        mTitle = title;
        mDescription = description;
        mDueDate = dueDate;
        mIsWarning = isWarning;
        mStandards = standards;
        mCompletedIds = turnedInUserIds;
        mGroupIds = groupIds;
        mLevel = level;
        mSubject = subject;
    }

    /**
     * Must read after super(in), because writeToParcel appends the snapshot fields after the Post
     * fields. The warning flag is read through ParcelUtil, matching how writeToParcel writes it.
     */
    SnapshotPost(Parcel in) {
        super(in);

        mQuizId = in.readString();
        mTitle = in.readString();
        mDescription = in.readString();
        mDueDate = (Date)in.readSerializable();
        mIsWarning = ParcelUtil.readBoolean(in);
        mStandards = in.createStringArray();
        mCompletedIds = in.createIntArray();
        mGroupIds = in.createStringArray();
        mLevel = in.readString();
        mSubject = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The super call must come first so the Post fields lead the parcel, in the order
        // SnapshotPost(Parcel) expects.
        super.writeToParcel(dest, flags);

        dest.writeString(mQuizId);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeSerializable(mDueDate);
        ParcelUtil.writeBoolean(dest, mIsWarning);
        dest.writeStringArray(mStandards);
        dest.writeIntArray(mCompletedIds);
        dest.writeStringArray(mGroupIds);
        dest.writeString(mLevel);
        dest.writeString(mSubject);
    }

    public String getQuizId() {
        return mQuizId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public Date getDueDate() {
        return mDueDate;
    }

    public boolean isWarning() {
        return mIsWarning;
    }

    public String[] getStandards() {
        return mStandards;
    }

    public int[] getCompletedIds() {
        return mCompletedIds;
    }

    /**
     * Counts the entries in mCompletedIds, with duplicates counted each time.
     */
    public int getCompletedCount() {
        return mCompletedIds.length;
    }

    /**
     * The static quiz-id set is checked first. The loop over completed user ids runs only if the
     * quiz id is not found.
     */
    public boolean hasCurrentStudentTakenSnapshot() {
        return  isQuizInCompletedQuizzesList() || isUserInCompletedUsersList();
    }

    private boolean isQuizInCompletedQuizzesList() {
        return PostsStreamActivity.COMPLETED_QUIZ_IDS_FOR_STALE_POSTS.contains(mQuizId);
    }

    private boolean isUserInCompletedUsersList() {
        // The session id is a long, and each int entry is widened to long for the comparison. For
        // example, id 42 against [7, 42] matches on the second entry and stops; an empty array
        // returns false.
        long currentUserId = Session.getCurrentUserId();
        boolean userInList = false;

        for (int userId : mCompletedIds) {
            if (currentUserId == userId) {
                userInList = true;
                break;
            }
        }

        return userInList;
    }

    public String[] getGroupIds() {
        return mGroupIds;
    }

    public String getLevel() {
        return mLevel;
    }

    public String getSubject() {
        return mSubject;
    }

    /**
     * Builds a SnapshotPost from both the inherited Post fields and the snapshot-specific ones.
     * Type, text, files, links and embeds come from the constructor, not from the builder.
     */
    public static class Builder extends Post.Builder {

        private String mQuizId;
        private String mTitle;
        private String mDescription;
        private Date mDueDate;
        private boolean mIsWarning;
        private String[] mStandards;
        private int[] mCompletedIds;
        private String[] mGroupIds;
        private String mLevel;
        private String mSubject;

        public Builder setQuizId(String quizId) {
            mQuizId = quizId;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        public Builder setDueDate(Date dueDate) {
            mDueDate = dueDate;
            return this;
        }

        public Builder setIsWarning(boolean isWarning) {
            mIsWarning = isWarning;
            return this;
        }

        public Builder setStandards(String[] standards) {
            mStandards = standards;
            return this;
        }

        public Builder setCompletedIds(int[] completedIds) {
            mCompletedIds = completedIds;
            return this;
        }

        public Builder setGroupIds(String[] groupIds) {
            mGroupIds = groupIds;
            return this;
        }

        public Builder setLevel(String level) {
            mLevel = level;
            return this;
        }

        public Builder setSubject(String subject) {
            mSubject = subject;
            return this;
        }

        @Override
        public Post build() {
            return new SnapshotPost(id, timeSinceCreationDescription, user, createdDate,
                    lastUpdatedPostDate, lastUpdatedCommentsDate, recipients, hasSubmitRights,
                    hasDeleteRights, hasReplyRights, replyCount, inLineReplies,  mQuizId, mTitle,
                    mDescription, mDueDate, mIsWarning, mStandards, mCompletedIds, mGroupIds,
                    mLevel, mSubject);

        }
    }
}
