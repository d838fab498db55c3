/*
 * Collects group parsers from a groups response into a set and then stores each one. The
 * constructor reads the form in which the groups tag is an object holding an array under group.
 * Because GroupParser equality rests on the id, a repeated group id keeps only the first parser
 * added. parseToDatabase walks the HashSet, so rows are written in the set's order, not the
 * response order.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupsParser extends DatabaseParser {

    //root tag
    private static final String GROUPS = "groups";
    private static final String GROUP = "group";

    private HashSet<GroupParser> mGroups;

    public GroupsParser(String responseString, Context context) throws JSONException {
        super(context);
        mGroups = new HashSet<GroupParser>();

        JSONObject jsonObject = new JSONObject(responseString);
        final JSONArray groupArray;
        JSONObject groups = null;

        if ((groupArray = jsonObject.optJSONArray(GROUPS)) == null) {
            groups = jsonObject.getJSONObject(GROUPS);

            JSONArray group = groups.getJSONArray(GROUP);

            for (int i = 0; i < group.length(); i++) {
                mGroups.add(new GroupParser(group.getJSONObject(i), getContext()));
            }
        }
    }

    @Override
    public void parseToDatabase() {
        Iterator<GroupParser> groups = mGroups.iterator();
        GroupParser parser = null;

        while (groups.hasNext()) {
            parser = groups.next();
            parser.parseToDatabase();
        }
    }
}
