/*
 * School community that passes all its data to Community and reports "school_vip" as its
 * post-request type and R.string.school_community as its descriptive string.
 */
package com.edmodo.datastructures.communities;

import android.os.Parcel;

import com.seltadex.edmodo.R;

import java.util.List;

public class School extends Community {
    private static final long serialVersionUID = -7658707871757033686L;

    /**
     * Rebuilds a School from a Parcel; the parent reads every field.
     */
    public School(Parcel in) {
        super(in);
    }

    public School(int id, String name, String communityApiName, String iconPath,
            int followerCount, List<Follower> connectedFollowers, int schoolCount) {

        super(id, name, communityApiName, iconPath, followerCount, connectedFollowers, schoolCount);
    }

    @Override
    public String getTypeForPostRequest() {
        return "school_vip";
    }

    @Override
    public int getDescriptiveStringResId() {
        return R.string.school_community;
    }
}
