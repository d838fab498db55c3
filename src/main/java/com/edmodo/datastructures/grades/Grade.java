/*
 * Holds one grade entry (an assignment, a standalone grade or a quiz) and its dates, passes it
 * between components through a Parcel, and fills TextViews with its turned-in status and score.
 * Most fields are final. The user and group ids are set only by the constructors, and the Parcel
 * constructor must read fields in the same order that writeToParcel writes them. Text and colours
 * come from the application context that Edmodo.getInstance returns.
 */
package com.edmodo.datastructures.grades;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.edmodo.app.util.DateUtil;
import com.edmodo.util.lang.TypeUtil;
import com.edmodo.util.edmodo.GradeUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;

public class Grade implements Parcelable {

    /**
     * Codes produced by toTypeCode from the server's type strings.
     */
    public static final int TYPE_ASSIGNMENT = 0;
    public static final int TYPE_STANDALONE = 1;
    public static final int TYPE_QUIZ = 2;

    private static final String TYPE_ASSIGNMENT_STRING = "assignment";
    private static final String TYPE_STANDALONE_STRING = "standalone_grade";
    private static final String TYPE_QUIZ_STRING = "quiz";

    public static final Parcelable.Creator<Grade> CREATOR = new Parcelable.Creator<Grade>() {
        @Override
        public Grade createFromParcel(Parcel in) {
            return new Grade(in);
        }

        @Override
        public Grade[] newArray(int size) {
            return new Grade[size];
        }
    };

    private final int mType;    // TYPE_ASSIGNMENT, TYPE_STANDALONE or TYPE_QUIZ
    private final int mAssignmentId;
    private final int mPostId;
    private final String mTitle;
    private final String mScore;
    private final String mTotal;
    /**
     * Zero in mGradedDate means ungraded (see isGraded). mTurnedInDate is read as seconds since
     * the epoch by initTurnedInStatusText.
     */
    private final long mDueDate;
    private final boolean mTurnedIn;
    private final long mTurnedInDate;
    private final long mGradedDate;

    // -1 unless assigned through a constructor.
    private int mUserId;
    private int mGroupId;

    /**
     * Copied as given by every constructor and through the Parcel, but not used by the display
     * methods.
     */
    private String mDefaultTotal;

    /**
     * Leaves the user and group ids at -1; the two longer constructors overwrite them right after
     * this one runs.
     */
    public Grade(int type, int id, int postId, String title, String score, String total,
            long dueDate, boolean turnedIn, long turnedInDate, long gradedDate, String defaultTotal) {
        mType = type;
        mAssignmentId = id;
        mPostId = postId;
        mTitle = title;
        mScore = score;
        mTotal = total;
        mDueDate = dueDate;
        mTurnedIn = turnedIn;
        mTurnedInDate = turnedInDate;
        mGradedDate = gradedDate;
        mUserId = -1;
        mGroupId = -1;
        mDefaultTotal = defaultTotal;
    }

    public Grade(int type, int id, int postId, String title, String score, String total,
            long dueDate, boolean turnedIn, long turnedInDate, long gradedDate, int userId,
            int groupId, String defaultTotal) {
        this(type, id, postId, title, score, total,
                dueDate, turnedIn, turnedInDate, gradedDate, defaultTotal);

        mUserId = userId;
        mGroupId = groupId;
    }

    /**
     * Copies every field of grade except the ids, which are replaced, so one grade can be reused
     * for another user or group; grade must be non-null.
     */
    public Grade(Grade grade, int userId, int groupId) {
        this(grade.getType(), grade.getAssignmentId(), grade.getPostId(), grade.getTitle(),
                grade.getScore(), grade.getTotal(), grade.getDueDate(), grade.isTurnedIn(),
                grade.getTurnedInDate(), grade.getGradedDate(), grade.getDefaultTotal());

        mUserId = userId;
        mGroupId = groupId;
    }

    public int getType() {
        return mType;
    }

    public int getAssignmentId() {
        return mAssignmentId;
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

    public long getDueDate() {
        return mDueDate;
    }

    public boolean isTurnedIn() {
        return mTurnedIn;
    }

    public long getTurnedInDate() {
        return mTurnedInDate;
    }

    public long getGradedDate() {
        return mGradedDate;
    }

    public int getUserId() {
        return mUserId;
    }

    public int getGroupId() {
        return mGroupId;
    }

    /**
     * A graded date of 0 counts as ungraded; any other value, even a negative one, counts as
     * graded.
     */
    public boolean isGraded() {
        return mGradedDate != 0;
    }

    public String getDefaultTotal() {
        return mDefaultTotal;
    }

    public boolean isAssignment() {
        return mType == TYPE_ASSIGNMENT;
    }

    /**
     * Only an assignment that is turned in shows its date. A quiz or standalone grade always shows
     * the not-turned-in text, even when mTurnedIn is true.
     */
    public void initTurnedInStatusText(TextView view) {
        Context context = Edmodo.getInstance();

        if (isAssignment() && isTurnedIn()) {
            // The stored date is treated as seconds since the epoch, unlike CumulativeGrade, which
            // passes its timestamp to Date as milliseconds.
            Date turnedInDate = DateUtil.dateFromSecondsSinceEpoch(mTurnedInDate);
            String dateString = DateUtil.getDateTimeString(turnedInDate);
            String statusText = context.getString(R.string.turned_in_on_x, dateString);

            view.setText(statusText);
        } else {
            String statusText = context.getString(R.string.not_turned_in);
            view.setText(statusText);
        }
    }

    /**
     * The checks run in priority order. A graded entry shows its score in bold even if it is not
     * turned in. A turned-in but ungraded entry shows the not-graded text. An entry that is
     * neither shows no_text. The view is made visible every time, undoing any earlier hiding.
     */
    public void initScoreText(TextView scoreTextView) {
        scoreTextView.setVisibility(View.VISIBLE);

        Context context = Edmodo.getInstance();
        Resources resources = context.getResources();
        int primaryTextColor = resources.getColor(R.color.base);
        int secondaryTextColor = resources.getColor(R.color.secondary_text);

        if (isGraded()) {
            // GradeUtil builds the score text from the raw score and total strings, for example
            // "8" and "10".
            String scoreText = GradeUtil.toScoreString(context, mScore, mTotal);

            scoreTextView.setTextColor(primaryTextColor);
            scoreTextView.setTypeface(Typeface.DEFAULT_BOLD);
            scoreTextView.setText(scoreText);
        } else if (isTurnedIn()) {
            scoreTextView.setTextColor(secondaryTextColor);
            scoreTextView.setTypeface(Typeface.DEFAULT);
            scoreTextView.setText(R.string.not_graded);
        } else {
            scoreTextView.setTextColor(secondaryTextColor);
            scoreTextView.setTypeface(Typeface.DEFAULT);
            scoreTextView.setText(R.string.no_text);

        }
    }

    /**
     * Matching ignores case, so "Quiz" or "QUIZ" gives TYPE_QUIZ. Null or any other string, for
     * example "essay", throws IllegalArgumentException.
     */
    public static int toTypeCode(String typeString) {
        if (TYPE_ASSIGNMENT_STRING.equalsIgnoreCase(typeString)) {
            return TYPE_ASSIGNMENT;
        } else if (TYPE_STANDALONE_STRING.equalsIgnoreCase(typeString)) {
            return TYPE_STANDALONE;
        } else if (TYPE_QUIZ_STRING.equalsIgnoreCase(typeString)) {
            return TYPE_QUIZ;
        }

        throw new IllegalArgumentException("\"" + typeString + "\" is not a valid type.");
    }

    /**
     * Reads the fields back in the exact order writeToParcel writes them; adding a field means
     * adding it at the same position in both.
     */
    private Grade(Parcel in) {
        mType = in.readInt();
        mAssignmentId = in.readInt();
        mPostId = in.readInt();
        mTitle = in.readString();
        mScore = in.readString();
        mTotal = in.readString();
        mDueDate = in.readLong();
        // The boolean travels as an int, converted by TypeUtil both ways.
        mTurnedIn = TypeUtil.toBoolean(in.readInt());
        mTurnedInDate = in.readLong();
        mGradedDate = in.readLong();

        mUserId = in.readInt();
        mGroupId = in.readInt();

        mDefaultTotal = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mAssignmentId);
        dest.writeInt(mPostId);
        dest.writeString(mTitle);
        dest.writeString(mScore);
        dest.writeString(mTotal);
        dest.writeLong(mDueDate);
        dest.writeInt(TypeUtil.toInt(mTurnedIn));
        dest.writeLong(mTurnedInDate);
        dest.writeLong(mGradedDate);

        dest.writeInt(mUserId);
        dest.writeInt(mGroupId);

        dest.writeString(mDefaultTotal);

    }
}
