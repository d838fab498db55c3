/*
 * An attached file: a content URI plus a name, which both getDescription and getFileName return.
 * It converts to JSON with keys "uri" and "description", and to a Parcel with the URI first, then
 * the name.
 */
package com.seltadex.edmodo.datastructures;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPostFile implements Parcelable, NewPostItem {
    private static final String URI = "uri";
    private static final String DESCRIPTION = "description";

    public static final Creator<NewPostFile> CREATOR = new Creator<NewPostFile>() {
        @Override
        public NewPostFile createFromParcel(Parcel in) {
            return new NewPostFile(in);
        }

        @Override
        public NewPostFile[] newArray(int size) {
            return new NewPostFile[size];
        }
    };

    private final Uri mUri;
    private final String mFileName;

    private NewPostFile(Parcel in) {
        // The Uri is read with Uri's class loader so the Parcelable can be recreated; the order
        // must match writeToParcel.
        mUri = in.readParcelable(Uri.class.getClassLoader());
        mFileName = in.readString();
    }

    public NewPostFile(Uri fileUri, String description) {
        mUri = fileUri;
        mFileName = description;
    }

    /**
     * Both keys are required, or JSONException is thrown; the URI string is parsed back with
     * Uri.parse, mirroring the toString used in getJson.
     */
    public NewPostFile(JSONObject json) throws JSONException {
        mUri = Uri.parse(json.getString(URI));
        mFileName = json.getString(DESCRIPTION);
    }

    public JSONObject getJson() throws JSONException {
        final JSONObject json = new JSONObject();
        // Stored as a string so the JSON constructor can recover it with Uri.parse.
        json.put(URI, mUri.toString());
        json.put(DESCRIPTION, mFileName);
        return json;
    }

    public Uri getFileUri() {
        return mUri;
    }

    @Override
    public String getDescription() {
        return mFileName;
    }

    public String getFileName() {
        return mFileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Uri is written first and the name second, the same order the Parcel constructor
        // reads them.
        parcel.writeParcelable(mUri, PARCELABLE_WRITE_RETURN_VALUE);
        parcel.writeString(mFileName);
    }
}
