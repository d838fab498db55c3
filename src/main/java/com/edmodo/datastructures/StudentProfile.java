/*
 * Extends the profile with a student's group count and post/reply count, plus a quote, a learning
 * style and career goals, and fixes the user type to STUDENT. Parceling writes these after the
 * base profile fields. Reading hooks into the base class by overriding readFromParcel, which the
 * base Parcel constructor calls.
 */
package com.edmodo.datastructures;

import android.os.Parcel;

import java.util.ArrayList;

public class StudentProfile extends Profile {
    /**
     * These fields must stay without initializers: readFromParcel assigns them while the Profile
     * constructor is still running, and an initializer would run afterwards and overwrite the
     * values read.
     */
    private int mGroupsCount;
    private int mPostsRepliesCount;
    private StudentProfileQuote mQuote;
    private StudentProfileLearningStyle mStyle;
    private StudentProfileCareerGoals mCareer;

    /**
     * The body is empty because super(in) already calls the overridden readFromParcel below, which
     * fills both the base and the student fields.
     */
    private StudentProfile(Parcel in) {
        super(in);
    }

    public StudentProfile(int userId,
                          String formalName,
                          String givenName,
                          String surname,
                          String screenName,
                          String avatarPath,
                          String imagePath,
                          String schoolName,
                          String city,
                          String country,
                          StudentProfileQuote quote,
                          StudentProfileLearningStyle style,
                          StudentProfileCareerGoals career,
                          int groups,
                          int posts,
                          ArrayList<Badge> badges) {
        super(userId, User.Type.STUDENT, formalName, givenName, surname, screenName, avatarPath,
                imagePath, schoolName, city, country, badges);
        mGroupsCount = groups;
        mPostsRepliesCount = posts;
        mQuote = quote;
        mStyle = style;
        mCareer = career;
    }

    public int getGroupsCount() {
        return mGroupsCount;
    }

    public int getPostsRepliesCount() {
        return mPostsRepliesCount;
    }

    public StudentProfileQuote getQuote() {
        return mQuote;
    }

    public void setQuote(StudentProfileQuote quote) {
        mQuote = quote;
    }

    public StudentProfileLearningStyle getStyle() {
        return mStyle;
    }

    public void setStyle(StudentProfileLearningStyle style) {
        mStyle = style;
    }

    public StudentProfileCareerGoals getCareer() {
        return mCareer;
    }

    public void setCareer(StudentProfileCareerGoals career) {
        mCareer = career;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mGroupsCount);
        dest.writeInt(mPostsRepliesCount);
        // writeParcelable records each object's class before its data and writes a null marker for
        // a null field, so quote, style and career may each be null and still round-trip.
        dest.writeParcelable(mQuote, flags);
        dest.writeParcelable(mStyle, flags);
        dest.writeParcelable(mCareer, flags);
    }

    public static final Creator<StudentProfile> CREATOR = new Creator<StudentProfile>() {
        @Override
        public StudentProfile createFromParcel(Parcel in) {
            return new StudentProfile(in);
        }

        @Override
        public StudentProfile[] newArray(int size) {
            return new StudentProfile[size];
        }
    };

    @Override
    protected void readFromParcel(Parcel in) {
        // Base fields come first because writeToParcel calls super.writeToParcel before writing
        // the student fields.
        super.readFromParcel(in);
        mGroupsCount = in.readInt();
        mPostsRepliesCount = in.readInt();
        // Each readParcelable is given the class loader of the expected type so the recorded class
        // can be resolved; the cast matches what writeParcelable stored at the same position.
        mQuote = (StudentProfileQuote) in.readParcelable
                (StudentProfileQuote.class.getClassLoader());
        mStyle = (StudentProfileLearningStyle) in.readParcelable
                (StudentProfileLearningStyle.class.getClassLoader());
        mCareer = (StudentProfileCareerGoals) in.readParcelable
                (StudentProfileCareerGoals.class.getClassLoader());
    }
}
