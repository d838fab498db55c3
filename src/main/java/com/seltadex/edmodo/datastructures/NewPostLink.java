/*
 * An attached web link with a description. It converts to JSON with keys "link" and "description",
 * and to a Parcel that holds the link, then the description.
 */
package com.seltadex.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPostLink implements Parcelable, NewPostItem {
    private static final String LINK = "link";
    private static final String DESCRIPTION = "description";

    public static final Creator<NewPostLink> CREATOR = new Creator<NewPostLink>() {
        @Override
        public NewPostLink createFromParcel(Parcel in) {
            return new NewPostLink(in);
        }

        @Override
        public NewPostLink[] newArray(int size) {
            return new NewPostLink[size];
        }
    };

    private final String mLink;
    private final String mDescription;

    /**
     * Public, unlike the Parcel constructors of the other attachment classes; reads the link, then
     * the description, in writeToParcel's order.
     */
    public NewPostLink(Parcel in) {
        mLink = in.readString();
        mDescription = in.readString();
    }

    public NewPostLink(String link, String description) {
        mLink = link;
        mDescription = description;
    }

    /**
     * Both keys are required, or JSONException is thrown.
     */
    public NewPostLink(JSONObject json) throws JSONException {
        mLink = json.getString(LINK);
        mDescription = json.getString(DESCRIPTION);
    }

    /**
     * Emits the same two keys the JSON constructor expects, so a link survives a round trip.
     */
    public JSONObject getJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put(LINK, mLink);
        json.put(DESCRIPTION, mDescription);
        return json;
    }

    public String getLink() {
        return mLink;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Link first, then description, matching the Parcel constructor.
        parcel.writeString(mLink);
        parcel.writeString(mDescription);
    }
}
