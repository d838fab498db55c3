/*
 * An attached library item, identified by an integer id, whose name also serves as its
 * description. It converts to JSON with keys "id" and "name", and to a Parcel that holds the id,
 * then the name.
 */
package com.seltadex.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPostLibraryItem implements Parcelable, NewPostItem {
    private static final String ID = "id";
    private static final String NAME = "name";

    public static final Creator<NewPostLibraryItem> CREATOR = new Creator<NewPostLibraryItem>() {
        @Override
        public NewPostLibraryItem createFromParcel(Parcel in) {
            return new NewPostLibraryItem(in);
        }

        @Override
        public NewPostLibraryItem[] newArray(int size) {
            return new NewPostLibraryItem[size];
        }
    };

    private final int mId;
    private final String mName;

    private NewPostLibraryItem(Parcel in) {
        // Reads the id, then the name, matching the order in writeToParcel.
        mId = in.readInt();
        mName = in.readString();
    }

    public NewPostLibraryItem(int id, String description) {
        mId = id;
        mName = description;
    }

    /**
     * Both keys are required, or JSONException is thrown; org.json's getInt also accepts a numeric
     * string such as "17".
     */
    public NewPostLibraryItem(JSONObject json) throws JSONException {
        mId = json.getInt(ID);
        mName = json.getString(NAME);
    }

    /**
     * Produces the same two keys the JSON constructor reads, so the output can be fed straight
     * back in.
     */
    public JSONObject getJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put(ID, mId);
        json.put(NAME, mName);
        return json;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String getDescription() {
        return mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order must stay id then name to match the Parcel constructor.
        parcel.writeInt(mId);
        parcel.writeString(mName);
    }
}
