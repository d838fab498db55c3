/*
 * Parses library_items.library_item into a list of LibraryItem objects, in order, with one shared
 * LibraryItemParser. A missing library_items object gives an empty list, but if the object is
 * present, its library_item array is required.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.LibraryItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryItemsParser extends JSONObjectParser<List<LibraryItem>> {
    private static final String LIBRARY_ITEMS = "library_items";
    private static final String LIBRARY_ITEM = "library_item";

    @Override
    public List<LibraryItem> parse(JSONObject jsonObject) throws JSONException {
        List<LibraryItem> libraryItems = new ArrayList<LibraryItem>();
        JSONObject libraryItemsJSON = jsonObject.optJSONObject(LIBRARY_ITEMS);
        if (libraryItemsJSON != null) {
            JSONArray libraryItemsJSONArray = libraryItemsJSON
                    .getJSONArray(LIBRARY_ITEM);
            LibraryItemParser libraryItemParser = new LibraryItemParser();
            final int numLibraryItems = libraryItemsJSONArray.length();
            for (int i = 0; i < numLibraryItems; ++i) {
                JSONObject libraryItemJSON = libraryItemsJSONArray
                        .getJSONObject(i);
                // getJSONObject throws on a non-object element, so the parser's null branch is
                // never reached from this loop.
                LibraryItem libraryItem = libraryItemParser
                        .parse(libraryItemJSON);
                libraryItems.add(libraryItem);
            }
        }
        return libraryItems;
    }

}
