/*
 * Maps one group entry to a Group of its id and title; getInt and getString throw JSONException if
 * either key is missing.
 */
package com.edmodo.network.parsers.notifications.lookup;

import com.edmodo.datastructures.notifications.lookup.Group;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupParser extends JSONObjectParser<Group> {

    private static final String GROUP_ID = "group_id";
    private static final String GROUP_TITLE = "group_title";


    @Override
    public Group parse(JSONObject json) throws JSONException {
        int id = json.getInt(GROUP_ID);
        String title = json.getString(GROUP_TITLE);

        return new Group(id, title);
    }

}
