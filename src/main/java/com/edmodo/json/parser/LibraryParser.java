/*
 * Parses a JSON string of library items into one LibraryItemParser per entry, in JSON order, for
 * callers to read as an array.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryParser extends JsonParser {

    private static final String LIBRARY_ITEMS = "library_items";
    private static final String LIBRARY_ITEM = "library_item";

    private LibraryItemParser[] mItemParsers;

    public LibraryParser(String jsonString, Context context) throws JSONException {
        super(context);

        JSONObject jsonObject = new JSONObject(jsonString);
        JSONArray itemsArray = jsonObject.optJSONArray(LIBRARY_ITEMS);
        // Entries are parsed only when "library_items" is an object wrapping a "library_item"
        // array. When it is itself an array, no parsers are built and getItemParsers returns null.
        // A missing key makes getJSONObject throw.
        boolean multipleItems = itemsArray == null;
        if (multipleItems) {
            JSONObject itemsObject = jsonObject.getJSONObject(LIBRARY_ITEMS);
            itemsArray = itemsObject.getJSONArray(LIBRARY_ITEM);

            mItemParsers = new LibraryItemParser[itemsArray.length()];
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject itemObject = itemsArray.getJSONObject(i);
                mItemParsers[i] = new LibraryItemParser(itemObject, context);
            }
        }
    }

    public LibraryItemParser[] getItemParsers() {
        return mItemParsers;
    }

}
