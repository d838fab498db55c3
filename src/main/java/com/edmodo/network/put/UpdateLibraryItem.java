/*
 * Sends a PUT to library_items for one item, using the item's id as the path segment. The body
 * comes from EdmodoLibraryItemParser.toBodyParams, and the reply is parsed back into an
 * EdmodoLibraryItem.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.library.EdmodoLibraryItemParser;
import com.edmodo.network.OneAPIRequest;

import java.util.Map;

import org.json.JSONException;

public class UpdateLibraryItem extends OneAPIRequest<EdmodoLibraryItem>
{
    private static final String API_NAME = "library_items";


    public UpdateLibraryItem(EdmodoLibraryItem libraryItem,
                             NetworkCallback<EdmodoLibraryItem> callback)
    {
        super(Method.PUT, API_NAME, constructBodyParams(libraryItem),
                new EdmodoLibraryItemParser(), callback);

        addSegment(libraryItem.getId());
    }

    private static Map<String, Object> constructBodyParams(EdmodoLibraryItem libraryItem)
    {
        // A JSONException while encoding is wrapped in an unchecked IllegalArgumentException, so a
        // bad item makes the constructor throw instead of a request being sent.
        try {
            return EdmodoLibraryItemParser.toBodyParams(libraryItem, false);
        }
        catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
