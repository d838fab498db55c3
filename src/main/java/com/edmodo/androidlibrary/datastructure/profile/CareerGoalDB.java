/*
 * Stores a career goal as a Realm row keyed by its int id and converts between that row and the
 * app's CareerGoal model. The static fromCareerGoal and toCareerGoal pass the id, category id,
 * title and description across field by field, and a null input returns null.
 */
package com.edmodo.androidlibrary.datastructure.profile;

import com.edmodo.app.model.datastructure.profile.CareerGoal;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class CareerGoalDB extends RealmObject {

    /**
     * The primary key is the id, so rows holding the same id are treated by Realm as one object.
     */
    @PrimaryKey
    @Index
    private int mId;
    private int mCategoryId;
    private String mTitle;
    private String mDescription;

    /**
     * Realm needs a public no-argument constructor to create managed instances; the fields stay at
     * their defaults until the setters run.
     */
    public CareerGoalDB() {
        super();
    }

    public CareerGoalDB(int id, int categoryId, String title, String description) {
        super();

        mId = id;
        mCategoryId = categoryId;
        mTitle = title;
        mDescription = description;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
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

    /**
     * The (int) casts narrow the model's id and category id to the stored int fields; if those
     * values are long, one above Integer.MAX_VALUE wraps, e.g. 2147483648 becomes -2147483648.
     */
    public static CareerGoalDB fromCareerGoal(CareerGoal careerGoal) {
        if (careerGoal != null) {
            CareerGoalDB careerGoalDB = new CareerGoalDB(
                    (int) careerGoal.getId(),
                    (int) careerGoal.getCategoryId(),
                    careerGoal.getTitle(),
                    careerGoal.getDescription());

            return careerGoalDB;
        } else {
            return null;
        }
    }

    /**
     * Rebuilds the model from the stored int ids and strings; a null row gives null rather than
     * throwing.
     */
    public static CareerGoal toCareerGoal(CareerGoalDB careerGoalDB) {
        if (careerGoalDB != null) {
            CareerGoal careerGoal = new CareerGoal(
                    careerGoalDB.getId(),
                    careerGoalDB.getCategoryId(),
                    careerGoalDB.getTitle(),
                    careerGoalDB.getDescription());

            return careerGoal;
        } else {
            return null;
        }
    }

}
