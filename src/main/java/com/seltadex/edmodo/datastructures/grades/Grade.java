/*
 * Parcelable record of one grade: its kind, the post it belongs to, score and total as strings,
 * turn-in state and dates. The main constructor sets the grade fields and marks user and group as
 * unset with -1. The longer constructor and the copy constructor chain into it and then assign the
 * real user and group ids. writeToParcel and the Parcel constructor share one field order, with
 * the turned-in flag carried as an int through TypeUtil.
 */
package com.seltadex.edmodo.datastructures.grades;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.app.util.TypeUtil;

/**
 * Class encapsulating a grade for a student, both for an assignment graded or a simple grade.
 */
public class Grade implements Parcelable {

    /**
     * Values used for the type field; no constructor checks that a passed type is one of them.
     */
    public static final int TYPE_ASSIGNMENT = 0;
    public static final int TYPE_STANDALONE = 1;
    public static final int TYPE_QUIZ = 2;

    private final int mType;
    private final int mId;
    private final int mPostId;
    private final String mTitle;
    private final String mScore;
    private final String mTotal;
    private final String mDueDate;
    private final boolean mTurnedIn;
    private final String mTurnedInDate;
    private final String mGradedDate;
    /**
     * Left non-final because the chaining constructors assign user and group ids after calling
     * this(...).
     */
    private int mUserId;
    private int mGroupId;
    private String mDefaultTotal;

    public static final Creator<Grade> CREATOR = new Creator<Grade>() {
        @Override
        public Grade createFromParcel(Parcel in) {
            return new Grade(in);
        }

        @Override
        public Grade[] newArray(int size) {
            return new Grade[size];
        }
    };

    /**
     * Mirror of writeToParcel: the same thirteen fields in the same order, so a change to one
     * method needs the matching change in the other.
     */
    private Grade(Parcel in) {
        mType = in.readInt();
        mId = in.readInt();
        mPostId = in.readInt();
        mTitle = in.readString();
        mScore = in.readString();
        mTotal = in.readString();
        mDueDate = in.readString();
        // The flag was written as an int by convertToSqlBoolean, so it is turned back with the
        // matching converter.
        mTurnedIn = TypeUtil.convertFromSqlBoolean(in.readInt());
        mTurnedInDate = in.readString();
        mGradedDate = in.readString();
        mUserId = in.readInt();
        mGroupId = in.readInt();
        mDefaultTotal = in.readString();
    }

    public Grade(int type,
                 int id,
                 int postId,
                 String title,
                 String score,
                 String total,
                 String dueDate,
                 boolean turnedIn,
                 String turnedInDate,
                 String gradedDate,
                 String defaultTotal) {
        mType = type;
        mId = id;
        mPostId = postId;
        mTitle = title;
        mScore = score;
        mTotal = total;
        mDueDate = dueDate;
        mTurnedIn = turnedIn;
        mTurnedInDate = turnedInDate;
        mGradedDate = gradedDate;

        // -1 marks user and group as not yet known; the other two constructors replace it.
        mUserId = -1;
        mGroupId = -1;
        mDefaultTotal = defaultTotal;
    }

    public Grade(int type,
                 int id,
                 int postId,
                 String title,
                 String score,
                 String total,
                 String dueDate,
                 boolean turnedIn,
                 String turnedInDate,
                 String gradedDate,
                 int userId,
                 int groupId,
                 String defaultTotal) {
        this(type, id, postId, title, score, total, dueDate, turnedIn, turnedInDate, gradedDate, defaultTotal);
        mUserId = userId;
        mGroupId = groupId;
    }

    /**
     * Copies every grade field of old and re-targets it at the given user and group. For example,
     * a grade with ids -1/-1 becomes one with userId 42 and groupId 7. old must not be null.
     */
    public Grade(Grade old, int userId, int groupId) {
        this(old.getType(),
                old.getId(),
                old.getPostId(),
                old.getTitle(),
                old.getScore(),
                old.getTotal(),
                old.getDueDate(),
                old.isTurnedIn(),
                old.getTurnedInDate(),
                old.getGradedDate(),
                old.getDefaultTotal());
        mUserId = userId;
        mGroupId = groupId;
    }

    public int getType() {
        return mType;
    }

    public int getId() {
        return mId;
    }

    public int getPostId() {
        return mPostId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getScore() {
        return mScore;
    }

    public String getTotal() {
        return mTotal;
    }

    public String getDueDate() {
        return mDueDate;
    }

    public boolean isTurnedIn() {
        return mTurnedIn;
    }

    public String getTurnedInDate() {
        return mTurnedInDate;
    }

    public String getGradedDate() {
        return mGradedDate;
    }

    public int getUserId() {
        return mUserId;
    }

    public int getGroupId() {
        return mGroupId;
    }

    /**
     * Graded means a graded date is present, regardless of score: a grade with score "8" but a
     * null graded date reports false.
     */
    public boolean isGraded() {
        return mGradedDate != null;
    }

    public String getDefaultTotal() {
        return mDefaultTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mId);
        dest.writeInt(mPostId);
        dest.writeString(mTitle);
        dest.writeString(mScore);
        dest.writeString(mTotal);
        dest.writeString(mDueDate);
        // Written as an int so the Parcel constructor can turn it back with convertFromSqlBoolean.
        dest.writeInt(TypeUtil.convertToSqlBoolean(mTurnedIn));
        dest.writeString(mTurnedInDate);
        dest.writeString(mGradedDate);
        dest.writeInt(mUserId);
        dest.writeInt(mGroupId);
        dest.writeString(mDefaultTotal);
    }
}
