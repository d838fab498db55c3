/*
 * Carries a library item's id and name for building a new post, converts to and from a JSON object
 * with the keys "id" and "name", and can be passed as a Parcel; its description is simply the
 * name.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * A library item to be used in the construction of a new post
 */
public class NewPostLibraryItem implements Parcelable, NewPostItem {

    private static final String ID = "id";
    private static final String NAME = "name";

    private final int mId;
    private final String mName;

    /**
     * Reached only through CREATOR; reads the int id and then the string name, in the order
     * writeToParcel writes them.
     */
    @SuppressWarnings("unused")
    private NewPostLibraryItem(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
    }

    public NewPostLibraryItem(int id, String name) {
        mId = id;
        mName = name;
    }

    /**
     * getInt and getString throw JSONException when a key is absent, so a partial object yields no
     * instance; getJson writes the same two keys, so its output can be passed back into this
     * constructor.
     */
    public NewPostLibraryItem(JSONObject jsonObj) throws JSONException {
        mId = jsonObj.getInt(ID);
        mName = jsonObj.getString(NAME);
    }
    
    /**
     * @return the library item's JSON representation
     */
    public JSONObject getJson() throws JSONException {
    	JSONObject json = new JSONObject();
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
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(mId);
      dest.writeString(mName);
    }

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
}
