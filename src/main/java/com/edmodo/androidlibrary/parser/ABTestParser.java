package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.ABTest;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This parser is responsible for parsing the data related to a/b tests.
 */
public class ABTestParser implements Parser<ABTest> {
    /**
     * This function parses the a/b test json string into a class instance.
     * @param json The a/b test json string
     * @return a/b test object
     * @throws JSONException
     */
    @Override
    public ABTest parse(String json) throws JSONException {
        // A malformed string throws JSONException here; the two fields after it are read through
        // JsonUtil rather than by required lookup.
        JSONObject jsonObject = new JSONObject(json);

        String name = JsonUtil.getString(jsonObject, "name");
        String group = JsonUtil.getString(jsonObject, "group");

        return new ABTest(name, group);
    }
}
