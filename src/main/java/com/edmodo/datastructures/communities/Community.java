/*
 * Holds the data shared by every community kind: an API name, icon path, follower count, connected
 * followers and school count, on top of the id and name given to Location. Subclasses supply the
 * post-request type and a descriptive string resource. Both constructors and writeToParcel handle
 * the parent's fields first, then these five fields in one fixed order.
 */
package com.edmodo.datastructures.communities;

import android.os.Parcel;

import com.edmodo.datastructures.newpost.Location;

import java.util.ArrayList;
import java.util.List;

public abstract class Community extends Location {
    private static final long serialVersionUID = 3451437089092362316L;

    private int mFollowerCount;
    /**
     * Starts as an empty list so the Parcel constructor has a list for readTypedList to fill; the
     * other constructor replaces it with the caller's list.
     */
    private List<Follower> mConnectedFollowers = new ArrayList<Follower>();
    private int mSchoolCount;
    private String mIconPath;
    private String mCommunityApiName;

    protected Community(int id, String name, String communityApiName, String avatar,
            int followerCount, List<Follower> connectedFollowers, int schoolCount) {
        super(id, name);

        mCommunityApiName = communityApiName;
        mIconPath = avatar;
        mFollowerCount = followerCount;
        mConnectedFollowers = connectedFollowers;
        mSchoolCount = schoolCount;
    }

    protected Community(Parcel in) {
        super(in);

        // Reads must follow the exact order writeToParcel uses after the parent's fields, or
        // values land in the wrong fields.
        mCommunityApiName = in.readString();
        mIconPath = in.readString();
        mFollowerCount = in.readInt();
        in.readTypedList(mConnectedFollowers, Follower.CREATOR);
        mSchoolCount = in.readInt();
    }

    public abstract int getDescriptiveStringResId();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(mCommunityApiName);
        dest.writeString(mIconPath);
        dest.writeInt(mFollowerCount);
        dest.writeTypedList(mConnectedFollowers);
        dest.writeInt(mSchoolCount);
    }

    public int getFollowerCount() {
        return mFollowerCount;
    }

    public List<Follower> getConnectedFollowers() {
        return mConnectedFollowers;
    }

    public int getSchoolCount() {
        return mSchoolCount;
    }

    public String getIconPath() {
        return mIconPath;
    }
    
    public String getCommunityApiName() {
        return mCommunityApiName;
    }
}
