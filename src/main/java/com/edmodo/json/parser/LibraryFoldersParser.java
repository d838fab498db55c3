/*
 * Parses a JSON string of library folders into one LibraryFolderParser per entry, which callers
 * fetch as an array.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryFoldersParser extends JsonParser {

    private static final String LIBRARY_FOLDERS = "library_folders";
    private static final String LIBRARY_FOLDER = "library_folder";

    private LibraryFolderParser[] mFolderParsers;

    public LibraryFoldersParser(String jsonString, Context context) throws JSONException {
        super(context);

        JSONObject jsonObject = new JSONObject(jsonString);
        JSONArray foldersArray = jsonObject.optJSONArray(LIBRARY_FOLDERS);
        // True only when "library_folders" is not an array; it is then read as an object wrapping
        // a "library_folder" array. A missing key also gives null here, and getJSONObject then
        // throws.
        boolean multipleFolders = foldersArray == null;
        if (multipleFolders) {
            JSONObject foldersObject = jsonObject.getJSONObject(LIBRARY_FOLDERS);
            foldersArray = foldersObject.getJSONArray(LIBRARY_FOLDER);
            mFolderParsers = new LibraryFolderParser[foldersArray.length()];

            for (int i = 0; i < foldersArray.length(); i++) {
                JSONObject folderObject = foldersArray.getJSONObject(i);
                mFolderParsers[i] = new LibraryFolderParser(folderObject, context);
            }
        }
    }

    public LibraryFolderParser[] getLibraryFolderParsers() {
        // Null when "library_folders" held an array, because no parsers were built.
        return mFolderParsers;
    }

}
