/*
 * Stores one snapshot description as a Realm object keyed by its string id and turns it back into
 * a plain SnapshotDescription. The due date, submitted date and message metadata do not live on
 * this object but in a nested TaskItemDB that the full constructor creates, so the converter reads
 * them back through that child. Standards and group ids are kept as RealmString lists and
 * completed ids as a RealmLong list, because Realm lists hold Realm objects; the converter
 * flattens them to arrays. Every public getter and setter goes through the matching realmGet$ or
 * realmSet$ method, so a managed Realm proxy that overrides those methods reaches the stored row
 * instead of the plain field.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.androidlibrary.datastructure.realm.RealmLong;
import com.edmodo.androidlibrary.datastructure.realm.RealmString;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotDescription;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SnapshotDescriptionDBRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class SnapshotDescriptionDB extends RealmObject implements SnapshotDescriptionDBRealmProxyInterface {

    /**
     * Stored and exposed through accessors, but toSnapshotDescription does not pass it on, so it
     * never reaches the SnapshotDescription.
     */
    private int mApplicationId;

    /**
     * Realm keeps one row per primary key, so a second object with the same id can only be written
     * as an update of the first row.
     */
    @PrimaryKey
    private String mId;

    /**
     * Holds the due date, submission state and message metadata. It stays null on an object made
     * with the empty constructor until setTaskItemDB is called, and toSnapshotDescription then
     * throws a NullPointerException.
     */
    private TaskItemDB mTaskItemDB;
    private String mTitle;
    private int mCompletedCount;
    private RealmList<RealmString> mStandardDBs;
    private RealmList<RealmString> mGroupIdDBs;
    private RealmList<RealmLong> mCompletedIdDBs;
    private String mLevel;
    private String mSubject;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads rows.
     */
    public SnapshotDescriptionDB() {
    }

    public SnapshotDescriptionDB(int applicationId, String id, MessageMetaDataDB messageMetaDataDB,
                                 Date dueDate, Date submittedDate, String title,
                                 int completedCount, RealmList<RealmString> standardDBs,
                                 RealmList<RealmString> groupIdDBs,
                                 RealmList<RealmLong> completedIdDBs,
                                 String level, String subject) {
        // submittedDate also sets the child's submitted flag: passing null produces an unsubmitted
        // task.
        mTaskItemDB = new TaskItemDB(messageMetaDataDB, dueDate, submittedDate);
        mApplicationId = applicationId;
        mId = id;
        mTitle = title;
        mCompletedCount = completedCount;
        mStandardDBs = standardDBs;
        mGroupIdDBs = groupIdDBs;
        mCompletedIdDBs = completedIdDBs;
        mLevel = level;
        mSubject = subject;
    }

    public TaskItemDB getTaskItemDB() {
        return realmGet$mTaskItemDB();
    }

    public void setTaskItemDB(TaskItemDB mTaskItemDB) {
        realmSet$mTaskItemDB(mTaskItemDB);
    }

    public int getApplicationId() {
        return realmGet$mApplicationId();
    }

    public void setApplicationId(int mApplicationId) {
        realmSet$mApplicationId(mApplicationId);
    }

    public String getId() {
        return realmGet$mId();
    }

    public void setId(String id) {
        realmSet$mId(id);
    }

    public String getTitle() {
        return realmGet$mTitle();
    }

    public void setTitle(String mTitle) {
        realmSet$mTitle(mTitle);
    }

    public int getCompletedCount() {
        return realmGet$mCompletedCount();
    }

    public void setCompletedCount(int mCompletedCount) {
        realmSet$mCompletedCount(mCompletedCount);
    }

    public RealmList<RealmString> getStandardDBs() {
        return realmGet$mStandardDBs();
    }

    public void setStandardDBs(RealmList<RealmString> mStandardDBs) {
        realmSet$mStandardDBs(mStandardDBs);
    }

    public RealmList<RealmString> getGroupIdDBs() {
        return realmGet$mGroupIdDBs();
    }

    public void setGroupIdDBs(RealmList<RealmString> mGroupIdDBs) {
        realmSet$mGroupIdDBs(mGroupIdDBs);
    }

    public RealmList<RealmLong> getCompletedIdDBs() {
        return realmGet$mCompletedIdDBs();
    }

    public void setCompletedIdDBs(RealmList<RealmLong> mCompletedIdDBs) {
        realmSet$mCompletedIdDBs(mCompletedIdDBs);
    }

    public String getLevel() {
        return realmGet$mLevel();
    }

    public void setLevel(String mLevel) {
        realmSet$mLevel(mLevel);
    }

    public String getSubject() {
        return realmGet$mSubject();
    }

    public void setSubject(String mSubject) {
        realmSet$mSubject(mSubject);
    }

    /**
     * Builds the plain model from a stored object. The id, title, completed count, level and
     * subject come from this object, while the message metadata and both dates come from the
     * nested TaskItemDB. The two string lists go through RealmString.toStringArray and the id list
     * through RealmLong.toLongs. A null argument or a null TaskItemDB throws a
     * NullPointerException before anything is built.
     */
    public static SnapshotDescription toSnapshotDescription(
        SnapshotDescriptionDB snapshotDescriptionDB) {

        TaskItemDB taskItemDB = snapshotDescriptionDB.getTaskItemDB();

        return new SnapshotDescription(snapshotDescriptionDB.getId(),
            MessageMetaDataDB.toMessageMetaData(taskItemDB.getMessageMetaDataDB()),
            taskItemDB.getDueAt(),
            taskItemDB.getSubmittedAt(),
            snapshotDescriptionDB.getTitle(),
            snapshotDescriptionDB.getCompletedCount(),
            RealmString.toStringArray(snapshotDescriptionDB.getStandardDBs()),
            RealmString.toStringArray(snapshotDescriptionDB.getGroupIdDBs()),
            RealmLong.toLongs(snapshotDescriptionDB.getCompletedIdDBs()),
            snapshotDescriptionDB.getLevel(), snapshotDescriptionDB.getSubject());
    }

    /**
     * On an unmanaged object these accessors read and write the plain fields directly; the public
     * getters and setters above rely on them.
     */
    @Override
    public int realmGet$mApplicationId() {
        return mApplicationId;
    }

    @Override
    public int realmGet$mCompletedCount() {
        return mCompletedCount;
    }

    @Override
    public RealmList realmGet$mCompletedIdDBs() {
        return mCompletedIdDBs;
    }

    @Override
    public RealmList realmGet$mGroupIdDBs() {
        return mGroupIdDBs;
    }

    @Override
    public String realmGet$mId() {
        return mId;
    }

    @Override
    public String realmGet$mLevel() {
        return mLevel;
    }

    @Override
    public RealmList realmGet$mStandardDBs() {
        return mStandardDBs;
    }

    @Override
    public String realmGet$mSubject() {
        return mSubject;
    }

    @Override
    public TaskItemDB realmGet$mTaskItemDB() {
        return mTaskItemDB;
    }

    @Override
    public String realmGet$mTitle() {
        return mTitle;
    }

    /**
     * Setters mirror the getters above; the constructor writes the fields directly, which matches
     * these methods while the object is still unmanaged.
     */
    @Override
    public void realmSet$mApplicationId(int mApplicationId) {
        this.mApplicationId = mApplicationId;
    }

    @Override
    public void realmSet$mCompletedCount(int mCompletedCount) {
        this.mCompletedCount = mCompletedCount;
    }

    @Override
    public void realmSet$mCompletedIdDBs(RealmList mCompletedIdDBs) {
        this.mCompletedIdDBs = mCompletedIdDBs;
    }

    @Override
    public void realmSet$mGroupIdDBs(RealmList mGroupIdDBs) {
        this.mGroupIdDBs = mGroupIdDBs;
    }

    @Override
    public void realmSet$mId(String mId) {
        this.mId = mId;
    }

    @Override
    public void realmSet$mLevel(String mLevel) {
        this.mLevel = mLevel;
    }

    @Override
    public void realmSet$mStandardDBs(RealmList mStandardDBs) {
        this.mStandardDBs = mStandardDBs;
    }

    @Override
    public void realmSet$mSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    @Override
    public void realmSet$mTaskItemDB(TaskItemDB mTaskItemDB) {
        this.mTaskItemDB = mTaskItemDB;
    }

    @Override
    public void realmSet$mTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
