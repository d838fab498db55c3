/*
 * Reads one library folder object into final fields exposed through getters. folder_id is kept as
 * a string and creator_id as an int. shared is read as an int flag, where any positive value means
 * the folder is shared. Only a shared folder reads the group-id array nested under
 * shared_with_group_ids; an unshared folder leaves that array null, so getSharedWithGroups returns
 * null whenever isShared is false.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryFolderParser extends JsonParser {

    //Json tags
    private static final String SHARED_WITH_GROUP = "shared_with_group_ids";
    private static final String FOLDER_ID = "folder_id";
    private static final String GROUP_ID = "group_id";
    private static final String CREATOR_ID = "creator_id";
    private static final String SHARED = "shared";

    //Attributes
    private final String mId;
    private final String mName;
    private final int mCreatorId;
    private final boolean mShared;
    private final int[] mSharedWithGroups;

    public LibraryFolderParser(JSONObject jsonObject, Context context) throws JSONException {
        super(context);

        //Folder Id
        mId = jsonObject.getString(FOLDER_ID);
        //Name
        mName = jsonObject.getString(NAME);
        //Creator Id
        mCreatorId = jsonObject.getInt(CREATOR_ID);
        //Shared with
        int isShared = jsonObject.getInt(SHARED);
        //If shared
        if (isShared > 0) {
            mShared = true;
            //Get all shared with group IDs
            JSONArray sharedWithGroups = jsonObject.getJSONObject(SHARED_WITH_GROUP).getJSONArray(GROUP_ID);

            // Copies the ids in array order; for example, group_id [4, 9] gives {4, 9}. An empty
            // JSON array gives a zero-length array, not null.
            mSharedWithGroups = new int[sharedWithGroups.length()];

            for (int i = 0; i < sharedWithGroups.length(); i++) {
                int sharedWith = sharedWithGroups.getInt(i);
                mSharedWithGroups[i] = sharedWith;
            }
        } else {
            //Still need to leave group null parameters
            mShared = false;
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

    /**
     * Returns the parser's own array, so any change a caller makes to it also shows in this
     * parser.
     */
    public int[] getSharedWithGroups() {
        return mSharedWithGroups;
    }
}
