/*
 * A group recipient passed between Android components as a Parcelable, holding identity, display
 * and membership settings plus a list of owner users. The full constructor sets every field. The
 * two short constructors take only an id and title, or add type, color and the parent-read-only
 * flag, and leave the rest at null, -1, false or MEMBERSHIP_READ_WRITE. CREATOR rebuilds a group
 * through the private Parcel constructor, which reads fields in the order writeToParcel writes
 * them, after the BaseRecipient data. Title, subject, start and end level, moderation and default
 * membership type can change through setters; the other fields are final.
 */
package com.edmodo.androidlibrary.datastructure;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.recipients.BaseRecipient;

import java.util.ArrayList;
import java.util.List;

public class Group extends BaseRecipient implements LongIdentifiable {

    public static final String TYPE_GROUP = "group";
    public static final String TYPE_PARENT_GROUP = "parent_group";

    /**
     * Values for mDefaultMembershipType; the short constructors default to read-write.
     */
    public static final int MEMBERSHIP_READ_WRITE = 0;
    public static final int MEMBERSHIP_READ_ONLY = 1;

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    private final long mId;
    private final String mType;
    private final int mCreatorId;
    private final String mCode;
    private String mTitle;
    private final String mDescription;
    private String mSubject;
    private String mStartLevel;
    private String mEndLevel;
    private final String mHexColor;
    private final int mNumOfMembers;
    private final boolean mParentReadOnly;
    private final boolean mArchived;
    private final boolean mLocked;
    private final boolean mSyncEnabled;
    private boolean mModerated;
    private int mDefaultMembershipType;
    /**
     * isSmallGroup treats only 0 here as having no parent group.
     */
    private final int mParentGroupId;
    private final int mNumOfSmallGroups;
    /**
     * A final list created here and never replaced: the full constructor fills it with addAll, the
     * Parcel constructor fills it with readTypedList, and the short constructors leave it empty.
     */
    private final List<User> mOwners = new ArrayList<>();

    public Group(long id, String title) {
        // Hands BaseRecipient the value 1, where Community hands it 2.
        super(1);
        mId = id;
        mType = null;
        mCreatorId = -1;
        mCode = null;
        mTitle = title;
        mDescription = null;
        mSubject = null;
        mStartLevel = null;
        mEndLevel = null;
        mHexColor = null;
        // -1 marks counts and ids that this constructor is not given, as it does for the creator,
        // parent group and small-group count.
        mNumOfMembers = -1;
        mParentReadOnly = false;
        mArchived = false;
        mLocked = false;
        mSyncEnabled = false;
        mModerated = false;
        mDefaultMembershipType = MEMBERSHIP_READ_WRITE;
        mParentGroupId = -1;
        mNumOfSmallGroups = -1;
    }

    public Group(long id, String type, int creatorId, String code, String title,
            String description, String subject, String startLevel, String endLevel, String hexColor,
            int numOfMembers, boolean parentReadOnly, boolean archived, boolean locked,
            boolean syncEnabled, boolean moderated, int defaultMembershipType, int parentGroupId,
            int numOfSmallGroups, List<User> owners) {
        super(1);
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
        // Copies the caller's elements into the group's own list, so later changes to the caller's
        // list do not reach the group; a null owners list throws NullPointerException.
        mOwners.addAll(owners);
    }

    public Group(long id, String type, String title, String hexColor, boolean parentReadOnly) {
        super(1);
        mId = id;
        mType = type;
        mCreatorId = -1;
        mCode = null;
        mTitle = title;
        mDescription = null;
        mSubject = null;
        mStartLevel = null;
        mEndLevel = null;
        mHexColor = hexColor;
        mNumOfMembers = -1;
        mParentReadOnly = parentReadOnly;
        mArchived = false;
        mLocked = false;
        mSyncEnabled = false;
        mModerated = false;
        mDefaultMembershipType = MEMBERSHIP_READ_WRITE;
        mParentGroupId = -1;
        mNumOfSmallGroups = -1;
    }

    private Group(Parcel source) {
        super(source);
        mId = source.readLong();
        mType = source.readString();
        mCreatorId = source.readInt();
        mCode = source.readString();
        mTitle = source.readString();
        mDescription = source.readString();
        mSubject = source.readString();
        mStartLevel = source.readString();
        mEndLevel = source.readString();
        mHexColor = source.readString();
        mNumOfMembers = source.readInt();
        // Each boolean travels as 1 or 0, and any value other than 1 reads back as false.
        mParentReadOnly = source.readInt() == 1;
        mArchived = source.readInt() == 1;
        mLocked = source.readInt() == 1;
        mSyncEnabled = source.readInt() == 1;
        mModerated = source.readInt() == 1;
        mDefaultMembershipType = source.readInt();
        mParentGroupId = source.readInt();
        mNumOfSmallGroups = source.readInt();
        // Fills the existing final list through User.CREATOR; it comes last because writeTypedList
        // is the last write.
        source.readTypedList(mOwners, User.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor one for one, with the
        // BaseRecipient part first.
        super.writeToParcel(dest, flags);
        dest.writeLong(mId);
        dest.writeString(mType);
        dest.writeInt(mCreatorId);
        dest.writeString(mCode);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mSubject);
        dest.writeString(mStartLevel);
        dest.writeString(mEndLevel);
        dest.writeString(mHexColor);
        dest.writeInt(mNumOfMembers);
        dest.writeInt(mParentReadOnly ? 1 : 0);
        dest.writeInt(mArchived ? 1 : 0);
        dest.writeInt(mLocked ? 1 : 0);
        dest.writeInt(mSyncEnabled ? 1 : 0);
        dest.writeInt(mModerated ? 1 : 0);
        dest.writeInt(mDefaultMembershipType);
        dest.writeInt(mParentGroupId);
        dest.writeInt(mNumOfSmallGroups);
        dest.writeTypedList(mOwners);
    }

    @Override
    public int hashCode() {
        // Requires a non-null title, or it throws NullPointerException. For example, id 7 with
        // title "a" gives 7 + 97 = 104. The cast keeps only the low 32 bits of the id, and
        // setTitle changes the result.
        return (int) mId + mTitle.hashCode();
    }

    @Override
    public String toString() {
        return mTitle;
    }

    @Override
    public long getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public int getCreatorId() {
        return mCreatorId;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public String getName() {
        // Returns the title, the same value that toString and setTitle use.
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public void setStartLevel(String startLevel) {
        mStartLevel = startLevel;
    }

    public String getStartLevel() {
        return mStartLevel;
    }

    public void setEndLevel(String endLevel) {
        mEndLevel = endLevel;
    }

    public String getEndLevel() {
        return mEndLevel;
    }

    public String getHexColor() {
        return mHexColor;
    }

    public int getNumOfMembers() {
        return mNumOfMembers;
    }

    public boolean isParentReadOnly() {
        return mParentReadOnly;
    }

    public boolean isArchived() {
        return mArchived;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public boolean isSyncEnabled() {
        return mSyncEnabled;
    }

    public boolean isModerated() {
        return mModerated;
    }

    public void setModerated(boolean moderated) {
        mModerated = moderated;
    }

    public int getDefaultMembershipType() {
        return mDefaultMembershipType;
    }

    public void setDefaultMembershipType(int type) {
        mDefaultMembershipType = type;
    }

    public boolean isSmallGroup() {
        // The short constructors store -1 as the parent id, so groups built with them report true
        // here.
        return mParentGroupId != 0;
    }

    public int getParentGroupId() {
        return mParentGroupId;
    }

    public int getNumOfSmallGroups() {
        return mNumOfSmallGroups;
    }

    public List<User> getOwners() {
        // Returns the internal list itself, so callers that change it change this group's owners.
        return mOwners;
    }

    /**
     * Scans the owners in order and returns true at the first id match; an empty owner list gives
     * false.
     */
    public boolean isOwner(long userId) {
        for (User owner : mOwners) {
            if (owner.getId() == userId) {
                return true;
            }
        }

        return false;
    }
}
