package com.edmodo.androidlibrary.parser.library;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser to parse JSON Responses containing a ArrayList of EdmodoLibraryItems
 */
public class EdmodoLibraryItemsParser implements Parser<List<EdmodoLibraryItem>> {
    @Override
    public List<EdmodoLibraryItem> parse(String edmodoLibraryItemsJson) throws JSONException {

        // The list keeps the order of the JSON array.
        List<EdmodoLibraryItem> libraryItems = new ArrayList<>();

        // Transform JSON String into a JSONArray so we can loop through items
        final JSONArray jEdmodoLibraryItems = new JSONArray(edmodoLibraryItemsJson);

        final EdmodoLibraryItemParser parser = new EdmodoLibraryItemParser();

        for (int i = 0; i < jEdmodoLibraryItems.length(); i++) {

            // Get i-th item of JSONArray
            final JSONObject jEdmodoLibraryItem = jEdmodoLibraryItems.getJSONObject(i);

            // Parse JSONObject into a EdmodoLibraryItem
            final EdmodoLibraryItem item = parser.parse(jEdmodoLibraryItem.toString());

            // Add parsed EdmodoLibraryItem to list that will be returned
            libraryItems.add(item);
        }

        return libraryItems;
    }
}
