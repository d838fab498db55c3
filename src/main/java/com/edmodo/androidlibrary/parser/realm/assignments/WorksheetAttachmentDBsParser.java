/*
 * Builds a RealmList of WorksheetDB objects from a JSON array, parsing each element with
 * WorksheetDBParser and keeping the results in array order.
 */
package com.edmodo.androidlibrary.parser.realm.assignments;

import com.edmodo.androidlibrary.datastructure.realm.assignments.WorksheetDB;
import com.edmodo.androidlibrary.parser.Parser;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;

public class WorksheetAttachmentDBsParser implements Parser<RealmList<WorksheetDB>> {

    @Override
    public RealmList<WorksheetDB> parse(String jsonString) throws JSONException {
        JSONArray array = new JSONArray(jsonString);
        RealmList<WorksheetDB> res = new RealmList<>();

        WorksheetDBParser parser = new WorksheetDBParser();
        for (int i = 0; i < array.length(); i++) {
            WorksheetDB worksheetAttachment = parser.parse(array.getString(i));
            // Null results are dropped instead of added, so the list can be shorter than the
            // array.
            if (worksheetAttachment != null) {
                res.add(worksheetAttachment);
            }
        }
        return res;
    }

}
