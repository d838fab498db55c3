/*
 * Reads a library response into one LibraryItemParser per item, kept in response order. The items
 * come from the library_item array inside the library_items object. An item that fails to parse
 * throws out of the constructor, so no LibraryParser is created for that response.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryParser extends JsonParser {

    private static final String LIBRARY_ITEMS = "library_items";
    private static final String LIBRARY_ITEM = "library_item";

    private LibraryItemParser[] mItemParsers;

    public LibraryParser(String responseString, Context context) throws JSONException {
        super(context);

        JSONObject root = new JSONObject(responseString);
        JSONArray libraryArray;
        JSONObject libraryObject = null;

        if ((libraryArray = root.optJSONArray(LIBRARY_ITEMS)) == null) {
            libraryObject = root.getJSONObject(LIBRARY_ITEMS);

            JSONArray items = libraryObject.getJSONArray(LIBRARY_ITEM);
            mItemParsers = new LibraryItemParser[items.length()];

            for (int i = 0; i < items.length(); i++) {
                mItemParsers[i] = new LibraryItemParser(items.getJSONObject(i), context);
            }
        }
    }

    public LibraryItemParser[] getItemParsers() {
        return mItemParsers;
    }
}
