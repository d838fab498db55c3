/*
 * Stores a standalone grade in Realm under a unique id, with its title, owning group id, default
 * total as a string and creation date. toStandaloneGrade copies a stored record field by field
 * into a StandaloneGrade.
 */
package com.edmodo.androidlibrary.datastructure.realm.grades;

import com.edmodo.androidlibrary.datastructure.grades.StandaloneGrade;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * This is the class represent standalone grade that will be stored in Realm database.
 */
public class StandaloneGradeDB extends RealmObject {

    @PrimaryKey
    @Index
    private long mId;

    private String mTitle;
    private long mGroupId;
    /**
     * The default total is kept as a string, matching how GradeDB stores score and total.
     */
    private String mDefaultTotal;
    private Date mCreationDate;

    public StandaloneGradeDB() {}

    public StandaloneGradeDB(long id, String title, long groupId, String defaultTotal, Date creationDate) {
        mId = id;
        mTitle = title;
        mGroupId = groupId;
        mDefaultTotal = defaultTotal;
        mCreationDate = creationDate;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public String getDefaultTotal() {
        return mDefaultTotal;
    }

    public void setDefaultTotal(String defaultTotal) {
        mDefaultTotal = defaultTotal;
    }

    public Date getCreationDate() {
        return mCreationDate;
    }

    public void setCreationDate(Date creationDate) {
        mCreationDate = creationDate;
    }

    /**
     * Convert the DB object to user-friendly object.
     *
     * @param standaloneGradeDB the DB object to convert.
     */
    public static StandaloneGrade toStandaloneGrade(StandaloneGradeDB standaloneGradeDB) {
        // A null record yields null, which lets GradeDB.toGrade pass its optional link without
        // checking it first.
        if (standaloneGradeDB == null) {
            return null;
        }
        return new StandaloneGrade(standaloneGradeDB.getId(),
                standaloneGradeDB.getTitle(),
                standaloneGradeDB.getGroupId(),
                standaloneGradeDB.getDefaultTotal(),
                standaloneGradeDB.getCreationDate());
    }
}
