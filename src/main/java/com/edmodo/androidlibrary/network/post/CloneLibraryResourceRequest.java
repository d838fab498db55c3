/*
 * Builds a POST to library_items that clones an attachable into the user's resources. The body
 * type comes from the attachable's runtime class, and the source id is read through
 * LongIdentifiable or StringIdentifiable and nested in an item object flagged as a clone. An
 * unrecognized type is logged rather than thrown, and the request is still built without a type.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.core.datastructure.LongIdentifiable;
import com.edmodo.library.core.datastructure.StringIdentifiable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to clone a Library Item
 *
 */
public class CloneLibraryResourceRequest extends OneAPIRequest<EdmodoLibraryItem> {

    private static final String API_NAME = "library_items";

    public CloneLibraryResourceRequest(Attachable attachable,
            NetworkCallback<EdmodoLibraryItem> callback) {

        super(Method.POST, API_NAME, constructBodyParams(attachable), callback);
    }

    private static Map<String, Object> constructBodyParams(Attachable attachable) {
        Map<String, Object> bodyParams = new HashMap<>();

        // The checks run in order and the first match wins, e.g. an object that is both a File and
        // an Assignment gets "file".
        String type = null;
        if (attachable instanceof File) {
            type = "file";
        } else if (attachable instanceof Link) {
            type = "link";
        } else if (attachable instanceof Embed) {
            type = "embed";
        } else if (((Object) attachable) instanceof QuizContent) { // a class of the later version
            type = "quiz_content";
        } else if (attachable instanceof Assignment) {
            type = "assignment";
        } else {
            // Logged, not thrown, so a null or unrecognized attachable still produces a body, just
            // without a type key.
            ExceptionLogUtil.log(
                    new IllegalArgumentException("Invalid attachable type: " + attachable));
        }

        if (type != null) {
            bodyParams.put("type", type);
        }


        // Set for every attachable, whichever type branch ran above.
        bodyParams.put("add_to_my_resources", true);

        try {
            JSONObject librarySourceMetaData = new JSONObject();
            // The clone flag is the string "true", unlike add_to_my_resources, which is a boolean.
            librarySourceMetaData.put("clone", "true");

            // LongIdentifiable is checked first; an object that implements neither interface
            // leaves item holding only the clone flag.
            if (attachable instanceof LongIdentifiable) {
                long libraryItemId = ((LongIdentifiable) attachable).getId();

                librarySourceMetaData.put("id", libraryItemId);
            } else if (attachable instanceof StringIdentifiable) {
                String libraryItemId = ((StringIdentifiable) attachable).getId();

                librarySourceMetaData.put("id", libraryItemId);
            }

            bodyParams.put("item", librarySourceMetaData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bodyParams;
    }
}
