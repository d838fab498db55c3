/*
 * Builds a StandaloneGradeDB from one grade JSON object, converting its creation_date string to a
 * Date through DateUtil.
 */
package com.edmodo.androidlibrary.parser.realm.grades;

import com.edmodo.androidlibrary.datastructure.realm.grades.StandaloneGradeDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Standalone grade parser.
 */
public class StandaloneGradeDBParser implements Parser<StandaloneGradeDB> {

    @Override
    public StandaloneGradeDB parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);

        // Only id is required: getLong throws JSONException when it is absent, while a missing
        // group_id becomes 0 through optLong.
        long id = obj.getLong("id");
        String title = JsonUtil.getString(obj, "title");
        long groupID = obj.optLong("group_id");
        // The total is passed on as text and is not parsed into a number here.
        String defaultTotal = JsonUtil.getString(obj, "default_total");

        // Parse the creation date.
        String creationDateString = JsonUtil.getString(obj, "creation_date");
        Date creationDate = DateUtil.getDateFromUTCString(creationDateString);

        return new StandaloneGradeDB(id, title, groupID, defaultTotal, creationDate);
    }
}
