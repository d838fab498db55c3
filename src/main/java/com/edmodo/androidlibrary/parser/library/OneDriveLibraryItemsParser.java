/*
 * Reads the value array of a listing response and turns each element into a OneDriveLibraryItem,
 * keeping array order. Each element is written back to a string and reparsed by a single
 * OneDriveLibraryItemParser reused for all elements. One bad element fails the whole list, and an
 * empty array yields an empty list.
 */
package com.edmodo.androidlibrary.parser.library;

import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneDriveLibraryItemsParser implements Parser<List<OneDriveLibraryItem>> {

    private static final String KEY_VALUE = "value";

    public OneDriveLibraryItemsParser() {

    }

    @Override
    public List<OneDriveLibraryItem> parse(String data) throws JSONException {
        JSONObject oneDriveObj = new JSONObject(data);
        JSONArray arr = oneDriveObj.getJSONArray(KEY_VALUE);
        List<OneDriveLibraryItem> items = new ArrayList<>();
        OneDriveLibraryItemParser parser = new OneDriveLibraryItemParser();

        for (int i = 0; i < arr.length(); i++) {
            JSONObject itemObj = arr.getJSONObject(i);
            OneDriveLibraryItem item = parser.parse(itemObj.toString());
            items.add(item);
        }

        return items;
    }
}
