/*
 * Builds one LearningStyle from a style object, taking its id from learning_style_id rather than
 * id, and its type, description and image URL through JsonUtil.getString.
 */
package com.edmodo.androidlibrary.parser.profile;

import com.edmodo.app.model.datastructure.profile.LearningStyle;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LearningStyleParser implements Parser<LearningStyle> {

    @Override
    public LearningStyle parse(String input) throws JSONException {
        JSONObject json = new JSONObject(input);
        // getInt throws JSONException when this key is missing or not convertible to int.
        int id = json.getInt("learning_style_id");
        String type = JsonUtil.getString(json, "type");
        String description = JsonUtil.getString(json, "description");
        String imageUrl = JsonUtil.getString(json, "learning_style_image");
        return new LearningStyle(id, type, description, imageUrl);
    }
}
