/*
 * Builds a POST to "library_items" that clones an existing attachable into the library, and parses
 * the new item with EdmodoLibraryItemParser. The body names the item's kind under "type" and wraps
 * its id with a clone flag under "item".
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.LongIdentifiable;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.library.EdmodoLibraryItemParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloneLibraryResourceRequest extends OneAPIRequest<EdmodoLibraryItem> {

    private static final String API_NAME = "library_items";

    public CloneLibraryResourceRequest(Attachable item,
                                       NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(item),
                new EdmodoLibraryItemParser(),
                callback);
    }

    private static Map<String, Object> constructBodyParams(Attachable item) {
        Map<String, Object> params = new HashMap<>();

        // The checks run in order and the first match sets the type. Any other Attachable makes
        // the constructor throw IllegalArgumentException.
        String type;
        if (item instanceof File) {
            type = "file";
        } else if (item instanceof Link) {
            type = "link";
        } else if (item instanceof Embed) {
            type = "embed";
        } else if ((Object) item instanceof QuizContent) {
            // (The quiz content class at hand is the current version's, typed apart from this
            // Attachable; hence the cast to Object.)
            type = "quiz_content";
        } else if (item instanceof Assignment) {
            type = "assignment";
        } else {
            throw new IllegalArgumentException("Invalid attachable type to clone.");
        }
        // Example: a Link with id 42 gives {"type": "link", "item": {"clone": "true", "id": 42}}.
        params.put("type", type);

        try {
            JSONObject itemObj = new JSONObject();
            // The clone flag is the string "true", not a boolean.
            itemObj.put("clone", "true");
            // item must also implement LongIdentifiable, because its id is read through this cast.
            itemObj.put("id", ((LongIdentifiable) item).getId());
            params.put("item", itemObj);
        } catch (JSONException e) {
            // If building the nested object throws, the map is returned holding only "type".
            e.printStackTrace();
        }

        return params;
    }
}
