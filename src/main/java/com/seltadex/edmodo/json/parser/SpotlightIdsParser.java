/*
 * Serves as the base for the spotlight id parsers. Subclasses supply getType and, when they use
 * getItemsArray, the item key through getItemName.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SpotlightIdsParser extends DatabaseParser {


    protected static final String ITEM = "spotlight_item";
    protected static final String ITEMS = "spotlight_items";

    protected JSONArray mItemsArray;

    SpotlightIdsParser(final Context context) {
        super(context);
    }

    abstract protected int getType();

    /**
     * The default is null, so subclasses that call getItemsArray override it with their own key.
     */
    protected String getItemName() {
        return null;
    }

    /**
     * Walks "spotlight_items", then "spotlight_item", then the array named by getItemName. When
     * "spotlight_items" is itself an array, the method returns null.
     */
    protected JSONArray getItemsArray(String jsonString) throws JSONException {
        JSONObject root = new JSONObject(jsonString);

        JSONArray commentPostArray = root.optJSONArray(ITEMS);

        // Items are only read from the nested object form
        if (commentPostArray == null) {
            root = root.getJSONObject(ITEMS);
            root = root.getJSONObject(ITEM);

            commentPostArray = root.getJSONArray(getItemName());
        } else {
            commentPostArray = null;
        }

        return commentPostArray;
    }
}
