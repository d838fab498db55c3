/*
 * A post recipient for a community. The community id and name are handed to PostRecipient as its
 * id and name, getType reports COMMUNITY, and PostRecipient does all the parcelling since no
 * fields are added.
 */
package com.edmodo.datastructures.postsstream;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityPostRecipient extends PostRecipient {

    public static final Parcelable.Creator<CommunityPostRecipient> CREATOR = new Parcelable.Creator<CommunityPostRecipient>() {
        public CommunityPostRecipient createFromParcel(Parcel in) {
            return new CommunityPostRecipient(in);
        }

        public CommunityPostRecipient[] newArray(int size) {
            return new CommunityPostRecipient[size];
        }
    };

    public CommunityPostRecipient(int communityId, String communityName) {
        super(communityId, communityName);
    }

    public CommunityPostRecipient(Parcel in) {
        super(in);
    }

    @Override
    public PostRecipientType getType() {
        return PostRecipientType.COMMUNITY;
    }

}
