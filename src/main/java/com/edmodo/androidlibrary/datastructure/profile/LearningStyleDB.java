/*
 * Stores a learning style as a Realm row keyed by its int id and converts between that row and the
 * app's LearningStyle model. The model's learning-style id and image map onto the row's id and
 * image URL, while type and description carry over unchanged. Each converter returns null for a
 * null input.
 */
package com.edmodo.androidlibrary.datastructure.profile;

import com.edmodo.app.model.datastructure.profile.LearningStyle;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class LearningStyleDB extends RealmObject {

    /**
     * The int id is the primary key, so a second row with the same id refers to the same Realm
     * object.
     */
    @PrimaryKey
    @Index
    private int mId;
    private String mType;
    private String mDescription;
    private String mImageUrl;

    /**
     * Realm requires this public no-argument constructor to create instances of the class.
     */
    public LearningStyleDB() {
        super();
    }

    public LearningStyleDB(int id, String type, String description, String imageUrl) {
        super();

        mId = id;
        mType = type;
        mDescription = description;
        mImageUrl = imageUrl;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    /**
     * The (int) cast narrows getLearningStyleId to the stored int; a long id above
     * Integer.MAX_VALUE would wrap to a negative key.
     */
    public static LearningStyleDB fromLearningStyle(LearningStyle learningStyle) {
        if (learningStyle != null) {
            LearningStyleDB learningStyleDB = new LearningStyleDB(
                    (int) learningStyle.getLearningStyleId(),
                    learningStyle.getType(),
                    learningStyle.getDescription(),
                    learningStyle.getLearningStyleImage());

            return learningStyleDB;
        } else {
            return null;
        }
    }

    /**
     * Passes the stored id, type, description and image URL, in that order, to the model
     * constructor; a null row gives null.
     */
    public static LearningStyle toLearningStyle(LearningStyleDB learningStyleDB) {
        if (learningStyleDB != null) {
            LearningStyle learningStyle = new LearningStyle(
                    learningStyleDB.getId(),
                    learningStyleDB.getType(),
                    learningStyleDB.getDescription(),
                    learningStyleDB.getImageUrl());

            return learningStyle;
        } else {
            return null;
        }
    }
}
