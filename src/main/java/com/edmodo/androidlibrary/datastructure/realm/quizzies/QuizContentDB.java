/*
 * Stores a quiz's content in Realm under a unique id: its descriptive fields, its scoring and
 * ordering settings, its question records and a link to the user who created it. toQuizContent
 * builds a QuizContent from one record. It converts the questions through
 * QuizQuestionDB.toQuizQuestions, and the creator first to a user with UserDB.toUser and then to
 * an app user with AppUsers.toAppUser. toQuizContents applies that conversion to every entry of a
 * Realm list.
 */
package com.edmodo.androidlibrary.datastructure.realm.quizzies;

import com.edmodo.androidlibrary.datastructure.AppUsers;
import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This is the class represent quiz content that will be stored in Realm database.
 */
public class QuizContentDB extends RealmObject {

    @PrimaryKey
    @Index
    private long mId;

    private String mUrl;
    private String mTitle;
    private String mDescription;
    private Date mCreatedAt;
    private Date mModifiedAt;
    /**
     * The time limit is stored as a raw long; no unit is applied here, and it is passed to
     * QuizContent unchanged.
     */
    private long mTimeLimit;
    /**
     * Question count and total points are stored as given and are not derived from mQuestionDBs,
     * so they can differ from the list if set separately.
     */
    private int mNumOfQuestions;
    private int mTotalPoints;
    /**
     * The base quiz is referenced by id only, not as a Realm link; nothing here checks that the id
     * exists.
     */
    private long mBaseQuizId;
    private boolean mRandomOrder;
    private boolean mAssignable;
    /**
     * Questions are Realm objects held in a RealmList, which keeps them in their stored order.
     */
    private RealmList<QuizQuestionDB> mQuestionDBs;
    /**
     * The creator is a link to a separate Realm user object.
     */
    private UserDB mCreatorDB;

    public QuizContentDB() {}

    public QuizContentDB(long id, String url, String title, String description,
                         Date createdAt, Date modifiedAt, long timeLimit, int numOfQuestions,
                         int totalPoints, long baseQuizId, boolean randomOrder, boolean isAssignable,
                         RealmList<QuizQuestionDB> questionDBs, UserDB creatorDB) {
        mId = id;
        mUrl = url;
        mTitle = title;
        mDescription = description;
        mCreatedAt = createdAt;
        mModifiedAt = modifiedAt;
        mTimeLimit = timeLimit;
        mNumOfQuestions = numOfQuestions;
        mTotalPoints = totalPoints;
        mBaseQuizId = baseQuizId;
        mRandomOrder = randomOrder;
        mAssignable = isAssignable;
        mQuestionDBs = questionDBs;
        mCreatorDB = creatorDB;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String Url) {
        mUrl = Url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        mCreatedAt = createdAt;
    }

    public Date getModifiedAt() {
        return mModifiedAt;
    }

    public void setModifiedAt(Date modifiedAt) {
        mModifiedAt = modifiedAt;
    }

    public long getTimeLimit() {
        return mTimeLimit;
    }

    public void setTimeLimit(long timeLimit) {
        mTimeLimit = timeLimit;
    }

    public int getNumOfQuestions() {
        return mNumOfQuestions;
    }

    public void setNumOfQuestions(int numOfQuestions) {
        mNumOfQuestions = numOfQuestions;
    }

    public int getTotalPoints() {
        return mTotalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        mTotalPoints = totalPoints;
    }

    public long getBaseQuizId() {
        return mBaseQuizId;
    }

    public void setBaseQuizId(long baseQuizId) {
        mBaseQuizId = baseQuizId;
    }

    public boolean isRandomOrder() {
        return mRandomOrder;
    }

    public void setRandomOrder(boolean randomOrder) {
        mRandomOrder = randomOrder;
    }

    public boolean isAssignable() {
        return mAssignable;
    }

    public void setAssignable(boolean assignable) {
        mAssignable = assignable;
    }

    public RealmList<QuizQuestionDB> getQuestionDBs() {
        return mQuestionDBs;
    }

    public void setQuestionDBs(RealmList<QuizQuestionDB> questionDBs) {
        mQuestionDBs = questionDBs;
    }

    public UserDB getCreatorDB() {
        return mCreatorDB;
    }

    public void setCreatorDB(UserDB creatorDB) {
        mCreatorDB = creatorDB;
    }

    /**
     * Convert the DB object to user-friendly object.
     *
     * @param quizContentDB the DB object to convert.
     */
    public static QuizContent toQuizContent(QuizContentDB quizContentDB) {
        // Unlike the grade converters, this has no null check, so quizContentDB must be non-null.
        // The question list and creator are handed to their own converters as they are.
        return new QuizContent(
                quizContentDB.getId(),
                quizContentDB.getUrl(),
                quizContentDB.getTitle(),
                quizContentDB.getDescription(),
                quizContentDB.getCreatedAt(),
                quizContentDB.getModifiedAt(),
                quizContentDB.getTimeLimit(),
                quizContentDB.getNumOfQuestions(),
                quizContentDB.getTotalPoints(),
                quizContentDB.getBaseQuizId(),
                quizContentDB.isRandomOrder(),
                quizContentDB.isAssignable(),
                QuizQuestionDB.toQuizQuestions(quizContentDB.getQuestionDBs()),
                AppUsers.toAppUser(UserDB.toUser(quizContentDB.getCreatorDB())));
    }

    /**
     * Convert the DB object to list of user-friendly objects.
     *
     * @param quizContentDBRealmList the DB object to convert.
     */
    public static List<QuizContent> toQuizContents(RealmList<QuizContentDB> quizContentDBRealmList) {
        // Converts entry by entry in index order, so the result lines up with the Realm list. The
        // list must be non-null, and an empty one gives an empty ArrayList.
        List<QuizContent> quizContents = new ArrayList<>();
        for (int i = 0; i < quizContentDBRealmList.size(); ++i) {
            QuizContentDB quizContentDB = quizContentDBRealmList.get(i);
            // Each entry must be non-null, since toQuizContent does not check for null.
            quizContents.add(toQuizContent(quizContentDB));
        }
        return quizContents;
    }
}
