/*
 * Publisher community that passes all its data to Community and reports "community" as its
 * post-request type, the same value Subject returns, with R.string.publisher_community as its
 * descriptive string.
 */
package com.edmodo.datastructures.communities;

import android.os.Parcel;

import com.seltadex.edmodo.R;

import java.util.List;

public class Publisher extends Community {
    private static final long serialVersionUID = -6139645864581828598L;

    /**
     * Rebuilds a Publisher from a Parcel; the parent reads every field.
     */
    public Publisher(Parcel in) {
        super(in);
    }

    public Publisher(int id, String name, String communityApiName, String iconUrl,
            int numFollowers, List<Follower> connectedFollowers, int numSchools) {

        super(id, name, communityApiName, iconUrl, numFollowers, connectedFollowers, numSchools);
    }

    @Override
    public String getTypeForPostRequest() {
        return "community";
    }

    @Override
    public int getDescriptiveStringResId() {
        return R.string.publisher_community;
    }
}
