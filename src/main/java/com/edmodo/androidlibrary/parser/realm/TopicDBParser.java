package com.edmodo.androidlibrary.parser.realm;

import com.edmodo.androidlibrary.datastructure.realm.TopicDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one topic recipient ({"id", "name"}) into a TopicDB; the id is required.
 */
public class TopicDBParser implements Parser<TopicDB> {

    @Override
    public TopicDB parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        long id = jsonObject.getLong("id");
        String name = JsonUtil.getString(jsonObject, "name");
        return new TopicDB(id, name);
    }
}
