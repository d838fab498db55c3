/*
 * Models an assignment post: a Post of type ASSIGNMENT that adds assignment details, turned-in and
 * grading state. The nested Builder collects these alongside the inherited post fields and hands
 * them all to the package-private constructor in one call. For parcelling, writeToParcel appends
 * the extra fields after Post's data, and the Parcel constructor reads them back in the same
 * order, so the two methods must change together. After construction, setTurnedIn is the only
 * method that mutates a post.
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

public class AssignmentPost extends Post {

    /**
     * Android needs this to recreate an AssignmentPost from a Parcel. It delegates to the Parcel
     * constructor, which reads the extra fields that writeToParcel appended.
     */
    public static final Parcelable.Creator<AssignmentPost> CREATOR = new Parcelable.Creator<AssignmentPost>() {

        @Override
        public AssignmentPost createFromParcel(Parcel in) {
            return new AssignmentPost(in);
        }

        @Override
        public AssignmentPost[] newArray(int size) {
            return new AssignmentPost[size];
        }
    };

    // Attributes
    private int mAssignmentId;
    private String mDescription;
    private Date mDueDate;
    private boolean mIsTurnedIn;
    private boolean mIsTeacher;
    private int mTurnedInCount;
    /**
     * Score and total are kept as strings exactly as supplied; nothing here parses, formats or
     * compares them.
     */
    private String mScore;
    private String mTotal;
    private Date mGradedDate;

    /**
     * Set only from the builder or from a parcel; no code here derives it from mGradedDate or
     * mIsTurnedIn.
     */
    private Date mLastGradedOrTurnedIn;

    AssignmentPost(int id,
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
                   EdmodoFile[] files,
                   Link[] links,
                   Embed[] embeds,
                   int assignmentId,
                   String description,
                   Date dueDate,
                   boolean isTurnedIn,
                   boolean isTeacher,
                   int turnedInCount,
                   String score,
                   String total,
                   Date gradedDate,
                   Date lastGradedOrTurnedIn) {

        // Files, links and embeds are forwarded unchanged, whereas alert and poll posts replace
        // them with empty arrays.
        super(id, timeSinceCreationDescription, text, PostType.ASSIGNMENT, user, createdDate, lastUpdatedPostDate, lastUpdatedCommentsDate, recipients,
                hasSubmitRights, hasDeleteRights, hasReplyRights, replyCount, inLineReplies, files, links, embeds);

        mAssignmentId = assignmentId;
        mDescription = description;
        mDueDate = dueDate;
        mIsTurnedIn = isTurnedIn;
        mIsTeacher = isTeacher;
        mTurnedInCount = turnedInCount;
        mScore = score;
        mTotal = total;
        mGradedDate = gradedDate;
        mLastGradedOrTurnedIn = lastGradedOrTurnedIn;
    }

    /**
     * The read order must match writeToParcel exactly: id, description, due date, the two flags,
     * count, score, total, graded date, then the last graded or turned in date.
     */
    AssignmentPost(Parcel in) {
        super(in);
        mAssignmentId = in.readInt();
        mDescription = in.readString();
        // Dates travel as Serializable objects, so a null date written by writeToParcel comes back
        // as null. The cast relies on the value having been written as a Date.
        mDueDate = (Date) in.readSerializable();
        // Booleans are stored as ints using TypeUtil's SQL boolean conversion, so they must be
        // read back with the matching convertFromSqlBoolean call.
        mIsTurnedIn = TypeUtil.convertFromSqlBoolean(in.readInt());
        mIsTeacher = TypeUtil.convertFromSqlBoolean(in.readInt());
        mTurnedInCount = in.readInt();
        mScore = in.readString();
        mTotal = in.readString();
        mGradedDate = (Date) in.readSerializable();
        mLastGradedOrTurnedIn = (Date) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Post's fields go first so that the Parcel constructor, which calls super(in) before
        // reading anything else, finds them at the front.
        super.writeToParcel(dest, flags);
        dest.writeInt(mAssignmentId);
        dest.writeString(mDescription);
        dest.writeSerializable(mDueDate);
        dest.writeInt(TypeUtil.convertToSqlBoolean(mIsTurnedIn));
        dest.writeInt(TypeUtil.convertToSqlBoolean(mIsTeacher));
        dest.writeInt(mTurnedInCount);
        dest.writeString(mScore);
        dest.writeString(mTotal);
        dest.writeSerializable(mGradedDate);
        dest.writeSerializable(mLastGradedOrTurnedIn);
    }

    public int getAssignmentId() {
        return mAssignmentId;
    }

    public String getDescription() {
        return mDescription;
    }

    public Date getDueDate() {
        return mDueDate;
    }

    public boolean isTurnedIn() {
        return mIsTurnedIn;
    }

    public boolean isTeacher() {
        return mIsTeacher;
    }

    public int getTurnedInCount() {
        return mTurnedInCount;
    }

    public String getScore() {
        return mScore;
    }

    public String getTotal() {
        return mTotal;
    }

    public Date getGradedDate() {
        return mGradedDate;
    }

    public Date getlastGradedOrTurnedIn() {
        return mLastGradedOrTurnedIn;
    }

    /**
     * Only flips the flag. The turned-in count and the date fields keep their previous values, so
     * callers that need those updated must build a new post.
     */
    public void setTurnedIn() {
        mIsTurnedIn = true;
    }

    /**
     * Fields not set before build keep Java defaults: 0 for the ints, false for the flags and null
     * for the strings and dates.
     */
    public static class Builder extends Post.Builder {

        // Attributes
        int assignmentId;
        String description;
        Date dueDate;
        boolean isTurnedIn;
        boolean isTeacher;
        int turnedInCount;
        String score;
        String total;
        Date gradedDate;
        Date lastGradedOrTurnedIn;

        @Override
        public AssignmentPost build() {
            // Arguments are positional and several share a type, such as the three consecutive
            // Date values or score and total, so reordering them here would still compile but swap
            // the values.
            return new AssignmentPost(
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
                    files,
                    links,
                    embeds,
                    assignmentId,
                    description,
                    dueDate,
                    isTurnedIn,
                    isTeacher,
                    turnedInCount,
                    score,
                    total,
                    gradedDate,
                    lastGradedOrTurnedIn);
        }

        /**
         * Each setter stores its value and returns this builder, so calls can be chained up to
         * build.
         */
        public AssignmentPost.Builder setAssignmentId(int assignmentId) {
            this.assignmentId = assignmentId;
            return this;
        }

        public AssignmentPost.Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public AssignmentPost.Builder setDueDate(Date dueDate) {
            this.dueDate = dueDate;
            return this;
        }

        public AssignmentPost.Builder setIsTurnedIn(boolean isTurnedIn) {
            this.isTurnedIn = isTurnedIn;
            return this;
        }

        public AssignmentPost.Builder setIsTeacher(boolean isTeacher) {
            this.isTeacher = isTeacher;
            return this;
        }

        public AssignmentPost.Builder setTurnedInCount(int turnedInCount) {
            this.turnedInCount = turnedInCount;
            return this;
        }

        public AssignmentPost.Builder setScore(String score) {
            this.score = score;
            return this;
        }

        public AssignmentPost.Builder setTotal(String total) {
            this.total = total;
            return this;
        }

        public AssignmentPost.Builder setGradedDate(Date gradedDate) {
            this.gradedDate = gradedDate;
            return this;
        }

        public AssignmentPost.Builder setLastGradedOrTurnedIn(Date lastGradedOrTurnedIn) {
            this.lastGradedOrTurnedIn = lastGradedOrTurnedIn;
            return this;
        }
    }
}
