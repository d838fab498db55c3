/*
 * One question with its stimulus, its choices, and the ids of the correct and the given choice. It
 * is parcelled as two ints, three strings and a typed list of Choice. isCorrect compares the two
 * ids, and this object owns its own choice list from construction onward.
 */
package com.edmodo.datastructures.snapshot.reports;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.snapshot.Choice;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswer implements Parcelable {

    public static final Creator<QuestionAnswer> CREATOR = new Creator<QuestionAnswer>() {

        @Override
        public QuestionAnswer createFromParcel(Parcel in) {
            return new QuestionAnswer(in);
        }

        @Override
        public QuestionAnswer[] newArray(int size) {
            return new QuestionAnswer[size];
        }
    };

    private final int mCorrectChoiceId;
    private final int mGivenChoiceId;
    private final String mQuestionId;
    private final String mQuestion;
    private final String mStimulus;
    /**
     * Created here so that both constructors fill the same list: the public constructor copies
     * into it and the Parcel constructor reads into it.
     */
    private final List<Choice> mChoices = new ArrayList<>();

    public QuestionAnswer(int correctChoiceId, int givenChoiceId, String questionId, String question, String stimulus, List<Choice> choices) {
        mCorrectChoiceId = correctChoiceId;
        mGivenChoiceId = givenChoiceId;
        mQuestionId = questionId;
        mQuestion = question;
        mStimulus = stimulus;
        // Copies the caller's elements, so later changes to the argument list do not reach this
        // object. A null choices argument throws NullPointerException.
        mChoices.addAll(choices);
    }

    private QuestionAnswer(Parcel in) {
        mCorrectChoiceId = in.readInt();
        mGivenChoiceId = in.readInt();
        mQuestionId = in.readString();
        mQuestion = in.readString();
        mStimulus = in.readString();
        in.readTypedList(mChoices, Choice.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mCorrectChoiceId);
        out.writeInt(mGivenChoiceId);
        out.writeString(mQuestionId);
        out.writeString(mQuestion);
        out.writeString(mStimulus);
        out.writeTypedList(mChoices);
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public String getQuestion() {
        return mQuestion;
    }

    /**
     * Returns the internal list, so a caller's edits change this object.
     */
    public List<Choice> getChoices() {
        return mChoices;
    }

    public int getCorrectChoiceId() {
        return mCorrectChoiceId;
    }

    public int getGivenChoiceId() {
        return mGivenChoiceId;
    }

    public String getStimulus() {
        return mStimulus;
    }

    /**
     * Compares the two ids only. Correct 7 and given 7 returns true, and any given id other than 7
     * returns false.
     */
    public boolean isCorrect() {
        return mCorrectChoiceId == mGivenChoiceId;
    }
}
