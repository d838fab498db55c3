package com.edmodo.androidlibrary.parser.realm.profile;

import com.edmodo.androidlibrary.datastructure.profile.LearningStyleDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type LearningStyleDB parser.
 */
public class LearningStyleDBParser implements Parser<LearningStyleDB> {


    /**
     * Parse the learning style from a json object.
     *
     * @param json the json
     * @return the learning style
     * @throws org.json.JSONException the json exception
     */
    @Override
    public LearningStyleDB parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);

        int id = obj.getInt("learning_style_id");
        String type = JsonUtil.getString(obj, "type");
        String description = JsonUtil.getString(obj, "description");
        String learningStyleImage = JsonUtil.getString(obj, "learning_style_image");

        return new LearningStyleDB(id, type, description, learningStyleImage);
    }
}
