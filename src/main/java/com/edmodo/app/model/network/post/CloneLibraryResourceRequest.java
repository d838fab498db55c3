/*
 * Copies a library resource with a POST to library_items. The body names the attachable's kind,
 * sets add_to_my_resources, and wraps the id in an item object flagged clone.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.core.datastructure.LongIdentifiable;
import com.edmodo.library.core.datastructure.StringIdentifiable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloneLibraryResourceRequest extends OneAPIRequest<EdmodoLibraryItem> {
    private static final String API_NAME = "library_items";

    public CloneLibraryResourceRequest(Attachable attachable, NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.POST, API_NAME, constructBodyParams(attachable), callback);
    }

    private static Map<String, Object> constructBodyParams(Attachable attachable) {
        Map<String, Object> body = new HashMap<>();

        String type = null;
        // The instanceof chain is checked in order and the first match wins, so an object that is
        // both a File and a Link is sent as "file".
        if (attachable instanceof File) {
            type = "file";
        } else if (attachable instanceof Link) {
            type = "link";
        } else if (attachable instanceof Embed) {
            type = "embed";
        } else if (attachable instanceof QuizContent) {
            type = "quiz_content";
        } else if (attachable instanceof Assignment) {
            type = "assignment";
        } else {
            // An unsupported attachable is logged rather than thrown. The request still goes out,
            // just without a type key.
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid attachable type: " + attachable));
        }

        if (type != null) {
            body.put("type", type);
        }

        body.put("add_to_my_resources", true);

        try {
            JSONObject item = new JSONObject();
            // clone is sent as the string "true", while add_to_my_resources is a boolean.
            item.put("clone", "true");

            // Ids may be numeric or textual. An attachable that is neither LongIdentifiable nor
            // StringIdentifiable produces an item with only the clone flag.
            if (attachable instanceof LongIdentifiable) {
                item.put("id", ((LongIdentifiable) attachable).getId());
            } else if (attachable instanceof StringIdentifiable) {
                item.put("id", ((StringIdentifiable) attachable).getId());
            }

            body.put("item", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body;
    }
}
