/*
 * Holds the task part of a snapshot, stored as a nested Realm object: its message metadata, due
 * date and submission state. The submitted flag and the submitted date are separate fields. Only
 * the full constructor keeps them in step; setSubmitted and setSubmittedAt each change one field
 * without the other.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import io.realm.RealmObject;
import io.realm.TaskItemDBRealmProxyInterface;

import java.util.Date;

public class TaskItemDB extends RealmObject implements TaskItemDBRealmProxyInterface {

    private MessageMetaDataDB mMessageMetaDataDB;
    /**
     * Set by the constructor from whether mSubmittedAt is present.
     */
    private boolean mSubmitted;
    private Date mSubmittedAt;
    private Date mDueAt;

    public TaskItemDB() {
    }

    public TaskItemDB(MessageMetaDataDB messageMetaDataDB, Date dueAt, Date submittedAt) {
        mDueAt = dueAt;
        mMessageMetaDataDB = messageMetaDataDB;
        // A null submittedAt means not submitted, and any date marks the task submitted. For
        // example, TaskItemDB(meta, due, null) yields isSubmitted() false and getSubmittedAt()
        // null.
        mSubmitted = submittedAt != null;
        mSubmittedAt = submittedAt;
    }

    public Date getDueAt() {
        return realmGet$mDueAt();
    }

    public void setDueAt(Date mDueAt) {
        realmSet$mDueAt(mDueAt);
    }

    public boolean isSubmitted() {
        return realmGet$mSubmitted();
    }

    public void setSubmitted(boolean mSubmitted) {
        realmSet$mSubmitted(mSubmitted);
    }

    public Date getSubmittedAt() {
        return realmGet$mSubmittedAt();
    }

    public void setSubmittedAt(Date mSubmittedAt) {
        realmSet$mSubmittedAt(mSubmittedAt);
    }

    public MessageMetaDataDB getMessageMetaDataDB() {
        return realmGet$mMessageMetaDataDB();
    }

    public void setMessageMetaDataDB(MessageMetaDataDB mMessageMetaDataDB) {
        realmSet$mMessageMetaDataDB(mMessageMetaDataDB);
    }

    /**
     * Proxy accessors that the public getters and setters call; on an unmanaged object they use
     * the plain fields.
     */
    @Override
    public Date realmGet$mDueAt() {
        return mDueAt;
    }

    @Override
    public MessageMetaDataDB realmGet$mMessageMetaDataDB() {
        return mMessageMetaDataDB;
    }

    @Override
    public boolean realmGet$mSubmitted() {
        return mSubmitted;
    }

    @Override
    public Date realmGet$mSubmittedAt() {
        return mSubmittedAt;
    }

    @Override
    public void realmSet$mDueAt(Date mDueAt) {
        this.mDueAt = mDueAt;
    }

    @Override
    public void realmSet$mMessageMetaDataDB(MessageMetaDataDB mMessageMetaDataDB) {
        this.mMessageMetaDataDB = mMessageMetaDataDB;
    }

    @Override
    public void realmSet$mSubmitted(boolean mSubmitted) {
        this.mSubmitted = mSubmitted;
    }

    @Override
    public void realmSet$mSubmittedAt(Date mSubmittedAt) {
        this.mSubmittedAt = mSubmittedAt;
    }
}
