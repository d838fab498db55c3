/*
 * Builds a Group recipient from one JSON object, where only "recipient_id" is required. "type" is
 * kept as the raw string so that RecipientsParser.encode can still tell "group" from
 * "parent_group".
 */
package com.edmodo.androidlibrary.parser.recipients;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupRecipientParser implements Parser<Group> {

    @Override
    public Group parse(String response) throws JSONException {
        JSONObject groupJSON = new JSONObject(response);
        long id = groupJSON.getLong("recipient_id");
        String type = JsonUtil.getString(groupJSON, "type");
        String title = JsonUtil.getString(groupJSON, "title");
        String hexColor = JsonUtil.getString(groupJSON, "hex_color");
        // A missing flag defaults to false.
        boolean parentReadOnly = groupJSON.optBoolean("parent_read_only", false);
        return new Group(id, type, title, hexColor, parentReadOnly);
    }
}
