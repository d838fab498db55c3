/*
 * Parcelable assignment post. ParcelPost carries the common post fields, and this subclass adds
 * read-only, assignment description, assignment id, turn-in, score, total, teacher, turned-in
 * count and graded date. Parcelling writes the base fields first through super.writeToParcel and
 * then the subclass fields. The Parcel constructor reads them in that same order after super(in).
 * Booleans travel as ints, 1 for true and 0 for false, and graded state is not stored but derived
 * from the graded date.
 */
package com.seltadex.edmodo.datastructures.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltadex.edmodo.datastructures.Embed;
import com.edmodo.app.model.datastructure.Link;

public class ParcelAssignmentPost extends ParcelPost implements Assignemnt {

    /**
     * Declared here so that unparcelling through this class's CREATOR yields a
     * ParcelAssignmentPost with the extra fields instead of a plain ParcelPost.
     */
    public static final Parcelable.Creator<ParcelAssignmentPost> CREATOR = new Parcelable.Creator<ParcelAssignmentPost>() {
        @Override
        public ParcelAssignmentPost createFromParcel(Parcel in) {
            return new ParcelAssignmentPost(in);
        }

        @Override
        public ParcelAssignmentPost[] newArray(int size) {
            return new ParcelAssignmentPost[size];
        }
    };

    private boolean mReadOnly;
    private String mAssignmentDescription;
    private int mAssignmentId;
    private boolean mTurnedIn;
    private String mScore;
    private String mTotal;
    private long mGradedDate;
    private boolean mTeacher;
    private int mTurnedInCount;

    /**
     * The first eleven arguments go to ParcelPost unchanged; the post's description and the
     * assignment description are stored as separate fields.
     */
    public ParcelAssignmentPost(int id,
                                int type,
                                String text,
                                long createdDate,
                                int replyCount,
                                int userId,
                                String description,
                                long dueDate,
                                Link[] links,
                                Embed[] embeds,
                                PostFile[] files,
                                boolean readOnly,
                                String assignmentDescription,
                                int assignmentId,
                                boolean turnedIn,
                                String score,
                                String total,
                                boolean teacher,
                                int turnedInCount,
                                long gradedDate) {
        super(id, type, text, createdDate, replyCount, userId, description, dueDate, links, embeds, files);
        mReadOnly = readOnly;
        mAssignmentDescription = assignmentDescription;
        mAssignmentId = assignmentId;
        mTurnedIn = turnedIn;
        mScore = score;
        mTotal = total;
        mTeacher = teacher;
        mTurnedInCount = turnedInCount;
        mGradedDate = gradedDate;
    }

    /**
     * super(in) must consume the base fields first; the reads below then follow writeToParcel's
     * order after its super call.
     */
    public ParcelAssignmentPost(Parcel in) {
        super(in);
        // Any positive int counts as true, matching the 1 written for true.
        mReadOnly = in.readInt() > 0;
        mAssignmentDescription = in.readString();
        mAssignmentId = in.readInt();
        mTurnedIn = in.readInt() > 0;
        mScore = in.readString();
        mTotal = in.readString();
        mTeacher = in.readInt() > 0;
        mTurnedInCount = in.readInt();
        mGradedDate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields come first so the layout matches the Parcel constructor, which reads them
        // through super(in).
        super.writeToParcel(dest, flags);
        if (mReadOnly) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(mAssignmentDescription);
        dest.writeInt(mAssignmentId);
        if (mTurnedIn) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(mScore);
        dest.writeString(mTotal);
        if (mTeacher) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(mTurnedInCount);
        dest.writeLong(mGradedDate);
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    @Override
    public int getAssignmentId() {
        return mAssignmentId;
    }

    @Override
    public boolean isTurnedIn() {
        return mTurnedIn;
    }

    @Override
    public boolean isGraded() {
        // Derived, not stored: a graded date of 0 gives false, 1500 gives true, and negative
        // values also give false.
        return mGradedDate > 0;
    }

    @Override
    public String getScore() {
        return mScore;
    }

    @Override
    public String getTotal() {
        return mTotal;
    }

    @Override
    public boolean isTeacher() {
        return mTeacher;
    }

    @Override
    public int getTurnedInCount() {
        return mTurnedInCount;
    }

    @Override
    public long getGradedDate() {
        return mGradedDate;
    }

    @Override
    public String getAssignmentDescription() {
        return mAssignmentDescription;
    }
}
