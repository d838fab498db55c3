/*
 * Maps one group search hit onto a GroupSearchResult holding its id, type, name and thumbnail.
 */
package com.edmodo.network.parsers.search;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.search.GroupSearchResult;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSearchResultParser extends JSONObjectParser<GroupSearchResult> {
    private static final String TYPE = "type";
    private static final String GROUP_ID = "id";
    private static final String GROUP_NAME = "name";
    private static final String GROUP_THUMB = "thumb";

    @Override
    public GroupSearchResult parse(JSONObject json) throws JSONException {
        final String type = JsonUtil.getString(json, TYPE);
        // The id is the only required field: a missing or non-numeric id throws JSONException,
        // while the name and thumbnail go through JsonUtil.getString.
        final int groupId = json.getInt(GROUP_ID);
        final String groupName = JsonUtil.getString(json, GROUP_NAME);
        final String groupThumb = JsonUtil.getString(json, GROUP_THUMB);
        return new GroupSearchResult(groupId, type, groupName, groupThumb);
    }
}
