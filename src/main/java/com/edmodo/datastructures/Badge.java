/*
 * Holds one badge as shown to a user: its awarder, title, description, image paths, creator,
 * shared state, a display count, and earned and special flags. Two convenience constructors
 * delegate to the full one; one keeps only the awarder's name and the other only the awarder
 * object. The object round-trips through a Parcel field by field, with booleans carried as ints
 * via TypeUtil.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.util.lang.TypeUtil;

public class Badge implements Parcelable {
    
    /**
     * isSystem compares the creator id against this constant; any other creator id counts as
     * non-system.
     */
    private static final int SYSTEM_ID = 9;
    
    public static final Parcelable.Creator<Badge> CREATOR 
            = new Parcelable.Creator<Badge>() {
        
        @Override
        public Badge createFromParcel(final Parcel in) {
            return new Badge(in);
        }

        @Override
        public Badge[] newArray(final int size) {
            return new Badge[size];
        }
    };

    /**
     * The two shorter constructors set exactly one of mAwarder and mAwardedBy and leave the other
     * null; the full constructor accepts both.
     */
    private BadgeAwarder mAwarder;
    private String mAwardedBy;
    private int mId;
    private String mTitle;
    private String mDescription;
    private String mImagePath;
    private String mImageLargePath;
    private int mCreatorId;
    private boolean mShared;
    
    /**
     * Starts at 1 for each newly constructed badge, changes only through setCount, and survives
     * parcelling.
     */
    private int mCount;
    
    private boolean mUnearned;
    private boolean mSpecial;
    
    /**
     * Used by CREATOR. Every field comes from readFromParcel, so the count is the parcelled value
     * rather than 1.
     */
    private Badge(final Parcel in) {
        this.readFromParcel(in);
    }

    /**
     * For badges without an awarder object; only the awarder's name is known.
     */
    public Badge(final String awardedBy, final int id, final String title, final String description, final String imagePath, final String imageLargePath, final int creatorId, final boolean shared) {
        // In the awarder-name form, unearned and special are fixed to false, so such a badge
        // always reports isEarned true and isSpecial false.
        this(null, awardedBy, id, title, description, imagePath, imageLargePath, creatorId, shared, false, false);
    }

    /**
     * For badges with an awarder object.
     */
    public Badge(final BadgeAwarder awarder, final int id, final String title, final String description, final String imagePath, final String imageLargePath, final int creatorId, final boolean shared, final boolean unearned, final boolean special) {
        // In the awarder-object form, the name string is left null, so getAwardedBy returns null
        // for these badges.
        this(awarder, null, id, title, description, imagePath, imageLargePath, creatorId, shared, unearned, special);
    }

    public Badge(final BadgeAwarder awarder, final String awardedBy, final int id, final  String title, final String description, final String imagePath, final String imageLargePath, final int creatorId, final boolean shared, final boolean unearned, final boolean special) {
        mAwarder = awarder;
        mAwardedBy = awardedBy;
        mId = id;
        mTitle = title;
        mDescription = description;
        mImagePath = imagePath;
        mImageLargePath = imageLargePath;
        mCreatorId = creatorId;
        mShared = shared;
        mCount = 1;
        
        mUnearned = unearned;
        mSpecial = special;
    }

    public BadgeAwarder getAwarder() {
        return mAwarder;
    }

    public String getAwardedBy() {
        return mAwardedBy;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getImageLargePath() {
        return mImageLargePath;
    }
    
    public int getCreatorId() {
        return mCreatorId;
    }

    public boolean isShared() {
        return mShared;
    }
    
    public boolean isSystem() {
        return (mCreatorId == SYSTEM_ID);
    }

    /**
     * This will return false only on unearned badges
     */
    public boolean isEarned(){
        return !mUnearned;
    }

    public boolean isSpecial(){
        return mSpecial;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order must match readFromParcel exactly. The awarder may be null;
        // writeParcelable records that, and readParcelable then returns null.
        dest.writeParcelable(mAwarder, flags);
        dest.writeString(mAwardedBy);
        dest.writeInt(mId);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mImagePath);
        dest.writeString(mImageLargePath);
        dest.writeInt(mCreatorId);
        dest.writeInt(TypeUtil.toInt(mShared));
        dest.writeInt(mCount);
        dest.writeInt(TypeUtil.toInt(mUnearned));
        dest.writeInt(TypeUtil.toInt(mSpecial));
    }

    private void readFromParcel(final Parcel in) {
        // Passing BadgeAwarder's class loader lets readParcelable locate that class's CREATOR when
        // rebuilding the nested awarder.
        mAwarder = in.readParcelable(BadgeAwarder.class.getClassLoader());
        mAwardedBy = in.readString();
        mId = in.readInt();
        mTitle = in.readString();
        mDescription = in.readString();
        mImagePath = in.readString();
        mImageLargePath = in.readString();
        mCreatorId = in.readInt();
        mShared = TypeUtil.toBoolean(in.readInt());
        mCount = in.readInt();
        mUnearned = TypeUtil.toBoolean(in.readInt());
        mSpecial = TypeUtil.toBoolean(in.readInt());
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(final int count) {
        mCount = count;
    }

}
