/*
 * Stores one quiz question as a Realm record and turns lists of such records back into plain
 * QuizQuestion objects. The constructor and setters keep whatever list references they are given.
 * toQuizQuestions reads each record through its getters, hands the choice strings to
 * RealmString.toStrings and the answers to QuizAnswerDB.toQuizAnswers, and builds one model
 * question per record in a single pass.
 */
package com.edmodo.androidlibrary.datastructure.realm.quizzies;

import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.androidlibrary.datastructure.realm.RealmString;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class QuizQuestionDB extends RealmObject {
    /**
     * Realm treats mId as the primary key, so two stored questions cannot share an id, and the
     * index speeds lookups by it.
     */
    @PrimaryKey
    @Index
    private long mId;
    private int mQuestionType;
    private String mText;
    private String mInstructions;

    private RealmList<RealmString> mChoiceDBs;
    private RealmList<QuizAnswerDB> mAnswerDBs;
    private long mLibraryItemId;

    /**
     * Realm needs a public no-argument constructor so it can create instances when it reads
     * records back.
     */
    public QuizQuestionDB() {

    }

    /**
     * The two RealmList arguments are stored as given and not copied into new lists, unlike the
     * RecipientListDB constructor, which copies each list.
     */
    public QuizQuestionDB(long pId, int pQuestionType,
                          String pText, String pInstructions,
                          RealmList<RealmString> pChoiceDBs,
                          RealmList<QuizAnswerDB> pAnswerDBs,
                          long pLibraryItemId) {
        mId = pId;
        mQuestionType = pQuestionType;
        mText = pText;
        mInstructions = pInstructions;
        mChoiceDBs = pChoiceDBs;
        mAnswerDBs = pAnswerDBs;
        mLibraryItemId = pLibraryItemId;
    }

    public long getId() {
        return mId;
    }

    public void setId(long pId) {
        mId = pId;
    }

    public int getQuestionType() {
        return mQuestionType;
    }

    public void setQuestionType(int pQuestionType) {
        mQuestionType = pQuestionType;
    }

    public String getText() {
        return mText;
    }

    public void setText(String pText) {
        mText = pText;
    }

    public String getInstructions() {
        return mInstructions;
    }

    public void setInstructions(String pInstruction) {
        mInstructions = pInstruction;
    }

    public RealmList<RealmString> getChoiceDBs() {
        return mChoiceDBs;
    }

    public void setChoiceDBs(RealmList<RealmString> pChoiceDBs) {
        mChoiceDBs = pChoiceDBs;
    }

    public RealmList<QuizAnswerDB> getAnswerDBs() {
        return mAnswerDBs;
    }

    public void setAnswerDBs(RealmList<QuizAnswerDB> pAnswerDBs) {
        mAnswerDBs = pAnswerDBs;
    }

    public long getLibraryItemId() {
        return mLibraryItemId;
    }

    public void setLibraryItemId(long pLibraryItemId) {
        mLibraryItemId = pLibraryItemId;
    }

    /**
     * A null list gives null rather than an empty list, and an empty list gives an empty
     * ArrayList. Each element must be non-null, because its getters are called directly. Output
     * order follows input order: records with ids 7 and 3 give questions 7 then 3.
     */
    public static List<QuizQuestion> toQuizQuestions(RealmList<QuizQuestionDB> pQuizQuestionDBRealmList) {
        List<QuizQuestion> quizQuestions;

        if (pQuizQuestionDBRealmList == null) {
            quizQuestions = null;
        } else {
            quizQuestions = new ArrayList<>();
            QuizQuestionDB quizQuestionDB;
            QuizQuestion quizQuestion;
            for (int i = 0, size = pQuizQuestionDBRealmList.size(); i < size; ++i) {
                quizQuestionDB = pQuizQuestionDBRealmList.get(i);
                quizQuestion = new QuizQuestion(quizQuestionDB.getId(),
                        quizQuestionDB.getQuestionType(),
                        quizQuestionDB.getText(),
                        quizQuestionDB.getInstructions(),
                        RealmString.toStrings(quizQuestionDB.getChoiceDBs()),
                        QuizAnswerDB.toQuizAnswers(quizQuestionDB.getAnswerDBs()),
                        quizQuestionDB.getLibraryItemId());
                quizQuestions.add(quizQuestion);
            }
        }

        return quizQuestions;
    }
}
