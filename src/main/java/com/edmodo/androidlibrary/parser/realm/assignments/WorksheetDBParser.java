/*
 * Reads one worksheet attachment JSON object into a WorksheetDB, including two optional nested
 * links that LinkDBParser parses.
 */
package com.edmodo.androidlibrary.parser.realm.assignments;

import com.edmodo.androidlibrary.datastructure.realm.LinkDB;
import com.edmodo.androidlibrary.datastructure.realm.assignments.WorksheetDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.LinkDBParser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WorksheetDBParser implements Parser<WorksheetDB> {

    @Override
    public WorksheetDB parse(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);

        // The org.json getters used here throw JSONException when the key is missing, so id,
        // resource_type, original_resource_id and assignment_id are required.
        long id = jsonObject.getLong("id");
        // resource_name and google_doc_type are read with JsonUtil.getString instead, as are the
        // nested objects below.
        String title = JsonUtil.getString(jsonObject, "resource_name");
        String resourceType = jsonObject.getString("resource_type");
        long originalResourceId = jsonObject.getLong("original_resource_id");
        long assignmentId = jsonObject.getLong("assignment_id");
        String googleDocType = JsonUtil.getString(jsonObject, "google_doc_type");

        LinkDB originalResource = null;
        String originalResourceString = JsonUtil.getString(jsonObject, "original_resource");
        // The nested link is parsed only when JsonUtil.getString gives a non-null string;
        // otherwise originalResource reaches WorksheetDB as null. The same holds for link below.
        if (originalResourceString != null) {
            originalResource = new LinkDBParser().parse(originalResourceString);
        }
        LinkDB link = null;
        String linkString = JsonUtil.getString(jsonObject, "link");
        if (linkString != null) {
            link = new LinkDBParser().parse(linkString);
        }

        return new WorksheetDB(id, title, resourceType, originalResourceId, assignmentId,
                googleDocType, originalResource, link);
    }

}
