/*
 * Reads one library folder, from either a JSON string or an already parsed object, into immutable
 * fields. These hold the id (kept as a string), the name, the creator id, whether the folder is
 * shared, and the ids of the groups it is shared with. The string constructor only parses the text
 * and delegates to the object constructor, so both behave the same.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryFolderParser extends JsonParser {

    private static final String FOLDER_ID = "folder_id";
    private static final String NAME = "name";
    private static final String CREATOR_ID = "creator_id";
    private static final String SHARED = "shared";
    private static final String SHARED_WITH_GROUP = "shared_with_group_ids";
    private static final String GROUP_ID = "group_id";

    private final String mId;
    private final String mName;
    private final int mCreatorId;
    private final boolean mShared;
    private final int[] mSharedWithGroups;

    public LibraryFolderParser(String jsonString, Context context) throws JSONException {
        this(new JSONObject(jsonString), context);
    }

    public LibraryFolderParser(JSONObject folderObject, Context context) throws JSONException {
        super(context);

        mId = folderObject.getString(FOLDER_ID);
        mName = folderObject.getString(NAME);
        mCreatorId = folderObject.getInt(CREATOR_ID);

        // If the folder has been shared with groups, a JSON array of related group
        // IDs will be included with the "shared_with_group_ids" object for the key.
        int shared = folderObject.getInt(SHARED);
        // Any positive "shared" value counts as shared: 1 or 2 gives true, while 0 or a negative
        // value gives false.
        if (shared > 0) {
            mShared = true;

            // In the shared case, the wrapping object and its "group_id" array are required,
            // otherwise JSONException is thrown.
            JSONObject sharedWithGroupObject = folderObject.getJSONObject(SHARED_WITH_GROUP);
            JSONArray sharedWithGroupArray = sharedWithGroupObject.getJSONArray(GROUP_ID);
            mSharedWithGroups = new int[sharedWithGroupArray.length()];

            for (int i = 0; i < sharedWithGroupArray.length(); i++) {
                mSharedWithGroups[i] = sharedWithGroupArray.getInt(i);
            }
        } else {
            mShared = false;
            // A folder that is not shared gets null rather than an empty array, so callers must
            // check isShared or test for null first.
            mSharedWithGroups = null;
        }
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getCreatorId() {
        return mCreatorId;
    }

    public boolean isShared() {
        return mShared;
    }

    public int[] getSharedWithGroups() {
        // Returns the stored array itself, so changes a caller makes to it are seen by later
        // calls.
        return mSharedWithGroups;
    }
}
