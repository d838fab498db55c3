/*
 * Creates a library item by encoding the given item with EdmodoLibraryItemParser.toBodyParams and
 * posting the result to library_items; the reply is parsed back into an item.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.library.EdmodoLibraryItemParser;
import com.edmodo.network.OneAPIRequest;

import java.util.Map;

import org.json.JSONException;

public class CreateLibraryItemRequest extends OneAPIRequest<EdmodoLibraryItem> {
    private static final String API_NAME = "library_items";

    public CreateLibraryItemRequest(EdmodoLibraryItem libraryItem,
                                    NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.POST,
              API_NAME,
              constructBodyParams(libraryItem),
              new EdmodoLibraryItemParser(),
              callback);
    }

    private static Map<String, Object> constructBodyParams(EdmodoLibraryItem libraryItem) {
        Map<String, Object> bodyParams = null;
        try {
            bodyParams = EdmodoLibraryItemParser.toBodyParams(libraryItem, true);
        }
        catch (JSONException exception) {
            // A JSON encoding failure is rethrown unchecked, so the constructor itself throws
            // IllegalArgumentException and no request object is made.
            throw new IllegalArgumentException(exception);
        }
        return bodyParams;
    }
}
