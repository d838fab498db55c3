/*
 * Wraps one stream entry in a StreamItemDB and stamps it with the user id, page number and filter
 * type fixed at construction.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.realm.stream.StreamItemDB;
import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamItemDBParser implements Parser<StreamItemDB> {

    private final long mUserId;
    private final int mPageNumber;
    private final int mFilterType;

    public StreamItemDBParser(long userId, int pageNumber, int filterType) {
        mUserId = userId;
        mPageNumber = pageNumber;
        mFilterType = filterType;
    }

    @Override
    public StreamItemDB parse(String response) throws JSONException {
        final JSONObject responseObject = new JSONObject(response);
        final String streamId = responseObject.getString("id");
        // The type string is mapped through ApiTypes.fromString, but the item body is always
        // parsed with MessageDBParser whatever that type is.
        final int itemType = ApiTypes.fromString(responseObject.getString("type"));
        // id, type and item are all required, and a missing one throws JSONException.
        final String itemData = responseObject.getString("item");

        final MessageDBParser itemParser = new MessageDBParser();
        return new StreamItemDB(
                mUserId,
                mPageNumber,
                mFilterType,
                streamId,
                itemType,
                itemParser.parse(itemData)
        );
    }
}
