/*
 * Builds a GoogleDriveFilesResponse from one page of a Drive file listing: the optional next-page
 * token plus the entries of the required "items" array, each parsed by
 * GoogleDriveLibraryItemParser in array order.
 */
package com.edmodo.androidlibrary.parser.library;

import com.edmodo.androidlibrary.datastructure.library.GoogleDriveFilesResponse;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for Response of Drive.Files.list
 */
public class GoogleDriveFilesResponseParser implements Parser<GoogleDriveFilesResponse> {

    private static final String ITEMS = "items";
    private static final String NEXT_PAGE_TOKEN = "nextPageToken";

    @Override
    public GoogleDriveFilesResponse parse(String json) throws JSONException {

        final JSONObject jResponse = new JSONObject(json);
        final String mNextPageToken = JsonUtil.getString(jResponse, NEXT_PAGE_TOKEN);

        final GoogleDriveLibraryItemParser googleDriveLibraryItemParser = new GoogleDriveLibraryItemParser();
        final List<GoogleDriveLibraryItem> mItems = new ArrayList<>();
        GoogleDriveLibraryItem item;
        // A missing "items" array throws JSONException; an empty one yields an empty item list.
        for (int i = 0, totalNumItems = jResponse.getJSONArray(ITEMS).length();
             i < totalNumItems; i++) {
            final JSONObject jItem = jResponse.getJSONArray(ITEMS).getJSONObject(i);
            item = googleDriveLibraryItemParser.parse(jItem.toString());
            // The item parser returns null for Google Forms, so those entries are left out and the
            // list can be shorter than the array.
            if (item != null) {
                mItems.add(item);
            }
        }

        return new GoogleDriveFilesResponse(mNextPageToken, mItems);
    }

}
