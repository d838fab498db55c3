/*
 * Parses a JSON array of invites into a list, one GroupInviteParser call per element, keeping
 * array order.
 */
package com.edmodo.network.parsers;

import com.edmodo.app.model.datastructure.GroupInvite;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupInvitesParser implements Parser<List<GroupInvite>> {

    @Override
    public List<GroupInvite> parse(String response) throws JSONException {
        final List<GroupInvite> groupInvites = new ArrayList<GroupInvite>();
        final GroupInviteParser groupInviteParser = new GroupInviteParser();
        final JSONArray groupInvitesJSON = new JSONArray(response);

        for (int i = 0; i < groupInvitesJSON.length(); ++i) {
            // The element object is turned back into text for GroupInviteParser, which reparses
            // it; one bad element throws and no list is returned.
            final String groupInviteJSON = groupInvitesJSON.getString(i);
            final GroupInvite groupInvite = groupInviteParser.parse(groupInviteJSON);

            groupInvites.add(groupInvite);
        }

        return groupInvites;
    }
}
