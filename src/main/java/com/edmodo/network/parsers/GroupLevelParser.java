/*
 * Reads one group level's key and name strings, both through JsonUtil, into a GroupLevel;
 * GroupLevelsParser calls it for each entry of "levels".
 */
package com.edmodo.network.parsers;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.app.model.datastructure.GroupLevel;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupLevelParser extends JSONObjectParser<GroupLevel> {

    private static final String KEY = "key";
    private static final String NAME = "name";

    @Override
    public GroupLevel parse(JSONObject json) throws JSONException {
        final String key = JsonUtil.getString(json, KEY);
        final String name = JsonUtil.getString(json, NAME);
        return new GroupLevel(key, name);
    }
}
