/*
 * Subject community that passes all its data to Community and reports "community" as its
 * post-request type, the same value Publisher returns, with R.string.subject_community as its
 * descriptive string.
 */
package com.edmodo.datastructures.communities;

import android.os.Parcel;

import com.seltadex.edmodo.R;

import java.util.List;

public class Subject extends Community {
    private static final long serialVersionUID = 2947828553476172151L;

    /**
     * Rebuilds a Subject from a Parcel; the parent reads every field.
     */
    public Subject(Parcel in) {
        super(in);
    }

    public Subject(int id, String name, String communityApiName, String iconPath,
            int followerCount, List<Follower> connectedFollowers, int schoolCount) {

        super(id, name, communityApiName, iconPath, followerCount, connectedFollowers, schoolCount);
    }

    @Override
    public String getTypeForPostRequest() {
        return "community";
    }

    @Override
    public int getDescriptiveStringResId() {
        return R.string.subject_community;
    }
}
