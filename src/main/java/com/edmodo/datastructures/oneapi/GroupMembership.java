/*
 * Describes one user's membership in one group: the role as an int code, a hex color, a
 * small-group flag, and the Group and User objects. It round-trips through Parcels, writing the
 * boolean as an int via TypeUtil and nesting Group and User as Parcelables. getTypeString maps the
 * role code to its string name and throws for codes outside 0 to 4. The role is the only field
 * that can change after construction, through setType.
 */
package com.edmodo.datastructures.oneapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.LongIdentifiable;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.util.lang.TypeUtil;

public class GroupMembership implements LongIdentifiable, Parcelable {

    /**
     * The string names and TYPE_ codes pair up by name: owner 0, co_teacher 1, read_write_member
     * 2, read_only_member 3, pending_member 4. getTypeString relies on this pairing.
     */
    public static final String CO_TEACHER = "co_teacher";
    public static final String OWNER = "owner";
    public static final String PENDING_MEMBER = "pending_member";
    public static final String READ_ONLY_MEMBER = "read_only_member";
    public static final String READ_WRITE_MEMBER = "read_write_member";
    public static final int TYPE_CO_TEACHER = 1;
    public static final int TYPE_OWNER = 0;
    public static final int TYPE_PENDING_MEMBER = 4;
    public static final int TYPE_READ_ONLY_MEMBER = 3;
    public static final int TYPE_READ_WRITE_MEMBER = 2;
    public static final String DEFAULT_BLUE = "#276bb0";

    private final long mId;

    /**
     * Not final because setType can change the role later. No range check is done here or in
     * setType, so an out-of-range value only surfaces when getTypeString is called.
     */
    private int mType;
    private final String mHexColor;
    private final boolean mIsSmallGroup;
    private final Group mGroup;
    private final User mUser;

    public GroupMembership(long id, int type, String hexColor, boolean isSmallGroup,
                    Group group, User user) {
        mId = id;
        mType = type;
        mHexColor = hexColor;
        mIsSmallGroup = isSmallGroup;
        mGroup = group;
        mUser = user;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Group and User are loaded with
     * their own class loaders so the nested Parcelables can be rebuilt.
     */
    private GroupMembership(Parcel in) {
        mId = in.readLong();
        mType = in.readInt();
        mHexColor = in.readString();
        // The flag crosses the Parcel as an int and is turned back into a boolean, matching
        // TypeUtil.toInt on write.
        mIsSmallGroup = TypeUtil.toBoolean(in.readInt());
        mGroup = (Group)in.readParcelable(Group.class.getClassLoader());
        mUser = (User)in.readParcelable(User.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupMembership> CREATOR
            = new Parcelable.Creator<GroupMembership>() {

        @Override
        public GroupMembership createFromParcel(Parcel in) {
            return new GroupMembership(in);
        }

        @Override
        public GroupMembership[] newArray(int size) {
            return new GroupMembership[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeInt(mType);
        dest.writeString(mHexColor);
        dest.writeInt(TypeUtil.toInt(mIsSmallGroup));
        dest.writeParcelable(mGroup, flags);
        dest.writeParcelable(mUser, flags);
    }

    @Override
    public int hashCode() {
        // The hash is the id cast to 32 bits, so ids that differ only in their upper bits share a
        // hash. For example, 1 and 4294967297 both hash to 1.
        return (int) mId;
    }

    // LongIdentifiable
    @Override
    public long getId() {
        return mId;
    }

    public String getTypeString() {
        String result;

        switch (mType) {
            case TYPE_OWNER:
                result = OWNER;
                break;
            case TYPE_CO_TEACHER:
                result = CO_TEACHER;
                break;
            case TYPE_READ_ONLY_MEMBER:
                result = READ_ONLY_MEMBER;
                break;
            case TYPE_READ_WRITE_MEMBER:
                result = READ_WRITE_MEMBER;
                break;
            case TYPE_PENDING_MEMBER:
                result = PENDING_MEMBER;
                break;
            default:
                // Any code other than 0 to 4, for example 5 after setType(5), ends here instead of
                // returning a name.
                throw new IllegalArgumentException("Invalid membership type: " + mType);
        }

        return result;
    }

    public int getType() {
        return mType;
    }

    public String getHexColor() {
        return mHexColor;
    }

    public boolean isSmallGroup() {
        return mIsSmallGroup;
    }

    public Group getGroup() {
        return mGroup;
    }

    public User getUser() {
        return mUser;
    }

    public void setType(int type) {
        mType = type;
    }
}
