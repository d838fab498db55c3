/*
 * District community that passes all its data to Community and reports "district_vip" as its
 * post-request type and R.string.district_community as its descriptive string.
 */
package com.edmodo.datastructures.communities;

import android.os.Parcel;

import com.seltadex.edmodo.R;

import java.util.List;

public class District extends Community {
    private static final long serialVersionUID = 518014791508210511L;

    /**
     * Rebuilds a District from a Parcel written by Community.writeToParcel; the parent does all
     * the reading.
     */
    public District(Parcel in) {
        super(in);
    }

    public District(int id, String name, String communityApiName, String iconPath,
            int numFollowers, List<Follower> connectedFollowers, int numSchools) {

        super(id, name, communityApiName, iconPath, numFollowers, connectedFollowers, numSchools);
    }

    @Override
    public String getTypeForPostRequest() {
        return "district_vip";
    }

    @Override
    public int getDescriptiveStringResId() {
        return R.string.district_community;
    }
}
