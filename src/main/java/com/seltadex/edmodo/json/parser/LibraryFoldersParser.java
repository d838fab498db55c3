/*
 * Reads a library folders response into one LibraryFolderParser per folder, held in an array in
 * response order. The folders come from the library_folder array inside the library_folders
 * object. No database work happens here; callers read the parsers through the getter.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryFoldersParser extends JsonParser {

    private static final String LIBRARY_FOLDERS = "library_folders";
    private static final String LIBRARY_FOLDER = "library_folder";

    private LibraryFolderParser[] mFolderParsers;

    public LibraryFoldersParser(String responseString, Context context) throws JSONException {
        super(context);

        JSONObject root = new JSONObject(responseString);
        final JSONArray jsonArray;
        JSONObject libraryFolders = null;

        if ((jsonArray = root.optJSONArray(LIBRARY_FOLDERS)) == null) {
            libraryFolders = root.getJSONObject(LIBRARY_FOLDERS);

            JSONArray folders = libraryFolders.getJSONArray(LIBRARY_FOLDER);
            // Sized from the JSON array, so an empty folder list gives a zero-length array.
            mFolderParsers = new LibraryFolderParser[folders.length()];

            for (int i = 0; i < folders.length(); i++) {
                mFolderParsers[i] = new LibraryFolderParser(folders.getJSONObject(i), context);
            }
        }
    }

    public LibraryFolderParser[] getLibraryFolderParsers() {
        return mFolderParsers;
    }
}
