package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.Topic;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one topic recipient ({"id", "name"}) into a Topic; the id is required.
 */
public class TopicParser implements Parser<Topic> {

    @Override
    public Topic parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        long id = jsonObject.getLong("id");
        String name = JsonUtil.getString(jsonObject, "name");
        return new Topic(id, name);
    }
}
