/*
 * An immutable community recipient that is passed between Android components as a Parcelable and
 * is stored through CommunityDB. Instances come either from the public constructor or from
 * CREATOR. CREATOR rebuilds one from a Parcel: the BaseRecipient part comes first, then this
 * class's fields in exactly the order writeToParcel wrote them. getId supplies the string id that
 * StringIdentifiable requires.
 */
package com.edmodo.androidlibrary.datastructure;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.recipients.BaseRecipient;
import com.edmodo.util.lang.TypeUtil;

public class Community extends BaseRecipient implements StringIdentifiable {

    /**
     * Sentinel that lies outside the 0 to 6 range of the type constants below.
     */
    public static final int TYPE_UNKNOWN = -1;

    public static final int TYPE_PUBLISHER_COMMUNITY = 0;
    public static final int TYPE_SUBJECT_COMMUNITY = 1;
    public static final int TYPE_DISTRICT = 2;
    public static final int TYPE_PUBLIC_DISTRICT = 3;
    public static final int TYPE_SCHOOL = 4;
    public static final int TYPE_PUBLIC_SCHOOL = 5;
    public static final int TYPE_PARENT_SCHOOL = 6;

    public static final int SCHOOL_ID_HOME_SCHOOL = -1;
    public static final int SCHOOL_ID_HIGHER_ED = -2;

    /**
     * Android requires a static CREATOR on every Parcelable so that instances can be rebuilt from
     * a Parcel; it delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<Community> CREATOR = new Parcelable.Creator<Community>() {
        @Override
        public Community createFromParcel(Parcel source) {
            return new Community(source);
        }

        @Override
        public Community[] newArray(int size) {
            return new Community[size];
        }
    };

    private final String mId;
    private final int mType;
    private final long mEntityId;
    private final String mName;
    private final String mSmallAvatarUrl;
    private final String mLargeAvatarUrl;
    private final boolean mPremium;

    public Community(int type, String id, long entityId, String name, String smallAvatar,
            String largeAvatar, boolean premium) {
        // Hands BaseRecipient the value 2, where Group hands it 1.
        super(2);
        mId = id;
        mType = type;
        mEntityId = entityId;
        mName = name;
        mSmallAvatarUrl = smallAvatar;
        mLargeAvatarUrl = largeAvatar;
        mPremium = premium;
    }

    private Community(Parcel source) {
        // The BaseRecipient data must be read first, because writeToParcel writes it before this
        // class's fields.
        super(source);
        mId = source.readString();
        mType = source.readInt();
        mEntityId = source.readLong();
        mName = source.readString();
        mSmallAvatarUrl = source.readString();
        mLargeAvatarUrl = source.readString();
        // The premium flag travels as an int and is turned back into a boolean here, mirroring
        // TypeUtil.toInt in writeToParcel.
        mPremium = TypeUtil.toBoolean(source.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor one for one; a new field
        // has to be added at the same position in both places, or every later field is read
        // wrongly.
        super.writeToParcel(dest, flags);
        dest.writeString(mId);
        dest.writeInt(mType);
        dest.writeLong(mEntityId);
        dest.writeString(mName);
        dest.writeString(mSmallAvatarUrl);
        dest.writeString(mLargeAvatarUrl);
        dest.writeInt(TypeUtil.toInt(mPremium));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Casts the long id to int, which keeps only its low 32 bits, so entity ids 1 and
        // 4294967297 both hash to 1.
        return (int) mEntityId;
    }

    @Override
    public String getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public long getEntityId() {
        return mEntityId;
    }

    @Override
    public String getName() {
        return mName;
    }

    public String getSmallAvatar() {
        return mSmallAvatarUrl;
    }

    public String getLargeAvatar() {
        return mLargeAvatarUrl;
    }

    public boolean isPremium() {
        return mPremium;
    }
}
