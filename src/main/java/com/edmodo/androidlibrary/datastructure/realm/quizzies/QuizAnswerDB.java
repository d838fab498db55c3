/*
 * Stores one quiz answer in Realm under a unique id, with its text, its choices as a list of
 * RealmString wrappers, whether it is correct, points earned and possible, and a library item id.
 * toQuizAnswers converts a Realm list of these records into plain QuizAnswer objects. Along the
 * way it unwraps each answer's choices into strings through RealmString.toStrings.
 */
package com.edmodo.androidlibrary.datastructure.realm.quizzies;

import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.androidlibrary.datastructure.realm.RealmString;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the class represent quiz answer that will be stored in Realm database.
 */
public class QuizAnswerDB extends RealmObject {

    /**
     * Primary key: Realm keeps at most one answer record per id.
     */
    @PrimaryKey
    @Index
    private long mId;

    private String mText;
    /**
     * Choices are held as RealmString wrappers and are unwrapped only when converting.
     */
    private RealmList<RealmString> mChoiceDBs;
    private boolean mIsCorrect;
    /**
     * Points and total points are ints stored as given; nothing here checks that points stays
     * within the total.
     */
    private int mPoints;
    private int mPointsTotal;
    private long mLibraryItemId;

    public QuizAnswerDB() {}

    public QuizAnswerDB(long id, String text, RealmList<RealmString> choiceDBs,
                        boolean isCorrect, int points, int pointsTotal, long libraryItemId) {
        mId = id;
        mText = text;
        mChoiceDBs = choiceDBs;
        mIsCorrect = isCorrect;
        mPoints = points;
        mPointsTotal = pointsTotal;
        mLibraryItemId = libraryItemId;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public RealmList<RealmString> getChoiceDBs() {
        return mChoiceDBs;
    }

    public void setChoiceDBs(RealmList<RealmString> choiceDBs) {
        mChoiceDBs = choiceDBs;
    }

    public boolean isCorrect() {
        return mIsCorrect;
    }

    public void setCorrect(boolean correct) {
        mIsCorrect = correct;
    }

    public int getPoints() {
        return mPoints;
    }

    public void setPoints(int points) {
        mPoints = points;
    }

    public int getPointsTotal() {
        return mPointsTotal;
    }

    public void setPointsTotal(int pointsTotal) {
        mPointsTotal = pointsTotal;
    }

    public long getLibraryItemId() {
        return mLibraryItemId;
    }

    public void setLibraryItemId(long libraryItemId) {
        mLibraryItemId = libraryItemId;
    }

    /**
     * Convert the DB object to user-friendly object.
     *
     * @param quizAnswerDBRealmList the DB object to convert.
     */
    public static List<QuizAnswer> toQuizAnswers(RealmList<QuizAnswerDB> quizAnswerDBRealmList) {
        // The list must be non-null. An empty list gives an empty ArrayList, and results keep the
        // Realm list's order, so the i-th answer comes from the i-th entry.
        List<QuizAnswer> quizAnswers = new ArrayList<>();
        for (int i = 0; i < quizAnswerDBRealmList.size(); ++i) {
            QuizAnswerDB  quizAnswerDB = quizAnswerDBRealmList.get(i);
            // Each field is copied across unchanged except the choices, which become plain
            // strings.
            QuizAnswer quizAnswer = new QuizAnswer(
                    quizAnswerDB.getId(),
                    quizAnswerDB.getText(),
                    RealmString.toStrings(quizAnswerDB.getChoiceDBs()),
                    quizAnswerDB.isCorrect(),
                    quizAnswerDB.getPoints(),
                    quizAnswerDB.getPointsTotal(),
                    quizAnswerDB.getLibraryItemId());
            quizAnswers.add(quizAnswer);
        }
        return quizAnswers;
    }
}
