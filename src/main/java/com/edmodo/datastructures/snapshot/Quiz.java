/*
 * Holds a quiz's id, name, creator name, note, question count, time limit and due date as an
 * immutable Parcelable value. The time limit is stored once, in whole seconds, and converted on
 * demand: it is rounded up to minutes, scaled to milliseconds, and a value of zero marks a quiz
 * with no limit. The Parcel constructor mirrors writeToParcel field for field. newMockInstance
 * builds a sample through QuizParser from inline JSON.
 */
package com.edmodo.datastructures.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.network.parsers.snapshot.QuizParser;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Quiz implements Parcelable {

    public static final Parcelable.Creator<Quiz> CREATOR =
            new Parcelable.Creator<Quiz>() {

        @Override
        public Quiz createFromParcel(Parcel in) {
            return new Quiz(in);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };

    private final String mId;
    private final String mName;
    private final String mCreatorName;
    private final String mNote;
    /**
     * Taken as given by the constructor. Nothing here checks it against any list of questions.
     */
    private final int mTotalQuestionCount;

    /**
     * Time limit in seconds. All three time getters derive from this one field, and
     * isUnlimitedTime treats zero as no limit.
     */
    private final int mTimeLimitSeconds;
    /**
     * May be null, since writeSerializable and readSerializable both carry null through a Parcel.
     */
    private final Date mDueDate;

    public Quiz(String id, String name, String creatorName, String note, int totalQuestionCount,
            int timeLimitSeconds, Date dueDate) {
        mId = id;
        mName = name;
        mCreatorName = creatorName;
        mNote = note;
        mTotalQuestionCount = totalQuestionCount;
        mTimeLimitSeconds = timeLimitSeconds;
        mDueDate = dueDate;
    }

    /**
     * Must only receive a Parcel positioned at data written by writeToParcel. It reads four
     * strings, two ints and a Serializable date in exactly that order, and any change to either
     * side must be made to both.
     */
    public Quiz(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mCreatorName = in.readString();
        mNote = in.readString();
        mTotalQuestionCount = in.readInt();
        mTimeLimitSeconds = in.readInt();
        mDueDate = (Date)in.readSerializable();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mName);
        out.writeString(mCreatorName);
        out.writeString(mNote);
        out.writeInt(mTotalQuestionCount);
        out.writeInt(mTimeLimitSeconds);
        out.writeSerializable(mDueDate);
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getCreatorName() {
        return mCreatorName;
    }

    public String getNote() {
        return mNote;
    }

    /**
     * Rounds up to whole minutes, with the multiply by 1.0 forcing double division instead of
     * integer division. For example, 1200 seconds gives 20, 61 seconds gives ceil(1.0167) = 2, and
     * 0 gives 0.
     */
    public int getTimeLimitMinutes() {
        return (int) Math.ceil(1.0 * mTimeLimitSeconds / 60);
    }

    public long getTimeLimitMs() {
        // The multiplication is done in int and only then widened to long, so the result is exact
        // for limits up to 2,147,483 seconds. For example, 1200 seconds gives 1,200,000 ms.
        return mTimeLimitSeconds * 1000;
    }

    /**
     * Only exactly zero counts as unlimited; any other value, including a negative one, is treated
     * as a limit.
     */
    public boolean isUnlimitedTime() {
        return mTimeLimitSeconds == 0;
    }

    public int getTotalQuestionCount() {
        return mTotalQuestionCount;
    }

    /**
     * Returns a sample quiz parsed from inline JSON, or null if the text is malformed, because
     * JSONException is caught and ignored. The document carries more keys than this class stores,
     * such as status, groups and standards. Which keys are read is decided by QuizParser.
     */
    public static Quiz newMockInstance() {
        String quizDict =
                "{\n" +
                        "\"id\": 9,\n" +
                        "\"name\": \"baba\",\n" +
                        "\"time_limit\": 1200,\n" +
                        "\"note\": null,\n" +
                        "\"activated_at\": \"2013-12-13T12:48:20.000-08:00\",\n" +
                        "\"total_questions_count\": 12,\n" +
                        "\"due_date\": \"2013-12-14T23:59:59.000-08:00\",\n" +
                        "\"status\": \"Assigned\",\n" +
                        "\"formatted_due_date\": \"12/14/2013\",\n" +
                        "\"formatted_time_remaining\": \"1 day\",\n" +
                        "\"formatted_activated_at\": \"12/13/2013 at 12:48 PM\",\n" +
                        "\"url\": \"http://0.0.0.0:3000/quizzes/9.json\",\n" +
                        "\"formatted_time_limit\": \"20 minutes\",\n" +
                        "\"is_upcoming\": false,\n" +
                        "\"percent_taken\": 0.3333333333333333,\n" +
                        "\"creator\": {\n" +
                        "\"id\": 1,\n" +
                        "\"thumb_url\": \"http://upload.wikimedia.org/wikipedia/en/9/92/" +
                        "McGonagall.jpg\",\n" +
                        "\"proper_name\": \"Minerva McGonagall\"\n" +
                        "},\n" +
                        "\"groups\": [\n" +
                        "{\n" +
                        "\"id\": 1,\n" +
                        "\"title\": \"Defense Against the Dark Arts\",\n" +
                        "\"edmodo_id\": 1\n" +
                        "},\n" +
                        "{\n" +
                        "\"id\": 2,\n" +
                        "\"title\": \"Transfiguration\",\n" +
                        "\"edmodo_id\": 2\n" +
                        "},\n" +
                        "{\n" +
                        "\"id\": 3,\n" +
                        "\"title\": \"Potions\",\n" +
                        "\"edmodo_id\": 3\n" +
                        "}\n" +
                        "],\n" +
                        "\"standards\": [\n" +
                        "{\n" +
                        "\"id\": 158,\n" +
                        "\"statement\": \"Read and write decimals to thousandths using base-ten " +
                        "numerals, number names, and expanded form, e.g., 347.392 = 3 × 100 + " +
                        "4 × 10 + 7 × 1 + 3 × (1/10) + 9 × (1/100) + 2 × (1/1000).\",\n" +
                        "\"statement_code\": \"CCSS.Math.Content.5.NBT.A.3a\",\n" +
                        "\"grade_level\": \"5\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"id\": 159,\n" +
                        "\"statement\": \"Compare two decimals to thousandths based on meanings of " +
                        "the digits in each place, using >, =, and\",\n" +
                        "\"statement_code\": \"CCSS.Math.Content.5.NBT.A.3b\",\n" +
                        "\"grade_level\": \"5\"\n" +
                        "},\n" +
                        "{\n" +
                        "\"id\": 163,\n" +
                        "\"statement\": \"Add, subtract, multiply, and divide decimals to " +
                        "hundredths, using concrete models or drawings and strategies based on " +
                        "place value, properties of operations, and/or the relationship between " +
                        "addition and subtraction; relate the strategy to a written method and " +
                        "explain the reasoning used.\",\n" +
                        "\"statement_code\": \"CCSS.Math.Content.5.NBT.B.7\",\n" +
                        "\"grade_level\": \"5\"\n" +
                        "}\n" +
                        "]\n" +
                        "}";

        Quiz quiz = null;

        try {
            QuizParser quizParser = new QuizParser();
            JSONObject jsonObject = new JSONObject(quizDict);
            // The parser's result is returned as is, so a null from the parser also reaches the
            // caller.
            quiz = quizParser.parse(jsonObject);
        } catch (JSONException jsonException) {}

        return quiz;
    }
}
