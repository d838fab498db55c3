/*
 * Reads one group invite's required id and its accept flag into a GroupInvite.
 */
package com.edmodo.network.parsers;

import com.edmodo.app.model.datastructure.GroupInvite;
import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInviteParser implements Parser<GroupInvite> {

    @Override
    public GroupInvite parse(final String response) throws JSONException {
        final JSONObject groupInviteJSON = new JSONObject(response);

        final long id = groupInviteJSON.getLong("id");
        // The key read is "accept"; it defaults to false when absent or not readable as a boolean.
        final boolean Accept = groupInviteJSON.optBoolean("Accept".toLowerCase(), false);

        return new GroupInvite(id, Accept);
    }
}
