/*
 * Declares the realmGet$/realmSet$ accessor pairs through which a user record's stored fields are
 * read and written. These cover names, contact and avatar strings, school and district ids,
 * account flags, and links to career-goal and learning-style objects. Each getter is matched by a
 * setter taking the same type, so callers read or replace one field at a time.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.profile.CareerGoalDB;
import com.edmodo.androidlibrary.datastructure.profile.LearningStyleDB;
import com.edmodo.androidlibrary.datastructure.realm.RealmString;

public interface UserDBRealmProxyInterface {
    public String realmGet$mTitle();
    public void realmSet$mTitle(String value);
    public boolean realmGet$mSyncEnabled();
    public void realmSet$mSyncEnabled(boolean value);
    public String realmGet$mParentCode();
    public void realmSet$mParentCode(String value);
    public boolean realmGet$mPremium();
    public void realmSet$mPremium(boolean value);
    /**
     * Career goal and learning style are single linked objects rather than scalar values, so these
     * setters take a CareerGoalDB or LearningStyleDB reference.
     */
    public CareerGoalDB realmGet$mCareerGoalDB();
    public void realmSet$mCareerGoalDB(CareerGoalDB value);
    public boolean realmGet$mCoppaVerified();
    public void realmSet$mCoppaVerified(boolean value);
    public String realmGet$mSmallAvatar();
    public void realmSet$mSmallAvatar(String value);
    public String realmGet$mFirstName();
    public void realmSet$mFirstName(String value);
    public LearningStyleDB realmGet$mLearningStyleDB();
    public void realmSet$mLearningStyleDB(LearningStyleDB value);
    public boolean realmGet$mSyncMerged();
    public void realmSet$mSyncMerged(boolean value);
    public String realmGet$mStartLevel();
    public void realmSet$mStartLevel(String value);
    public boolean realmGet$mMathPlaygroundEnabled();
    public void realmSet$mMathPlaygroundEnabled(boolean value);
    public String realmGet$mLargeAvatar();
    public void realmSet$mLargeAvatar(String value);
    public boolean realmGet$mPasswordResettable();
    public void realmSet$mPasswordResettable(boolean value);
    /**
     * School and district ids are ints while the user id below is a long, so any id passed to
     * these setters must fit in int range.
     */
    public int realmGet$mSchoolId();
    public void realmSet$mSchoolId(int value);
    /**
     * The user type is held as a plain int code, and this interface gives its values no meaning or
     * range.
     */
    public int realmGet$mUserType();
    public void realmSet$mUserType(int value);
    public String realmGet$mUserTitle();
    public void realmSet$mUserTitle(String value);
    public String realmGet$mEndLevel();
    public void realmSet$mEndLevel(String value);
    public boolean realmGet$mEmailVerified();
    public void realmSet$mEmailVerified(boolean value);
    public long realmGet$mId();
    public void realmSet$mId(long value);
    /**
     * Subjects are a RealmList of RealmString elements rather than a list of String, so each
     * subject value sits inside a RealmString.
     */
    public RealmList<RealmString> realmGet$mSubjectEnums();
    public void realmSet$mSubjectEnums(RealmList<RealmString> value);
    public String realmGet$mSchoolName();
    public void realmSet$mSchoolName(String value);
    public int realmGet$mDistrictId();
    public void realmSet$mDistrictId(int value);
    public String realmGet$mUsername();
    public void realmSet$mUsername(String value);
    public String realmGet$mTimeZone();
    public void realmSet$mTimeZone(String value);
    public String realmGet$mEmail();
    public void realmSet$mEmail(String value);
    public String realmGet$mSchoolAvatarUrl();
    public void realmSet$mSchoolAvatarUrl(String value);
    public String realmGet$mLastName();
    public void realmSet$mLastName(String value);
    /**
     * The creation time is stored as a String, not a date type, so any parsing or ordering is left
     * to callers.
     */
    public String realmGet$mCreatedAt();
    public void realmSet$mCreatedAt(String value);
}
