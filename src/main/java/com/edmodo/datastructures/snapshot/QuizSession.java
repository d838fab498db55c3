/*
 * Tracks one attempt at a quiz: how many questions remain and how much time is left. The countdown
 * runs on the device clock, not on createdAt. Construction stamps the local time, and elapsed and
 * remaining time are recomputed from that stamp on every call. The stamp is written to the Parcel
 * as well, so a restored session keeps counting from its original start.
 */
package com.edmodo.datastructures.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.network.parsers.snapshot.QuizSessionParser;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizSession implements Parcelable {

    public static final Parcelable.Creator<QuizSession> CREATOR =
            new Parcelable.Creator<QuizSession>() {

        @Override
        public QuizSession createFromParcel(Parcel in) {
            return new QuizSession(in);
        }

        @Override
        public QuizSession[] newArray(int size) {
            return new QuizSession[size];
        }
    };

    private String mId;

    private int mUserId;

    private String mQuizId;

    private int mNumQuestionsLeft;

    private Date mCreatedAt;

    private long mLocalCreatedAtMs;

    private long mTimeRemainingMs;

    public QuizSession(String id, int userId, String quizId, int numQuestionsLeft, Date createdAt,
            long timeRemainingMs) {

        mId = id;
        mUserId = userId;
        mQuizId = quizId;
        mNumQuestionsLeft = numQuestionsLeft;
        mCreatedAt = createdAt;
        // Device time at construction, so the elapsed time depends only on the device clock.
        mLocalCreatedAtMs = System.currentTimeMillis();
        mTimeRemainingMs = timeRemainingMs;
    }

    private QuizSession(Parcel in) {
        mId = in.readString();
        mUserId = in.readInt();
        mQuizId = in.readString();
        mNumQuestionsLeft = in.readInt();
        mCreatedAt = (Date) in.readSerializable();
        mLocalCreatedAtMs = in.readLong();
        mTimeRemainingMs = in.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeInt(mUserId);
        out.writeString(mQuizId);
        out.writeInt(mNumQuestionsLeft);
        out.writeSerializable(mCreatedAt);
        out.writeLong(mLocalCreatedAtMs);
        out.writeLong(mTimeRemainingMs);
    }

    public String getId() {
        return mId;
    }

    /**
     * Has no lower bound, so calling it with zero questions left makes the count negative.
     */
    public void decNumQuestionsLeft() {
        mNumQuestionsLeft--;
    }

    public int getNumQuestionsLeft() {
        return mNumQuestionsLeft;
    }

    public long getTimeTakenMs() {
        return System.currentTimeMillis() - mLocalCreatedAtMs;
    }

    /**
     * Can go negative once the allowance is used up. For example, with 600000 ms allowed, 90000 ms
     * taken gives 510000, and 700000 ms taken gives -100000.
     */
    public long getTimeRemainingMs() {
        return mTimeRemainingMs - getTimeTakenMs();
    }

    /**
     * Returns null if the inline JSON is malformed. The sample has no id or time field, so what
     * those become is left to QuizSessionParser.
     */
    public static QuizSession newMockInstance() {
        QuizSession quizSession = null;

        String quizSessionString = "{\n" +
                "\"user_id\": 2,\n" +
                "\"quiz_id\": 4,\n" +
                "\"num_questions_left\": 12,\n" +
                "\"created_at\": \"2013-12-11T14:49:11.000-08:00\",\n" +
                "\"updated_at\": \"2013-12-11T14:49:11.000-08:00\"\n" +
                "}";

        try {
            QuizSessionParser quizSessionParser = new QuizSessionParser();
            JSONObject jsonObject = new JSONObject(quizSessionString);
            quizSession = quizSessionParser.parse(jsonObject);
        } catch (JSONException jsonException) {}

        return quizSession;
    }
}
