/*
 * Builds one CareerGoal from a goal object; id and category_id are read with getInt, so they must
 * be present and convertible to int, while title and description go through JsonUtil.getString.
 */
package com.edmodo.androidlibrary.parser.profile;

import com.edmodo.app.model.datastructure.profile.CareerGoal;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CareerGoalParser implements Parser<CareerGoal> {

    @Override
    public CareerGoal parse(String input) throws JSONException {
        JSONObject json = new JSONObject(input);
        int id = json.getInt("id");
        int categoryId = json.getInt("category_id");
        String title = JsonUtil.getString(json, "title");
        String description = JsonUtil.getString(json, "description");

        return new CareerGoal(id, categoryId, title, description);
    }
}
