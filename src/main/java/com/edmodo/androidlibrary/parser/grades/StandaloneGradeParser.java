/*
 * Reads a standalone grade's id, title, group id, default total and creation date from one JSON
 * object and wraps them in a StandaloneGrade.
 */
package com.edmodo.androidlibrary.parser.grades;

import com.edmodo.androidlibrary.datastructure.grades.StandaloneGrade;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class StandaloneGradeParser implements Parser<StandaloneGrade> {

    @Override
    public StandaloneGrade parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);

        // The only required key: a missing or non-numeric "id" throws JSONException, whereas a
        // missing "group_id" below falls back to 0.
        long mId = obj.getLong("id");
        String mTitle = JsonUtil.getString(obj, "title");
        long mGroupId = obj.optLong("group_id");
        String mDefaultTotal = JsonUtil.getString(obj, "default_total");
        Date mCreationDate = DateUtil.getDateFromUTCString(JsonUtil.getString(obj, "creation_date"));

        return new StandaloneGrade(mId, mTitle, mGroupId, mDefaultTotal, mCreationDate);
    }

}
