/*
 * Declares the Realm accessor pairs for a group record, the widest model here. It holds identity
 * fields, subject, title, description, member and small-group counts, type, join code, creator,
 * color and level range. It also has a default membership type, several boolean state flags and a
 * list of owner users.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.UserDB;

public interface GroupDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mSubject();
    public void realmSet$mSubject(String value);
    public String realmGet$mTitle();
    public void realmSet$mTitle(String value);
    public String realmGet$mDescription();
    public void realmSet$mDescription(String value);
    public int realmGet$mNumOfMembers();
    public void realmSet$mNumOfMembers(int value);
    public int realmGet$mNumOfSmallGroups();
    public void realmSet$mNumOfSmallGroups(int value);
    public String realmGet$mType();
    public void realmSet$mType(String value);
    /**
     * mParentGroupId and mCreatorId are int while mId is long, so an id copied from a long into
     * either one must fit in an int.
     */
    public int realmGet$mParentGroupId();
    public void realmSet$mParentGroupId(int value);
    public String realmGet$mCode();
    public void realmSet$mCode(String value);
    public int realmGet$mCreatorId();
    public void realmSet$mCreatorId(int value);
    public boolean realmGet$mSyncEnabled();
    public void realmSet$mSyncEnabled(boolean value);
    /**
     * mHexColor is kept as a String, so it has to be parsed before it can be used as a color
     * value.
     */
    public String realmGet$mHexColor();
    public void realmSet$mHexColor(String value);
    public boolean realmGet$mLocked();
    public void realmSet$mLocked(boolean value);
    public boolean realmGet$mArchived();
    public void realmSet$mArchived(boolean value);
    public String realmGet$mEndLevel();
    public void realmSet$mEndLevel(String value);
    public String realmGet$mStartLevel();
    public void realmSet$mStartLevel(String value);
    public boolean realmGet$mParentReadOnly();
    public void realmSet$mParentReadOnly(boolean value);
    public int realmGet$mDefaultMembershipType();
    public void realmSet$mDefaultMembershipType(int value);
    public boolean realmGet$mModerated();
    public void realmSet$mModerated(boolean value);
    public RealmList<UserDB> realmGet$mOwners();
    public void realmSet$mOwners(RealmList<UserDB> value);
}
