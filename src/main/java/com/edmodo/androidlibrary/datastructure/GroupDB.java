/*
 * Stores a group as a Realm object and converts it to and from the in-memory Group model.
 * fromGroup reads every Group getter into the full constructor, storing Group's name as the title
 * and converting owners with UserDB.fromUserList. toGroup builds a Group from the stored values,
 * converting owners back with UserDB.toUserList. toGroups applies toGroup to each element of a
 * Realm list. The id is the primary key, so Realm uses it to match an existing row when an object
 * is copied or updated.
 */
package com.edmodo.androidlibrary.datastructure;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LongIdentifiable so code that only needs an id can read it through getId.
 */
public class GroupDB extends RealmObject implements LongIdentifiable {
    /**
     * Primary key and index. LibraryRealmStore.readItemDB queries this field by the literal name
     * "mId", so renaming it breaks those lookups.
     */
    @PrimaryKey
    @Index
    private long mId;
    private String mType;
    private int mCreatorId;
    private String mCode;
    private String mTitle;
    private String mDescription;
    private String mSubject;
    private String mStartLevel;
    private String mEndLevel;
    private String mHexColor;
    private int mNumOfMembers;
    private boolean mParentReadOnly;
    private boolean mArchived;
    private boolean mLocked;
    private boolean mSyncEnabled;
    private boolean mModerated;
    private int mDefaultMembershipType;
    private int mParentGroupId;
    private int mNumOfSmallGroups;
    /**
     * Starts as an empty list, so both constructors begin with a non-null owner list.
     */
    private RealmList<UserDB> mOwners = new RealmList<>();

    /**
     * Realm creates instances through a public no-argument constructor. Fields start at Java
     * defaults (0, false, null) with an empty owner list.
     */
    public GroupDB() {    }
    /**
     * Arguments are positional and many share a type, so swapping two Strings or two ints still
     * compiles. fromGroup relies on this exact order.
     */
    public GroupDB(long id, String type, int creatorId, String code, String title,
                            String description, String subject, String startLevel, String endLevel,
                            String hexColor, int numOfMembers, boolean parentReadOnly, boolean archived,
                            boolean locked, boolean syncEnabled, boolean moderated, int defaultMembershipType,
                            int parentGroupId, int numOfSmallGroups, RealmList<UserDB> owners) {
        mId = id;
        mType = type;
        mCreatorId = creatorId;
        mCode = code;
        mTitle = title;
        mDescription = description;
        mSubject = subject;
        mStartLevel = startLevel;
        mEndLevel = endLevel;
        mHexColor = hexColor;
        mNumOfMembers = numOfMembers;
        mParentReadOnly = parentReadOnly;
        mArchived = archived;
        mLocked = locked;
        mSyncEnabled = syncEnabled;
        mModerated = moderated;
        mDefaultMembershipType = defaultMembershipType;
        mParentGroupId = parentGroupId;
        mNumOfSmallGroups = numOfSmallGroups;
        // Copies the given owners into this object's own list instead of keeping the caller's
        // list.
        mOwners.addAll(owners);
    }

    @Override public long getId() { return mId; }
    public String getType() { return mType; }
    public int getCreatorId() { return mCreatorId; }
    public String getCode() { return mCode; }
    public String getTitle() { return mTitle; }
    public String getDescription() { return mDescription; }
    public String getSubject() { return mSubject; }
    public String getStartLevel() { return mStartLevel; }
    public String getEndLevel() { return mEndLevel; }
    public String getHexColor() { return mHexColor; }
    public int getNumOfMembers() { return mNumOfMembers; }
    public boolean isParentReadOnly() { return mParentReadOnly; }
    public boolean isArchived() { return mArchived; }
    public boolean isLocked() { return mLocked; }
    public boolean isSyncEnabled() { return mSyncEnabled; }
    public boolean isModerated() { return mModerated; }
    public int getDefaultMembershipType() { return mDefaultMembershipType; }
    public int getParentGroupId() { return mParentGroupId; }
    public int getNumOfSmallGroups() { return mNumOfSmallGroups; }
    public RealmList<UserDB> getOwners() { return mOwners; }

    public void setId(long id) { mId = id; }
    public void setType(String type) { mType = type; }
    public void setCreatorId(int creatorId) { mCreatorId = creatorId; }
    public void setCode(String code) { mCode = code; }
    public void setTitle(String title) { mTitle = title; }
    public void setDescription(String description) { mDescription = description; }
    public void setSubject(String subject) { mSubject = subject; }
    public void setStartLevel(String startLevel) { mStartLevel = startLevel; }
    public void setEndLevel(String endLevel) { mEndLevel = endLevel; }
    public void setHexColor(String hexColor) { mHexColor = hexColor; }
    public void setNumOfMembers(int numOfMembers) { mNumOfMembers = numOfMembers; }
    public void setParentReadOnly(boolean parentReadOnly) { mParentReadOnly = parentReadOnly; }
    public void setArchived(boolean archived) { mArchived = archived; }
    public void setLocked(boolean locked) { mLocked = locked; }
    public void setSyncEnabled(boolean syncEnabled) { mSyncEnabled = syncEnabled; }
    public void setModerated(boolean moderated) { mModerated = moderated; }
    public void setDefaultMembershipType(int defaultMembershipType) { mDefaultMembershipType = defaultMembershipType; }
    public void setParentGroupId(int parentGroupId) { mParentGroupId = parentGroupId; }
    public void setNumOfSmallGroups(int numOfSmallGroups) { mNumOfSmallGroups = numOfSmallGroups; }
    public void setOwners(RealmList<UserDB> owners) { mOwners = owners; }

    /**
     * Group exposes the title through getName, and it is stored as mTitle. Counts and flags are
     * copied as they are.
     */
    public static GroupDB fromGroup(Group group) {
        return new GroupDB(
                group.getId(),
                group.getType(),
                group.getCreatorId(),
                group.getCode(),
                group.getName(),
                group.getDescription(),
                group.getSubject(),
                group.getStartLevel(),
                group.getEndLevel(),
                group.getHexColor(),
                group.getNumOfMembers(),
                group.isParentReadOnly(),
                group.isArchived(),
                group.isLocked(),
                group.isSyncEnabled(),
                group.isModerated(),
                group.getDefaultMembershipType(),
                group.getParentGroupId(),
                group.getNumOfSmallGroups(),
                UserDB.fromUserList(group.getOwners()));
    }

    /**
     * Builds a new Group from the stored values and leaves this GroupDB unchanged. Owners go
     * through UserDB.toUserList.
     */
    public static Group toGroup(GroupDB groupDB) {
        return new Group(
                groupDB.getId(),
                groupDB.getType(),
                groupDB.getCreatorId(),
                groupDB.getCode(),
                groupDB.getTitle(),
                groupDB.getDescription(),
                groupDB.getSubject(),
                groupDB.getStartLevel(),
                groupDB.getEndLevel(),
                groupDB.getHexColor(),
                groupDB.getNumOfMembers(),
                groupDB.isParentReadOnly(),
                groupDB.isArchived(),
                groupDB.isLocked(),
                groupDB.isSyncEnabled(),
                groupDB.isModerated(),
                groupDB.getDefaultMembershipType(),
                groupDB.getParentGroupId(),
                groupDB.getNumOfSmallGroups(),
                UserDB.toUserList(groupDB.getOwners())
        );
    }

    /**
     * Keeps the Realm list's order, and an empty list yields an empty ArrayList.
     */
    public static List<Group> toGroups(RealmList<GroupDB> groupDBRealmList) {
        List<Group> groups = new ArrayList<>();
        for (GroupDB groupDB : groupDBRealmList) {
            groups.add(GroupDB.toGroup(groupDB));
        }
        return groups;
    }
}
