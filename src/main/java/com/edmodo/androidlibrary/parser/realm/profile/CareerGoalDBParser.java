package com.edmodo.androidlibrary.parser.realm.profile;

import com.edmodo.androidlibrary.datastructure.profile.CareerGoalDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type CareerGoalDB parser.
 */
public class CareerGoalDBParser implements Parser<CareerGoalDB> {


    /**
     * Parse the career goal from a json object.
     *
     * @param json the json
     * @return the career goal
     * @throws org.json.JSONException the json exception
     */
    @Override
    public CareerGoalDB parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);

        int id = obj.getInt("id");
        int categoryId = obj.getInt("category_id");
        String title = JsonUtil.getString(obj, "title");
        String description = JsonUtil.getString(obj, "description");

        return new CareerGoalDB(id, categoryId, title, description);
    }
}
